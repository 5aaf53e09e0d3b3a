/*
 * Builds a countdown text from now to an end time given in seconds, joining hour, minute and
 * second parts from string resources.
 */
package com.rendavel.home.utils

import android.content.Context
import com.rendavel.home.R
import com.obvalia.utils.TimeUtil
import kotlin.math.abs

object TimeUtils {

    /**
     * nowTime is in milliseconds, as endTime is scaled by 1000 to match it. Counts above 1 use the
     * plural resource, 0 and 1 the singular.
     */
    fun formatRemainingTime(context: Context, nowTime: Long, endTime: Long): String {
        val endTimeMillis = endTime * 1000
        val days = TimeUtil.daysBetween(endTimeMillis, nowTime)
        // Seconds left within the current day
        val timeDiff = abs(endTimeMillis - nowTime) % (24 * 60 * 60 * 1000L) / 1000
        val remainingHours = timeDiff / 3600

        // The hour part is left out when days is 0 and under an hour remains; otherwise days are
        // folded into hours, e.g. 1 day and 3 hours gives 27.
        val daysString = if (days > 0 || remainingHours >= 1) {
            val totalHours = days * 24 + remainingHours
            if (totalHours > 1) {
                context.getString(R.string.format_hours, totalHours)
            } else {
                context.getString(R.string.format_hour, totalHours)
            }
        } else {
            ""
        }

        // hours holds the seconds left within the current hour; e.g. with days 0, a gap of 3725 s
        // gives 1 hour, then 125 s, so 2 minutes and 5 seconds.
        val hours = timeDiff % 3600L
        val minutes = hours / 60
        val minutesString = if (minutes > 1) {
            context.getString(R.string.format_minutes, minutes)
        } else {
            context.getString(R.string.format_minute, minutes)
        }

        val seconds = hours % 60L
        val secondsString = if (seconds.toInt() > 1) {
            context.getString(R.string.format_seconds, seconds.toInt())
        } else {
            context.getString(R.string.format_second, seconds.toInt())
        }

        return "$daysString$minutesString$secondsString"
    }
}
