/*
 * Requests the labels for a teacher uid with status and offset fixed at 0, parses each object in
 * "ent.items" into a UserLabel and passes the list to the listener. The listener is called once
 * per response, with onSuccess or onFailure.
 */
package com.rendavel.profile.operation

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.profile.filter.UserLabel
import org.json.JSONObject

@StabilityInferred(parameters = 0)
object UserLabelOperation {

    interface OnGetTeacherLabels {

        fun onSuccess(list: ArrayList<UserLabel>)

        fun onFailure(error: String?)
    }

    private fun onLabelsResult(listener: OnGetTeacherLabels, task: HttpTask) {
        if (task.result.success) {
            val item = task.result.data.optJSONObject("ent")
            val labels = ArrayList<UserLabel>()

            if (item != null && item.has("items")) {
                // If "items" exists but is not an array, this returns early with an empty list and
                // skips the onSuccess call below, so the listener is not called twice.
                val array = item.optJSONArray("items") ?: return listener.onSuccess(labels)
                for (i in 0 until array.length()) {
                    // Entries that are not JSON objects are skipped rather than failing the whole
                    // list.
                    array.optJSONObject(i)?.let {
                        labels.add(UserLabel().parseJson(it))
                    }
                }
            }
            // A missing "ent" or "items" also ends here, with an empty list reported as success.
            listener.onSuccess(labels)
        } else {
            listener.onFailure(task.result.errorMessage())
        }
    }

    fun getTeacherLabels(context: Context?, uid: Long, onGetTeacherLabels: OnGetTeacherLabels) {
        // The parameters are built as one JSON object and passed whole through setParams, instead
        // of one addParam call per value.
        val json = JSONObject()
        json.put("uid", uid)
        json.put("status", 0)
        json.put("offset", 0)
        HttpTaskBuilder("/teacher/tag/uid/map/list")
                .setParams(json)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener { task ->
                    onLabelsResult(onGetTeacherLabels, task)
                }.execute()
    }
}
