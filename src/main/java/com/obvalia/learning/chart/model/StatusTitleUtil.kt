package com.obvalia.learning.chart.model

import com.obvalia.utils.TimeUtil

/**
 * The status line under a lesson of the learning chart.
 */
object StatusTitleUtil {

    /**
     * The server's title wins. Without one, an absent lesson says so, and a booked one shows its
     * time (stamp in seconds).
     */
    fun getStatusTitle(isAssessment: Boolean, isAbsent: Boolean, stamp: Long, statusTitle: String): String {
        if (statusTitle.isNotEmpty()) {
            return statusTitle
        }
        if (isAbsent && !isAssessment) {
            return "缺席"
        }
        return if (stamp > 0) TimeUtil.format(stamp * 1000, "MM-dd HH:mm") else ""
    }
}
