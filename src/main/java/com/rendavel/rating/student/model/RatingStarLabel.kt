package com.rendavel.rating.student.model

import org.json.JSONObject
import java.io.Serializable

/**
 * One tag a student can attach to a rating, e.g. "patient".
 */
data class RatingStarLabel(
    val id: Long,
    val name: String,
    val selected: Boolean
) : Serializable {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): RatingStarLabel {
            return RatingStarLabel(
                json?.optLong("id") ?: 0L,
                json?.optString("name") ?: "",
                json?.optBoolean("selected") ?: false
            )
        }
    }
}
