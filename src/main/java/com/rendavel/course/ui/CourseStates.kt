package com.rendavel.course.ui

/**
 * @param courseType 课程类型
 */
data class CourseStates(
    val courseType: Int = -1
)
