/*
 * Builds a teacher contact record from JSON; the private constructor leaves parse as the only way
 * to create one, and afterwards only id and contactpage can change.
 */
package com.rendavel.junior.model

import org.json.JSONObject

class HomeTeacherInfo private constructor(
    var id: Long,
    val avatar: String,
    val origavatar: String,
    val teasalename: String?,
    val teasalephone: String?,
    val teasalewechat: String?,
    var contactpage: String?
) {

    companion object {

        /**
         * Missing keys do not fail here: optLong gives 0 and optString gives an empty string, so
         * the nullable text fields come out empty rather than null.
         */
        fun parse(data: JSONObject): HomeTeacherInfo? {
            return try {
                val id = data.optLong("id")
                val avatar = data.optString("avatar")
                val origavatar = data.optString("origavatar")
                val teasalename = data.optString("teasalename")
                val teasalephone = data.optString("teasalephone")
                val teasalewechat = data.optString("banzhurenwechat")
                val contactpage = data.optString("contactpage")
                HomeTeacherInfo(
                    id,
                    avatar,
                    origavatar,
                    teasalename,
                    teasalephone,
                    teasalewechat,
                    contactpage
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
