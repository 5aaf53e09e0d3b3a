/*
 * Holds one course record and builds it from JSON; both the data store and the query list use this
 * parser.
 */
package com.rendavel.course.data.model

import org.json.JSONObject

data class SinologyRecod(
    val courseid: Long = 0L,
    val name: String = "",
    val cover: String = "",
    val desc: String = "",
    val route: String = ""
) {
    companion object {
        /** 构造 */
        fun parse(json: JSONObject?): SinologyRecod {
            // A null object gives a record of defaults, and absent keys take the org.json opt
            // defaults.
            return if (null == json) {
                SinologyRecod()
            } else {
                SinologyRecod(
                    courseid = json.optLong("courseid"),
                    name = json.optString("name"),
                    cover = json.optString("cover"),
                    desc = json.optString("desc"),
                    route = json.optString("route")
                )
            }
        }
    }
}
