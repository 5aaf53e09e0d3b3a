/*
 * Queries the class-teacher comment list and builds ReportDetail items, optionally filtered by
 * teacher and student. parseExtension adds the response's userinfos to userInfos, which parseItem
 * searches by uid; items parsed before that would find no members.
 */
package com.obvalia.report.model

import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

class ReportDetailList(
    val teacherId: Long = 0,
    var studentId: Long = 0
) : QueryList<ReportDetail>() {

    private val userInfos = ArrayList<MemberInfo>()

    override fun fillQueryBody(jsonObject: JSONObject?) {
        super.fillQueryBody(jsonObject)

        // Ids of 0 or below are left out, so the query is not filtered on them.
        if (teacherId > 0L) jsonObject?.put("teaid", teacherId)
        if (studentId > 0L ) jsonObject?.put("stuid", studentId)
    }

    override fun parseExtension(jsonObject: JSONObject?) {
        val array = jsonObject?.optJSONArray("userinfos")
        if (array != null && array.length() > 0) {
            for (index in 0 until array.length()) {
                userInfos.add(MemberInfo().parse(array.optJSONObject(index)))
            }
        }
    }

    override fun parseItem(jsonObject: JSONObject?): ReportDetail? {
        return ReportDetail.parse(jsonObject, userInfos)
    }

    override fun getQueryUrlSuffix(): String = "/comment/teacher/classteacher/list"
}
