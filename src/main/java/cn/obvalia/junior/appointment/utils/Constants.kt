/*
 * Holds the route path under which ViceCourseJoinActivity is registered.
 */
package cn.obvalia.junior.appointment.utils

object Constants {
    const val APP_VICE_COURSE_JOIN = "/junior_appointment/vicecourse/join"
}
