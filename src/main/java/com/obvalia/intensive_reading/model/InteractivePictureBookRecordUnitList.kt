/*
 * Loads the units of one level of a course that have records. The level is a public var, so it can
 * change between loads to fetch another level's units.
 */
package com.obvalia.intensive_reading.model

import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

/**
 * The units of one level that have records.
 */
class InteractivePictureBookRecordUnitList(private val courseId: Long, var level: Int) :
    QueryList<InteractivePictureBookRecordUnitModel>() {

    val items: ArrayList<InteractivePictureBookRecordUnitModel>
        get() = mItems

    override fun fillQueryBody(body: JSONObject) {
        super.fillQueryBody(body)
        body.put("kid", courseId)
        // Read when the body is built, so a changed level applies to the next request, not to one
        // already sent.
        body.put("levelidx", level)
    }

    override fun parseItem(jsonObject: JSONObject): InteractivePictureBookRecordUnitModel =
        InteractivePictureBookRecordUnitModel.parse(jsonObject)

    override fun getQueryUrlSuffix(): String = "/kidapi/interactive/picturebook/record/unit/list"
}
