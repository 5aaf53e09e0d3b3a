package com.obvalia.intensive_reading.model

import org.json.JSONObject

/**
 * One unit of a level in the records tab; isSelected marks the unit whose records show.
 */
class InteractivePictureBookRecordUnitModel(
    val unit: Int,
    val title: String
) {
    var isSelected = false

    companion object {
        fun parse(json: JSONObject): InteractivePictureBookRecordUnitModel =
            InteractivePictureBookRecordUnitModel(json.optInt("unit"), json.optString("title"))
    }
}
