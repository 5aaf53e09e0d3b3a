package com.obvalia.base.appointment.operation

import android.content.Context
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONObject

/**
 * Requests on the teacher's own schedule table (clearing opened times) and on a booked slot's
 * follow-up (whether the same time next week can become a fixed appointment).
 */
object ScheduleTableOperation {

    interface ClearAppointmentTimeListener {
        fun onClearResult(success: Boolean)
        fun onClearFailed(errorMsg: String?)
    }

    /**
     * Closes every opened time of the day starting at daySeconds.
     */
    fun clearAppointmentTimeOfDay(context: Context?, daySeconds: Long, listener: ClearAppointmentTimeListener) {
        clear(context, "/reserve/table/clear/day", JSONObject().put("stamp", daySeconds), listener)
    }

    fun clearAllAppointmentTime(context: Context?, listener: ClearAppointmentTimeListener) {
        clear(context, "/reserve/table/clear/all", JSONObject(), listener)
    }

    private fun clear(context: Context?, path: String, params: JSONObject, listener: ClearAppointmentTimeListener) {
        HttpTaskBuilder(path)
            .setParams(params)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                if (task.result.success) {
                    listener.onClearResult(true)
                } else {
                    listener.onClearFailed(task.result.errorMessage())
                }
            }
            .execute()
    }

    /**
     * Asks whether teacherId's slot at stamp (seconds) in course courseId can be held every week:
     * onResult gets the answer's "ent" (e.g. {"showalert":true}), onFailed runs when the request
     * fails.
     */
    fun checkStabledAppointment(
        context: Context?, teacherId: Long, stamp: Long, courseId: Long,
        onFailed: () -> Unit, onResult: (JSONObject?) -> Unit
    ) {
        HttpTaskBuilder("/kidapi/ugc/curriculum/student/stable/check")
            .addParam("teaid", teacherId)
            .addParam("stamp", stamp)
            .addParam("kid", courseId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                if (task.result.success) {
                    onResult(task.result.data?.optJSONObject("ent"))
                } else {
                    onFailed()
                }
            }
            .execute()
    }
}
