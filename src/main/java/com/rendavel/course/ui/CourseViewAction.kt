/*
 * Lists the actions the course view can send; here that is only FetchCourse.
 */
package com.rendavel.course.ui

sealed class CourseViewAction {
    /** 获取课程类型 */
    object FetchCourse: CourseViewAction()
}
