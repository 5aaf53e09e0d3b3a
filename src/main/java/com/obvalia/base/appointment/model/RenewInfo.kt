package com.obvalia.base.appointment.model

import org.json.JSONObject

/**
 * A course's remaining lessons after a booking: renewpopup asks for the renew dialog, which shows
 * leftnum and content and leads to route.
 */
data class RenewInfo(
    val leftnum: Int = 0,
    val content: String = "",
    val route: String = "",
    val renewpopup: Boolean = false
) {
    companion object {
        fun parse(json: JSONObject): RenewInfo {
            return RenewInfo(
                leftnum = json.optInt("leftnum"),
                content = json.optString("content"),
                route = json.optString("route"),
                renewpopup = json.optBoolean("renewpopup")
            )
        }
    }
}
