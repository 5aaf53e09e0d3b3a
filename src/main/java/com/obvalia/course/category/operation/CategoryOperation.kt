/*
 * Fetches the current user's trial-lesson status from the server and hands it to a callback.
 * loadAuditionStatus builds the request body and sends it, and the task listener passes the
 * finished task to parseAuditionStatus, which reads the nested result and calls the callback only
 * when the request succeeded.
 */
package com.obvalia.course.category.operation

import com.obvalia.course.category.model.AuditionStatus
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONException
import org.json.JSONObject

/**
 * 课程操作
 */
object CategoryOperation {
    private fun parseAuditionStatus(
        onCheckFreeTrial: (AuditionStatus) -> Unit,
        task: HttpTask
    ) {
        // On a failed request the callback is never called, so callers get no signal at all in
        // that case.
        if (task.result.success) {
            val jsonObject = task.result.data.optJSONObject("ent")
            val auditionStatus = AuditionStatus().parse(jsonObject.optJSONObject("info"))
            onCheckFreeTrial(auditionStatus)
        }
    }

    /**
     * 加载该用户的试听课状态并返回
     */
    fun loadAuditionStatus(location: Int, onCheckFreeTrial: (AuditionStatus) -> Unit) {
        val data = JSONObject()
        // location is sent only when positive; zero or a negative value leaves the request body as
        // an empty JSON object.
        if (location > 0) {
            try {
                data.put("location", location)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        HttpTaskBuilder("/ugc/curriculum/audition/status/get/v2")
            .setParams(data)
            .setListener {
                parseAuditionStatus(onCheckFreeTrial, it)
            }
            .execute()
    }
}
