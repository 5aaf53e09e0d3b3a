package com.rendavel.junior.model

import org.json.JSONObject

/**
 * One recommended student of the home page: the name and picture of their podcast.
 */
data class RecommendStudentData(val name: String, val picture: String, val podcastId: Long) {
    companion object {
        fun fromJson(json: JSONObject?): RecommendStudentData {
            return RecommendStudentData(
                json?.optString("name") ?: "",
                json?.optString("picture") ?: "",
                json?.optLong("podcastid") ?: 0L
            )
        }
    }
}
