/*
 * Immutable value holding a lesson's ids, a stamp and its CourseType.
 */
package com.rendavel.home.data.model

import com.obvalia.talk.baseservice.course.CourseType

data class ClassroomModel(
    val lessonId: Long,
    val courseWareID:Long,
    val stamp:Long,
    val type:CourseType,
    val kid:Long
)
