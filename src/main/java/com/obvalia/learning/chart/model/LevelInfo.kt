/*
 * Parses the course-system levels from the "ent"."levels" array, one LevelInfo per object entry.
 * Null data or a missing "ent" or "levels" gives an empty list, non-object entries are skipped,
 * and missing fields read as 0 or "".
 */
package com.obvalia.learning.chart.model

import org.json.JSONObject

/**
 * One level of the course system page: its number, banner title and picture, description and
 * the points it teaches.
 */
data class LevelInfo(
    val level: Int,
    val xBannerTitle: String,
    val xBannerUrl_2: String,
    val desc: String,
    val intros: List<String>
) {
    companion object {
        fun parse(data: JSONObject?): List<LevelInfo> {
            val items = data?.optJSONObject("ent")?.optJSONArray("levels") ?: return emptyList()
            val result = ArrayList<LevelInfo>()
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                val introArray = item.optJSONArray("intros")
                val intros = ArrayList<String>()
                // A missing "intros" array loops zero times, so the !! below is never reached on
                // null.
                for (k in 0 until (introArray?.length() ?: 0)) {
                    intros.add(introArray!!.optString(k))
                }
                // The banner fields come from "title" and "picture", not from keys named after
                // them.
                result.add(
                    LevelInfo(
                        item.optInt("level"), item.optString("title"), item.optString("picture"),
                        item.optString("desc"), intros
                    )
                )
            }
            return result
        }
    }
}
