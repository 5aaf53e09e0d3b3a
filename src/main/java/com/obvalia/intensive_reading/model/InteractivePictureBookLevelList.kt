/*
 * Loads the reading levels through the QueryList base and turns each answer item into a level
 * model. It adds no request fields of its own.
 */
package com.obvalia.intensive_reading.model

import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

/**
 * The reading levels the child has records in.
 */
class InteractivePictureBookLevelList : QueryList<InteractivePictureBookLevelModel>() {

    /**
     * Returns the base's own backing list rather than a copy.
     */
    val items: ArrayList<InteractivePictureBookLevelModel>
        get() = mItems

    override fun parseItem(jsonObject: JSONObject): InteractivePictureBookLevelModel =
        InteractivePictureBookLevelModel.parse(jsonObject)

    override fun getQueryUrlSuffix(): String = "/kidapi/interactive/picturebook/record/level/list"
}
