package cn.obvalia.junior.appointment.model

import com.obvalia.base.appointment.module.Appointment
import com.obvalia.base.appointment.module.Lesson
import com.obvalia.base.appointment.module.OfficialLesson
import com.obvalia.base.appointment.module.RecordLesson
import com.obvalia.base.appointment.module.Schedule
import com.obvalia.base.appointment.module.SingleClass
import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

/**
 * The user's booked lessons, read page by page from path. Each item names its kind in "type",
 * its start in "stamp" (seconds) and carries the lesson itself in "info".
 */
class AppointmentList(private val path: String) : QueryList<Appointment>() {

    override fun getQueryUrlSuffix(): String = path

    override fun parseItem(data: JSONObject?): Appointment? {
        return data?.let { parseAppointment(it) }
    }

    /**
     * Drops one appointment after it was cancelled, without loading the list again.
     */
    fun removeItem(appointment: Appointment) {
        if (mItems.remove(appointment)) {
            notifyListUpdate()
        }
    }

    companion object {
        /**
         * Null for an item of an unknown type.
         */
        fun parseAppointment(json: JSONObject): Appointment? {
            val stamp = json.optLong("stamp")
            val info = json.optJSONObject("info") ?: JSONObject()
            return when (json.optString("type")) {
                "schedule" -> Appointment(Appointment.AppointType.kSchedule, stamp, Schedule().parse(info))
                "lesson" -> Appointment(Appointment.AppointType.kCourseClass, stamp, Lesson.fromJson(info))
                "livecast" -> Appointment(Appointment.AppointType.kLiveCast, stamp, info)
                "official" -> Appointment(Appointment.AppointType.kOfficialClass, stamp, OfficialLesson().parseJson(info))
                "single" -> Appointment(Appointment.AppointType.kSingleClass, stamp, SingleClass.fromJson(info))
                "record" -> Appointment(Appointment.AppointType.kRecordLesson, stamp, RecordLesson.fromJson(info))
                else -> null
            }
        }
    }
}
