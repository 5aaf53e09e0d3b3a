package com.obvalia.intensive_reading.model

import org.json.JSONObject

/**
 * One entry of the trial progress: a lesson's title, time (seconds) and result.
 */
data class InteractivePictureBookAppointmentRecord(
    val title: String,
    val stamp: Long,
    val status: String
) {
    companion object {
        fun parse(json: JSONObject): InteractivePictureBookAppointmentRecord =
            InteractivePictureBookAppointmentRecord(json.optString("title"), json.optLong("stamp"), json.optString("status"))
    }
}
