/*
 * Sends the two requests behind the class highlight feature and turns each reply into a listener
 * callback. requestPreface posts order, user, lesson and room ids, and its reply gives
 * OnGetHighLightVideoPreface a cover image URL, the raw reply object and the copy texts.
 * requestHighLightVideo posts a room id and image URLs, and its reply gives OnGetHighLightVideo
 * one video URL. Each reply is parsed in a private handler that calls onSuccess or onError once.
 */
package cn.obvalia.junior.afterclass.highlight

import android.content.Context
import android.text.TextUtils
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONException
import org.json.JSONObject

/**
 * 课堂高光时刻
 */
object HighLightOperation {

    /**
     * 获取课堂高光时刻封面图和文案
     */
    fun requestPreface(
        context: Context?,
        roomId: Long,
        lessonId: Long,
        orderId: Long,
        uid: Long,
        listener: OnGetHighLightVideoPreface,
        international: Boolean = false
    ) {
        // The international key is added only when the flag is true, so a default call sends no
        // such key rather than false. A JSONException keeps the keys already put, and the request
        // is still sent.
        val ent = JSONObject().apply {
            try {
                put("orderid", orderId)
                put("uid", uid)
                put("lessonid", lessonId)
                put("roomid", roomId)
                if (international) {
                    put("international", true)
                }
            } catch (ignore: JSONException) {
            }
        }

        HttpTaskBuilder("/market/marketapi/marketposter/studenthighlightimage/get")
            .setParams(ent)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                handlePrefaceResult(listener, task)
            }
            .execute()
    }

    /**
     * 获取课堂高光时刻视频
     */
    fun requestHighLightVideo(
        context: Context?,
        roomId: Long,
        imageUrl: String,
        postData: JSONObject,
        listener: OnGetHighLightVideo,
        prefaceUrlInternal: String
    ) {
        // Keys are written into the caller's postData object itself, so they stay on it after the
        // call. ppturl_global is added only for a non-empty prefaceUrlInternal.
        postData.apply {
            try {
                put("roomid", roomId)
                if (!TextUtils.isEmpty(prefaceUrlInternal)) {
                    put("ppturl_global", prefaceUrlInternal)
                }
                put("ppturl", imageUrl)
            } catch (ignore: JSONException) {
            }
        }

        HttpTaskBuilder("/rtc/rtcmpack/highlight/get")
            .setParams(postData)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                handleVideoResult(listener, task)
            }
            .execute()
    }

    /**
     * On success the URL is ppturl_global when it is non-empty, else url, and optString yields an
     * empty string for a missing key. A reply without an ent object still counts as success and
     * passes an empty URL, so listeners see an empty string rather than onError.
     */
    private fun handleVideoResult(listener: OnGetHighLightVideo, task: HttpTask) {
        val result = task.result
        if (result.success) {
            val ent = result.data.optJSONObject("ent")
            ent?.let {
                val internalUrl = it.optString("ppturl_global")
                if (!TextUtils.isEmpty(internalUrl)) {
                    listener.onSuccess(internalUrl)
                } else {
                    listener.onSuccess(it.optString("url"))
                }
            } ?: kotlin.run {
                listener.onSuccess("")
            }
        } else {
            listener.onError(result.errorMessage())
        }
    }

    /**
     * Each copynotes element is read with optString in array order, and a missing or empty array
     * gives an empty list. The whole ent object is passed so the listener can read fields beyond
     * imgurl. Without ent, onSuccess still runs with an empty URL, an empty JSONObject and an
     * empty list.
     */
    private fun handlePrefaceResult(listener: OnGetHighLightVideoPreface, task: HttpTask) {
        val result = task.result
        if (result.success) {
            val ent = result.data.optJSONObject("ent")
            ent?.let {
                val copyNotes = ArrayList<String>()
                val jsonArray = it.optJSONArray("copynotes")
                if (null != jsonArray && jsonArray.length() > 0) {
                    for (index in 0 until jsonArray.length()) {
                        copyNotes.add(jsonArray.optString(index))
                    }
                }
                val imageUrl = it.optString("imgurl")
                listener.onSuccess(imageUrl, it, copyNotes)
            } ?: kotlin.run {
                listener.onSuccess("", JSONObject(), ArrayList())
            }
        } else {
            listener.onError(result.errorMessage())
        }
    }

    interface OnGetHighLightVideo {
        fun onSuccess(url: String)

        fun onError(message: String?)
    }

    interface OnGetHighLightVideoPreface {
        fun onSuccess(imageUrl: String, json: JSONObject, copyNotes: ArrayList<String>)

        fun onError(message: String?)
    }
}
