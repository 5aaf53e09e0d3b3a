/*
 * Turns a course-list JSON response into selectable course entries, each carrying its teacher
 * profile and any K12 sub-courses. `parse` walks `ent.majorcurriculuminfo` and looks up each
 * teacher in `ext.userinfos` by id. It copies the parent's grade into every sub-course. The UI
 * flips `selected`, and may change the two forbid fields, after parsing.
 */
package cn.obvalia.junior.appointment.model

import com.obvalia.compose.extension.forEachInJsonArray
import com.obvalia.image.MemberInfo
import com.obvalia.talk.profile.profile.ServicerProfile
import org.json.JSONObject

/**
 * The two forbid fields are mutable, so they can be changed after parsing without building a new
 * object.
 */
class SelectCourseContent(
    val kid: Long,
    val sid: Long,
    val courseTitle: String,
    val totalLesson: Long,
    val leftLesson: Long,
    val teacherInfo: MemberInfo?,
    val stype: Int,
    val ctype: Int,
    val k12Grade: Int,
    var fixedforbid: Boolean,
    var fixedforbidalert: String,
    val subCourses: List<K12SubCourse> = emptyList()
) {
    /**
     * Set while the course is the one picked in the course type dialog.
     */
    var selected: Boolean = false

    companion object {
        /**
         * Returns an empty list when `ent` or its course array is missing. Array entries that are
         * not JSON objects are skipped, and the rest keep their array order.
         */
        fun parse(json: JSONObject): List<SelectCourseContent> {
            val users = json.optJSONObject("ext")?.optJSONObject("userinfos")
            val majorCurriculum = json.optJSONObject("ent")?.optJSONArray("majorcurriculuminfo")
            val list = ArrayList<SelectCourseContent>()
            try {
                majorCurriculum?.forEachInJsonArray { obj ->
                    if (obj is JSONObject) {

                        // `optLong` yields 0 when `teaid` is absent, so the profile lookup then
                        // uses the key "0".
                        val teacherId = obj.optLong("teaid")
                        // The grade is read once here and stamped onto both the course and each of
                        // its sub-courses.
                        val k12Grade = obj.optInt("k12grade")

                        // teacher profiles are keyed by teacher id
                        val servicerProfile = users?.optJSONObject(teacherId.toString())?.let {
                            ServicerProfile().parse(it)
                        }

                        // An absent `subkids` array gives an empty list rather than null.
                        val subCourses = obj.optJSONArray("subkids")?.run {
                            val sub = ArrayList<K12SubCourse>()

                            forEachInJsonArray { subCourseObj ->
                                if (subCourseObj is JSONObject) {
                                    val kid = subCourseObj.optLong("kid")
                                    val title = subCourseObj.optString("curriculumtitle")
                                    sub.add(
                                        K12SubCourse(
                                            k12Grade = k12Grade,
                                            kid = kid,
                                            title = title
                                        )
                                    )
                                }
                            }

                            sub
                        } ?: emptyList()

                        // Missing numeric fields default to 0, missing strings to "", and a
                        // missing `fixedforbid` to false.
                        list.add(
                            SelectCourseContent(
                                kid = obj.optLong("kid"),
                                sid = obj.optLong("sid"),
                                courseTitle = obj.optString("curriculumtitle"),
                                totalLesson = obj.optLong("totallessonnum"),
                                leftLesson = obj.optLong("leftlessonnum"),
                                teacherInfo = servicerProfile,
                                stype = obj.optInt("stype"),
                                ctype = obj.optInt("ctype"),
                                k12Grade = k12Grade,
                                fixedforbid = obj.optBoolean("fixedforbid"),
                                fixedforbidalert = obj.optString("fixedforbidalert"),
                                subCourses = subCourses
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // do nothing
            }
            // If an exception is thrown partway through, the courses added before it are still
            // returned.
            return list
        }
    }
}
