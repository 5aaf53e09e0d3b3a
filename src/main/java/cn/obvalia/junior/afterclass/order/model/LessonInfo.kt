/*
 * Carries a lesson total, the lessons left, a route and button text, built by parse from one JSON
 * object.
 */
package cn.obvalia.junior.afterclass.order.model

import org.json.JSONObject

class LessonInfo(
    val totalnum: Int,
    val leftnum: Int,
    val route: String?,
    val button: String?
) {

    companion object {

        fun parse(jsonObject: JSONObject): LessonInfo {
            val totalnum = jsonObject.optInt("totalnum")
            val leftnum = jsonObject.optInt("leftnum")
            // optString gives an empty string, not null, for a missing key, so parse never yields
            // a null route or button.
            val route = jsonObject.optString("route")
            val button = jsonObject.optString("button")

            return LessonInfo(
                totalnum,
                leftnum,
                route,
                button
            )
        }

    }

}
