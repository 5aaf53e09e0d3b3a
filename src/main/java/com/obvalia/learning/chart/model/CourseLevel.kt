package com.obvalia.learning.chart.model

/**
 * One level of a course: its number, its title and its units.
 */
data class CourseLevel(
    val level: Int,
    val title: String,
    val unitNum: Int,
    val unitList: ArrayList<CourseUnit>
)
