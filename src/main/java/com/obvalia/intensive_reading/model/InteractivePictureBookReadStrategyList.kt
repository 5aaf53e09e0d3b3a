package com.obvalia.intensive_reading.model

import com.obvalia.talk.baseservice.query.QueryList
import org.json.JSONObject

/**
 * The reading-strategy videos: title, cover, video and length (seconds); ready says whether the
 * video can be watched yet.
 */
class InteractivePictureBookReadStrategyList : QueryList<InteractivePictureBookReadStrategyList.Strategy>() {

    data class Strategy(
        val title: String,
        val coverurl: String,
        val videourl: String,
        val duration: Long,
        val ready: Boolean
    )

    val items: ArrayList<Strategy>
        get() = mItems

    override fun parseItem(jsonObject: JSONObject): Strategy = Strategy(
        jsonObject.optString("title"), jsonObject.optString("coverurl"), jsonObject.optString("videourl"),
        jsonObject.optLong("duration"), jsonObject.optBoolean("ready")
    )

    override fun getQueryUrlSuffix(): String = "/kidapi/interactive/picturebook/readstrategy/list"
}
