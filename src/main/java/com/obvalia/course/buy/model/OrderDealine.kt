/*
 * Turns a JSON response into an observable list of order deadline records. The records come from
 * the "ent" array of the response. Each array entry becomes one immutable record with its times,
 * status, counts and section type. The private constructor makes parse the only way to build a
 * record.
 */
package com.obvalia.course.buy.model

import androidx.databinding.ObservableArrayList
import org.json.JSONArray
import org.json.JSONObject

data class OrderDealine private constructor(
    val pt: Long,
    val starttime: Long,
    val endtime: Long,
    val status: Int,
    val days: Int,
    val lessons: Int,
    val leftsections: Int,
    val sectiontype: Int) {
    companion object {
        fun parse(result: JSONObject?): ObservableArrayList<OrderDealine> {
            // getJSONArray throws a JSONException if "ent" is missing or is not an array; a null
            // result skips the loop and yields an empty list.
            val array: JSONArray? = result?.getJSONArray("ent")
            val list = ObservableArrayList<OrderDealine>()
            array?.run {
                val length = this.length()
                for (i in 0 until length) {
                    // A non-object entry gives null, yet it still adds a record, filled with 0s
                    // and a sectiontype of 1; a present entry lacking a key gets 0 from opt*,
                    // including sectiontype.
                    val item: JSONObject? = this.optJSONObject(i)
                    list.add(
                        OrderDealine(
                            item?.optLong("pt") ?: 0L,
                            item?.optLong("starttime") ?: 0L,
                            item?.optLong("endtime") ?: 0L,
                            item?.optInt("status") ?: 0,
                            item?.optInt("days") ?: 0,
                            item?.optInt("lessons") ?: 0,
                            item?.optInt("leftsections") ?: 0,
                            item?.optInt("sectiontype") ?: 1
                        )
                    )
                }
            }
            return list
        }
    }
}
