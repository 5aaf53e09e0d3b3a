/*
 * Builds an IP-location label from a JSON region object, preferring province, then city, then
 * country, then a fixed fallback label.
 */
package com.obvalia.baselogic.arse

import android.text.TextUtils
import org.json.JSONObject

class IpRegionInfo private constructor(
    private val country: String?,
    private val province: String?,
    private val city: String?
) {

    private fun regionName() : String {
        return when {
            !TextUtils.isEmpty(province) -> {
                province!!
            }
            !TextUtils.isEmpty(city) -> {
                city!!
            }
            !TextUtils.isEmpty(country) -> {
                country!!
            }
            else -> {
                "未知"
            }
        }
    }

    fun text(): String {
        if (!enabled) {
            return ""
        }
        return "IP属地：${regionName()}"
    }

    // 时间戳不晚于该时刻时不展示IP属地
    fun textIfAfter(timestamp: Long): String {
        // A timestamp equal to this cutoff or earlier gives an empty string; one millisecond later
        // gives text().
        val dayStart = 1659283200000L
        return if (timestamp <= dayStart) "" else this.text()
    }

    companion object {
        private var enabled = true

        /**
         * A null object gives three nulls, and missing keys give empty strings from optString.
         * regionName treats both as empty.
         */
        fun fromJson(jsonObject: JSONObject?): IpRegionInfo {
            return IpRegionInfo(
                jsonObject?.optString("country"),
                jsonObject?.optString("province"),
                jsonObject?.optString("city")
            )
        }
    }

}
