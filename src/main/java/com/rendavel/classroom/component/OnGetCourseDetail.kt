package com.rendavel.classroom.component

/**
 * Result of fetching the classroom of an interactive lesson.
 */
interface OnGetCourseDetail {
    fun onGetCourseDetail(lessonId: Long, teacherId: Long, roomUserStatus: Int)

    fun onError(errMsg: String?)
}
