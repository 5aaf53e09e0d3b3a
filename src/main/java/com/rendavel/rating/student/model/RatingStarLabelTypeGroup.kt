package com.rendavel.rating.student.model

import org.json.JSONObject
import java.io.Serializable

/**
 * The tags offered for one rated aspect (teacher, courseware or network), keyed by type.
 */
data class RatingStarLabelTypeGroup(
    val type: Int,
    val title: String,
    val labels: ArrayList<RatingStarLabel>
) : Serializable {
    companion object {
        /**
         * Returns null when the item has no "type".
         */
        @JvmStatic
        fun parse(json: JSONObject): RatingStarLabelTypeGroup? {
            if (!json.has("type")) return null
            val labels = ArrayList<RatingStarLabel>()
            val array = json.optJSONArray("tags")
            if (array != null) {
                for (i in 0 until array.length()) {
                    labels.add(RatingStarLabel.parse(array.optJSONObject(i)))
                }
            }
            return RatingStarLabelTypeGroup(json.optInt("type"), json.optString("title"), labels)
        }
    }
}
