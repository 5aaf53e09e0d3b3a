/*
 * Models a three-level picker tree: AppointmentTime holds hours, and each hour holds minutes.
 * Every level carries a text label and a long value.
 */
package cn.obvalia.junior.appointment.studyplan.model

import java.util.ArrayList

class AppointmentTime(val text: String, val value: Long, val hourList: ArrayList<AppointmentHour>) {
    class AppointmentHour(val text: String, val value: Long, val minuteList: ArrayList<AppointmentMinute>){
        /**
         * Equality ignores the value and the minute list and compares labels only.
         */
        override fun equals(other: Any?): Boolean {
            return text.equals((other as AppointmentHour).text)
        }
    }
    class AppointmentMinute(val text: String, val value: Long){
        override fun equals(other: Any?): Boolean {
            return text.equals((other as AppointmentMinute).text)
        }
    }
}
