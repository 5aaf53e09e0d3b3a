/*
 * Queries the teacher view of one preview by sending previewId under reviewid, and turns each
 * returned item into a PreviewDetail through its parse.
 */
package com.obvalia.preview.model

import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

class PreviewDetailList(var previewId: Long) :
    QueryList<PreviewDetail>() {
    override fun getQueryUrlSuffix(): String = "/courseware/review/teacher/show"

    override fun fillQueryBody(jsonObject: JSONObject?) {
        // The base fields go in first, so reviewid is added on top of them.
        super.fillQueryBody(jsonObject)

        jsonObject?.put("reviewid", previewId)
    }

    override fun parseItem(jsonObject: JSONObject?): PreviewDetail {
        val newItem = PreviewDetail()
        newItem.parse(jsonObject)
        return newItem
    }

}
