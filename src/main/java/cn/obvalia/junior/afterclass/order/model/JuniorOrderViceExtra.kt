/*
 * Carries per-lesson extras (ids, stamp, title, desc, poster) parsed from one recordlessons JSON
 * entry. parse reads each field with org.json opt getters, so a missing numeric key becomes 0.
 */
package cn.obvalia.junior.afterclass.order.model

import org.json.JSONObject

class JuniorOrderViceExtra(
    val stuid: Long,
    val teaid: Long,
    val lessonid: Long,
    val stamp: Long,
    val secid: Long,
    val roomid: Long,
    val kid: Long,
    val title: String,
    val desc: String,
    val poster: String
) {

    companion object {
        /**
         * JuniorOrderListNew keys these by lessonid, so all entries lacking that key collide at
         * key 0.
         */
        fun parse(data: JSONObject): JuniorOrderViceExtra {
            return JuniorOrderViceExtra(
                stuid = data.optLong("stuid"),
                teaid = data.optLong("teaid"),
                lessonid = data.optLong("lessonid"),
                stamp = data.optLong("stamp"),
                secid = data.optLong("secid"),
                roomid = data.optLong("roomid"),
                kid = data.optLong("kid"),
                title = data.optString("title"),
                desc = data.optString("desc"),
                poster = data.optString("poster")
            )
        }
    }
}
