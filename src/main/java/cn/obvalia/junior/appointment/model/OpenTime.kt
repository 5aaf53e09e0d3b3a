package cn.obvalia.junior.appointment.model

import com.obvalia.utils.TimeUtil
import org.json.JSONObject

/**
 * One bookable time of a vice course. stamp is in milliseconds.
 */
class OpenTime(
    val stamp: Long,
    val ishold: Boolean,
    var selected: Boolean = false
) {
    val formatTime: String
        get() = TimeUtil.format(stamp, "HH:mm")

    companion object {
        /**
         * The server sends stamps in seconds.
         */
        fun parse(json: JSONObject): OpenTime {
            return OpenTime(json.optLong("stamp") * 1000, json.optBoolean("ishold"))
        }
    }
}
