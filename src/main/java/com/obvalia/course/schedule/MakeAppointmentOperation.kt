/*
 * Sends one booking request for a course slot, tied to the context's lifecycle owner, and reports
 * the outcome to the listener.
 */
package com.obvalia.course.schedule

import android.content.Context
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Books a slot of an official class course. immediate also books the same slot in the following
 * weeks (automatic booking).
 */
object MakeAppointmentOperation {

    interface OnAppointOfficialClass {
        fun onAppointSuccess(immediate: Boolean)
        fun onAppointFailed(msg: String)
    }

    @JvmStatic
    fun appointOfficialClass(
        context: Context?, courseId: Long, filter: Int, immediate: Boolean, timestamp: Long,
        listener: OnAppointOfficialClass
    ) {
        // immediate is sent as autohold and timestamp as stamp, while filter is passed as given.
        HttpTaskBuilder("/reserve/curriculum/class/apply")
            .addParam("kid", courseId)
            .addParam("filter", filter)
            .addParam("autohold", immediate)
            .addParam("stamp", timestamp)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                if (task.result.success) {
                    // Success echoes the immediate flag the request was made with.
                    listener.onAppointSuccess(immediate)
                } else {
                    // On failure the backend's error message goes to onAppointFailed.
                    listener.onAppointFailed(task.result.errorMessage())
                }
            }
            .execute()
    }
}
