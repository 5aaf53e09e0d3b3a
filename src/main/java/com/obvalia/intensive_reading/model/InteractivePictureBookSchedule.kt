package com.obvalia.intensive_reading.model

import org.json.JSONObject

/**
 * One bookable slot: its time (seconds), whether it is recommended and whether it is taken.
 */
class InteractivePictureBookSchedule(
    @JvmField val mStamp: Long,
    @JvmField val mRecommend: Boolean,
    @JvmField var mReserved: Boolean
) {
    companion object {
        fun parse(json: JSONObject): InteractivePictureBookSchedule =
            InteractivePictureBookSchedule(json.optLong("stamp"), json.optBoolean("recommend"), json.optBoolean("reserved"))
    }
}
