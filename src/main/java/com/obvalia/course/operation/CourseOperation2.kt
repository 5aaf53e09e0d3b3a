/*
 * Requests one curriculum's detail from the server and hands the raw task result to the caller's
 * listener. The JSON parameters carry the customer id, channel value, course id and a fixed
 * version of 2, and the call is tied to the given lifecycle owner.
 */
package com.obvalia.course.operation

import androidx.lifecycle.LifecycleOwner
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.course.Channel
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONException
import org.json.JSONObject

object CourseOperation2 {
    fun getCurriculumDetail(
        lifecycleOwner: LifecycleOwner,
        courseId: Long,
        channel: Channel,
        customerId: Long,
        clid: Long,
        listener: HttpTask.Listener?
    ) {
        val params = JSONObject()
        try {
            params.put("kid", customerId)
            params.put("channel", channel.value())
            params.put("sid", courseId)
            params.put("version", 2)
            // clid is sent only when it is positive, so zero or a negative value leaves the
            // parameter out entirely.
            if (clid > 0){
                params.put("clid", clid)
            }
        } catch (e: JSONException) {
        }

        HttpTaskBuilder("/ugc/curriculum/detail")
            .addParams(params)
            .setListener(listener)
            .setLifecycleOwner(lifecycleOwner)
            .execute()
    }
}
