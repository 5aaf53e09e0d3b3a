/*
 * Represents one comment on a lesson. parse builds it from JSON plus an already parsed member
 * list, matching the student and teacher ids to MemberInfo entries by uid.
 */
package com.obvalia.report.model

import com.obvalia.image.MemberInfo
import org.json.JSONObject

data class ReportDetail(
    val createTime: Long,
    val lessonId: Long,
    val content: String? = "",
    val student: MemberInfo? = null,
    val teacher: MemberInfo? = null,
) {
    companion object {
        fun parse(
            jsonObject: JSONObject?,
            users: ArrayList<MemberInfo>
        ): ReportDetail? {
            if (jsonObject == null) return null
            val createTime = jsonObject.optLong("ct")
            val studentId = jsonObject.optLong("stuid")
            val teacherId = jsonObject.optLong("teaid")
            val lesonId = jsonObject.optLong("lessonid")
            val content = jsonObject.optString("content")

            // With no matching uid, student or teacher stays null; with duplicate uids, the first
            // match wins.
            val student = users.firstOrNull { it.getUid() == studentId }
            val teacher = users.firstOrNull { it.getUid() == teacherId }

            return ReportDetail(createTime, lesonId, content, student, teacher)
        }
    }
}
