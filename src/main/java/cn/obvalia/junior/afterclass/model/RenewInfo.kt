/*
 * Holds one parsed renew reminder: the lessons left, the pop-up flag, and the title, text, button
 * label and route that the reminder shows.
 */
package cn.obvalia.junior.afterclass.model

import org.json.JSONObject

/**
 * The student's remaining lessons and whether the renew reminder should pop up.
 */
class RenewInfo(
    val renewpopup: Boolean,
    val leftnum: Int,
    val title: String,
    val content: String,
    val button: String,
    val route: String
) {
    companion object {
        fun parse(json: JSONObject): RenewInfo {
            // Missing keys read as false, 0 or an empty string, which is what optBoolean, optInt
            // and optString return.
            return RenewInfo(
                json.optBoolean("renewpopup"),
                json.optInt("leftnum"),
                json.optString("title"),
                json.optString("content"),
                json.optString("button"),
                json.optString("route")
            )
        }
    }
}
