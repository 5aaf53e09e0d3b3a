package cn.obvalia.junior.appointment.model

import org.json.JSONObject

/**
 * A unit (section) of a vice course that the user can switch to.
 */
class ViceCourseUnit(
    val secid: Long,
    val title: String,
    var selected: Boolean = false
) {
    companion object {
        /**
         * Reads the units from ent.items, or from ent when it is itself the array.
         */
        fun parse(data: JSONObject?): ArrayList<ViceCourseUnit> {
            val list = ArrayList<ViceCourseUnit>()
            val array = data?.optJSONObject("ent")?.optJSONArray("items") ?: data?.optJSONArray("ent")
            if (array != null) {
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    list.add(ViceCourseUnit(item.optLong("secid"), item.optString("title")))
                }
            }
            return list
        }
    }
}
