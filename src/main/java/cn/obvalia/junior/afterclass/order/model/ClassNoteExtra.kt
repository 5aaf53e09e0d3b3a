/*
 * Holds class-note display data for one order. parse builds it from a JSON object using org.json's
 * opt getters, so absent keys give default values instead of exceptions.
 */
package cn.obvalia.junior.afterclass.order.model

import org.json.JSONObject

data class ClassNoteExtra(
    val jumpurl: String,
    val classnotetext: String,
    val imageurl: String,
    val orderid: Long,
    val islatest: Boolean
) {
    companion object {
        fun parse(data: JSONObject): ClassNoteExtra {
            return ClassNoteExtra(
                jumpurl = data.optString("jumpurl"),
                orderid = data.optLong("orderid"),
                classnotetext = data.optString("classnotetext"),
                imageurl = data.optString("imageurl"),
                islatest = data.optBoolean("islatest")
            )
        }
    }
}
