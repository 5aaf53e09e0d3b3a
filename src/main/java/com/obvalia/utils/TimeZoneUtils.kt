/*
 * Time-zone checks tied to China time: whether a timestamp's Shanghai hour falls in the daytime
 * window, and whether a zone id is one of four China zone ids.
 */
package com.obvalia.utils

import java.util.TimeZone

object TimeZoneUtils {

    /**
     * 判断时间戳在上海时区是否处于早上8点到晚上12点之间
     */
    fun isWithinShanghaiHours(timestamp: Long): Boolean {
        val shanghaiZone = TimeZone.getTimeZone("Asia/Shanghai")
        val hour = TimeUtil.getHourOfDay(timestamp, shanghaiZone)
        // Accepts hours 8 through 23, so an hour of 7 or 0 is rejected.
        return hour >= 8 && hour < 24
    }

    fun isChinaTimeZone(timeZoneId: String): Boolean{
        val hongKongID = TimeZone.getTimeZone("Asia/Hong_Kong").id
        val shanghaiID = TimeZone.getTimeZone("Asia/Shanghai").id
        val chongqingID = TimeZone.getTimeZone("Asia/Chongqing").id
        val harbinID = TimeZone.getTimeZone("Asia/Harbin").id
        // This is an exact string match, so aliases such as "PRC" are not treated as China zones.
        return timeZoneId == hongKongID
                || timeZoneId == shanghaiID
                || timeZoneId == chongqingID
                || timeZoneId == harbinID
    }

    /**
     * The server keeps Beijing time, so any China zone counts as the server's.
     */
    fun isServerTimeZone(timeZoneId: String): Boolean = isChinaTimeZone(timeZoneId)
}
