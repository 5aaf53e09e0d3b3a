/*
 * Turns the vice course join answer into one ViceCourseJoinInfo, reading every field from ent and
 * turning each holdtimes object into an OpenTime.
 */
package cn.obvalia.junior.appointment.model

import org.json.JSONObject

/**
 * The vice course unit to join and its open times.
 */
class ViceCourseJoinInfo(
    val kid: Long,
    val secid: Long,
    val poster: String?,
    val title: String?,
    val intro: String?,
    val holdtimes: ArrayList<OpenTime>?
) {
    companion object {
        fun parse(data: JSONObject?): ViceCourseJoinInfo {
            // A missing ent becomes an empty object, so each field falls back to its opt default
            // instead of failing.
            val ent = data?.optJSONObject("ent") ?: JSONObject()
            // holdtimes stays null when the array is absent, is an empty list when the array is
            // empty, and skips entries that are not objects.
            val times = ent.optJSONArray("holdtimes")?.let { array ->
                ArrayList<OpenTime>().apply {
                    for (i in 0 until array.length()) {
                        array.optJSONObject(i)?.let { add(OpenTime.parse(it)) }
                    }
                }
            }
            return ViceCourseJoinInfo(
                ent.optLong("kid"),
                ent.optLong("secid"),
                ent.optString("poster"),
                ent.optString("title"),
                ent.optString("intro"),
                times
            )
        }
    }
}
