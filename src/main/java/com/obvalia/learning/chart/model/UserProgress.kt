package com.obvalia.learning.chart.model

/**
 * Where the child is in the course: level, unit, lesson and the lesson's type ("nodetype").
 */
data class UserProgress(
    val level: Int,
    val unit: Int,
    val lesson: Int,
    val lessonType: Int
)
