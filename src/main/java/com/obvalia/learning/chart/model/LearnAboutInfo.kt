package com.obvalia.learning.chart.model

import org.json.JSONObject

/**
 * One entry of the learning chart's circle menu: icon, title, the route it opens, the toast shown
 * while it is locked (status 0) and the analytics event of a tap. Status 2 highlights it.
 */
data class LearnAboutInfo(
    val icon: String,
    val title: String,
    val route: String,
    val status: Int,
    val locktoast: String,
    val clickevent: String
) {
    companion object {
        fun parse(data: JSONObject?): List<LearnAboutInfo> {
            val items = data?.optJSONObject("ent")?.optJSONArray("items") ?: return emptyList()
            val result = ArrayList<LearnAboutInfo>()
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                result.add(
                    LearnAboutInfo(
                        item.optString("icon"), item.optString("title"), item.optString("route"),
                        item.optInt("status"), item.optString("locktoast"), item.optString("clickevent")
                    )
                )
            }
            return result
        }
    }
}
