/*
 * Loads the records of one unit of one level. Each request body carries the course id, the level
 * index and the unit, read at request time.
 */
package com.obvalia.intensive_reading.model

import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

/**
 * The finished lessons of one unit of one level.
 */
class InteractivePictureBookRecordList(private val courseId: Long, var level: Int) :
    QueryList<InteractivePictureBookRecordModel>() {

    /**
     * Starts at 0 until setUnit is called, so a load before that asks for unit 0.
     */
    private var unit = 0

    val items: ArrayList<InteractivePictureBookRecordModel>
        get() = mItems

    /**
     * Only stores the value. It takes effect on the next load, so call it before reloading.
     */
    fun setUnit(unit: Int) {
        this.unit = unit
    }

    override fun fillQueryBody(body: JSONObject) {
        super.fillQueryBody(body)
        body.put("kid", courseId)
        body.put("levelidx", level)
        body.put("unit", unit)
    }

    override fun parseItem(jsonObject: JSONObject): InteractivePictureBookRecordModel =
        InteractivePictureBookRecordModel.parse(jsonObject)

    override fun getQueryUrlSuffix(): String = "/kidapi/interactive/picturebook/record/list"
}
