package com.obvalia.learning.chart.model

/**
 * One unit of a level: its number, title, picture and how many lessons it has.
 */
data class CourseUnit(
    val id: Int,
    val unit: Int,
    val title: String,
    val picture: String,
    val lessonCount: Int
)
