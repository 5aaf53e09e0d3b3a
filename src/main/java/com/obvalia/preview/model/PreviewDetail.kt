/*
 * Holds one preview entry that parse fills from JSON; id, previewId and picture can be set only
 * there, while the audio fields and createTime stay writable.
 */
package com.obvalia.preview.model

import org.json.JSONObject

class PreviewDetail {

    var id: Long = 0
        private set

    var previewId:Long = 0
        private set
    var picture: String = ""
        private set

    var audio: String = ""

    var audioEnglish: String = ""

    var createTime: Long = 0


    /**
     * Each field falls back to 0 or an empty string when the object is null.
     */
    fun parse(jsonObject: JSONObject?) {
        previewId = jsonObject?.optLong("reviewid") ?: 0
        picture = jsonObject?.optString("origin") ?: ""

        audioEnglish = jsonObject?.optString("audioe") ?: ""
        audio = jsonObject?.optString("audio") ?: ""
        id = jsonObject?.optLong("id") ?: 0

        createTime = jsonObject?.optLong("ct") ?: 0
    }
}
