package com.rendavel.home.junior.model

import com.obvalia.talk.baseservice.course.CourseType

/**
 * What the appointment card hands on when the student taps to enter the classroom.
 */
class ClassRoomOption(val mClassId: Long, val mCourseType: CourseType)
