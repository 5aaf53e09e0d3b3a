package com.obvalia.intensive_reading.model

import org.json.JSONObject

/**
 * One finished picture-book lesson: its course, section, level name, lesson title, cover and
 * time (seconds).
 */
data class InteractivePictureBookRecordModel(
    val kid: Long,
    val secid: Long,
    val level: String,
    val lessonTitle: String,
    val coverPage: String,
    val stamp: Long
) {
    companion object {
        fun parse(json: JSONObject): InteractivePictureBookRecordModel = InteractivePictureBookRecordModel(
            json.optLong("kid"), json.optLong("secid"), json.optString("level"),
            json.optString("lessontitle"), json.optString("coverpage"), json.optLong("stamp")
        )
    }
}
