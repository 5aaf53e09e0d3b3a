/*
 * Parses one level. A missing field falls back to the optInt or optString default instead of
 * throwing.
 */
package com.obvalia.intensive_reading.model

import org.json.JSONObject

/**
 * One reading level: its index and name.
 */
data class InteractivePictureBookLevelModel(
    val levelidx: Int,
    val title: String
) {
    companion object {
        fun parse(json: JSONObject): InteractivePictureBookLevelModel =
            InteractivePictureBookLevelModel(json.optInt("levelidx"), json.optString("title"))
    }
}
