package cn.obvalia.junior.afterclass.model

import org.json.JSONObject

/**
 * One recorded (vice course) lesson the student has watched: its title, picture and time
 * (stamp, in seconds).
 */
class ViceCourseRecord(
    val lessonId: Long,
    val courseId: Long,
    val title: String,
    val picture: String,
    val stamp: Long
) {
    companion object {
        /**
         * Reads the records under "ent" / "list" of a response; none gives an empty list.
         */
        fun parse(data: JSONObject?): List<ViceCourseRecord> {
            val records = ArrayList<ViceCourseRecord>()
            val list = data?.optJSONObject("ent")?.optJSONArray("list") ?: return records
            for (i in 0 until list.length()) {
                val item = list.optJSONObject(i) ?: continue
                records.add(
                    ViceCourseRecord(
                        item.optLong("lessonid"),
                        item.optLong("kid"),
                        item.optString("title"),
                        item.optString("picture"),
                        item.optLong("stamp")
                    )
                )
            }
            return records
        }
    }
}
