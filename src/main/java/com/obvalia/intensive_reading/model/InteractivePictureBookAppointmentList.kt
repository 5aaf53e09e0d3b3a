package com.obvalia.intensive_reading.model

import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

/**
 * The child's booked picture-book lessons. The answer's extension also says until how many
 * seconds before the start a lesson may be cancelled, and from when its enter button shows.
 */
class InteractivePictureBookAppointmentList(private val courseId: Long) :
    QueryList<InteractivePictureBookAppointment>() {

    var cancelTimeDuration = 0
        private set
    var showEnterButtonTimeDuration = 0
        private set

    val items: ArrayList<InteractivePictureBookAppointment>
        get() = mItems

    override fun fillQueryBody(body: JSONObject) {
        super.fillQueryBody(body)
        body.put("kid", courseId)
    }

    override fun parseExtension(ext: JSONObject) {
        cancelTimeDuration = ext.optInt("canceltimeduration", cancelTimeDuration)
        showEnterButtonTimeDuration = ext.optInt("showenterbuttontimeduration", showEnterButtonTimeDuration)
    }

    override fun parseItem(jsonObject: JSONObject): InteractivePictureBookAppointment? =
        InteractivePictureBookAppointment.parse(jsonObject)

    override fun getQueryUrlSuffix(): String = "/kidapi/interactive/picturebook/reserve/list"
}
