/*
 * Computes epoch-millisecond timestamps from the current clock: one for a two-week horizon and one
 * for a kid's earliest appointment.
 */
package cn.obvalia.junior.appointment.utils

import com.obvalia.talk.baseservice.course.KidDefinition
import java.util.Calendar

object AppointmentTimeUtil {
    fun getTimeAfterTwoWeeks(): Long {
        val time = Calendar.getInstance()
        // 86400000 ms is one day, and times 14 gives 1,209,600,000, which still fits in an Int.
        time.timeInMillis = time.timeInMillis + 86400000 * 14
        return time.timeInMillis
    }

    fun getEarliestAppointmentTime(kidId: Long): Long {
        val time = Calendar.getInstance()
        // kid type 3 books 24 hours ahead, all others 3 hours ahead
        var afterHours = 3
        if (KidDefinition.getCourseType(kidId) == 3) {
            afterHours = 24
        }
        time.timeInMillis = time.timeInMillis + 3600000 * afterHours
        return time.timeInMillis
    }
}
