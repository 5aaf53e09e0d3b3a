/*
 * Sends two one-shot HTTP requests through HttpTaskBuilder, each tied to an optional lifecycle
 * owner and reporting back through callbacks. setPreviewPlayFinished posts the preview id to a
 * student starcoin endpoint, then calls the OnSetPreviewAudio listener with success or with the
 * error message. getPreviewRewardCount sends sourcetype 1 and passes the coin count to success, or
 * the error text to error. Neither method returns anything.
 */
package com.obvalia.preview.model

import androidx.lifecycle.LifecycleOwner
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONException
import org.json.JSONObject

object PreviewOperation {

    interface OnSetPreviewAudio {
        fun onSetPreviewAudio()
        fun onSetPreviewAudioFailed(desc: String)
    }

    fun setPreviewPlayFinished(
        owner: LifecycleOwner?,
        previewId: Long,
        audio: OnSetPreviewAudio?
    ) {
        val body = JSONObject()
        try {
            body.put("reviewid", previewId)
        } catch (e: JSONException) {
        }

        val builder = HttpTaskBuilder("/courseware/review/student/starcoin")
        builder.setParams(body).setLifecycleOwner(owner).setListener { task ->
            if (task.result.success) {
                audio?.onSetPreviewAudio()
            } else {
                audio?.onSetPreviewAudioFailed(task.result.errorMessage())
            }
        }.execute()
    }

    fun getPreviewRewardCount(
        owner: LifecycleOwner?,
        success: (Int) -> Unit,
        error: (String) -> Unit
    ) {
        val body = JSONObject()
        try {
            body.put("sourcetype", 1)
        } catch (e: JSONException) {
        }

        val builder = HttpTaskBuilder("/kidstudentother/coin/get")
        builder.setParams(body).setLifecycleOwner(owner).setListener { task ->
            if (task.result.success) {
                val ent = task.result.data.optJSONObject("ent")
                // A missing ent object or coincnt key gives 0, not an error callback.
                success(ent?.optInt("coincnt") ?: 0)
            } else {
                error(task.result.errorMessage())
            }
        }.execute()
    }
}
