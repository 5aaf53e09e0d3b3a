/*
 * Holds the teaid, teaavatar, teaname, bt and firstschedule values of one item, and its companion
 * parse turns the "items" array of a JSON object into a bindable ObservableArrayList of these
 * items.
 */
package com.rendavel.app.common.push.model

import androidx.databinding.ObservableArrayList
import org.json.JSONObject

class AutoAppointment(
    val teaid: Long,
    val teaavatar: String?,
    val teaname: String?,
    val bt: Long,
    val firstschedule: Long
) {

    companion object {
        fun parse(jsonObject: JSONObject): ObservableArrayList<AutoAppointment> {
            // A missing or non-array "items" gives an empty list, not an error.
            val items = jsonObject.optJSONArray("items") ?: return ObservableArrayList()
            val result = ObservableArrayList<AutoAppointment>()
            for (index in 0 until items.length()) {
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                val item = items.optJSONObject(index) ?: continue
                // Absent numeric keys read as 0, and absent text keys as "".
                val teaid = item.optLong("teaid")
                val teaavatar = item.optString("teaavatar", "")
                val teaname = item.optString("teaname", "")
                val bt = item.optLong("bt")
                val firstschedule = item.optLong("firstschedule")
                result.add(AutoAppointment(teaid, teaavatar, teaname, bt, firstschedule))
            }
            return result
        }

    }
}
