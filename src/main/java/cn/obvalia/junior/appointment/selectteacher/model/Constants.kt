/*
 * Groups string keys as compile-time constants in a companion object, so callers read them as
 * Constants.kProfile and the like without an instance.
 */
package cn.obvalia.junior.appointment.selectteacher.model

class Constants {
    companion object {
        const val kProfile = "profile"
        const val kSerialNo = "serial_no"
        const val kCourseId = "course_id"
        const val K_OBJECT_FROM = "from"
        const val K_OBJECT_SID = "sid"
        const val K_OBJECT_CTYPE = "ctype"
        const val K_OBJECT_STYPE = "stype"
        const val EVENT_ID_OFFICIAL_COURSE_DETAIL = "official_lesson_detail"
    }
}
