package com.obvalia.junior.badge.model

import org.json.JSONObject

/**
 * One certificate the student holds: its image, the route it opens and when it was given
 * (createTime in seconds).
 */
data class Certificate(val originImage: String, val route: String, val createTime: Long) {
    companion object {
        fun fromJson(json: JSONObject): Certificate {
            return Certificate(
                json.optString("originimage"),
                json.optString("route"),
                json.optLong("createtime")
            )
        }
    }
}
