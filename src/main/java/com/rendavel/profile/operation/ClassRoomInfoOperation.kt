/*
 * Requests the top score for a uid and passes the response's "ent" object to the callback, or null
 * when the request fails.
 */
package com.rendavel.profile.operation

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONObject

@StabilityInferred(parameters = 0)
object ClassRoomInfoOperation {

    private fun onTopScoreResult(function: (JSONObject?) -> Unit, task: HttpTask?) {
        // A null task, a null result and an unsuccessful result all lead to null, so the callback
        // cannot tell a failure from a missing "ent".
        val result = task != null && task.result != null && task.result.success

        if (result) {
            function(task!!.result.data?.optJSONObject("ent"))
        } else {
            function(null)
        }
    }

    fun getTopScore(context: Context?, uid: Long, function: (JSONObject?) -> Unit) {
        // The request is tied to the lifecycle owner that HttpTaskBuilder derives from the given
        // context.
        HttpTaskBuilder("/rtc/teaching/preparation/toponescore/get")
                .addParam("uid", uid)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener { task ->
                    onTopScoreResult(function, task)
                }
                .execute()
    }
}
