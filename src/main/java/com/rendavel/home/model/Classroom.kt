/*
 * Immutable value holding a course type plus lesson-related ids, each numeric field defaulting to
 * zero.
 */
package com.rendavel.home.model

import com.obvalia.talk.baseservice.course.CourseType

data class Classroom(
        val courseType: CourseType,
        val kid: Long = 0L,//子账号id
        val lessonId: Long = 0L,
        val courseWareId: Long = 0L,
        val stamp: Long = 0L,
)
