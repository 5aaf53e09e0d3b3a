/*
 * The four booking calls share send(), which adds the context's lifecycle owner and reports either
 * onReserveSuccess, carrying no data, or onReserveFailed with the server's error message. They
 * differ only in path and params: the course id as kid plus one or two slot stamps. getLessonIntro
 * has its own listener, keys on section and courseware ids instead of the course, and reads its
 * answer from the ent object.
 */
package com.obvalia.intensive_reading.operation

import android.content.Context
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Booking requests of picture-book lessons: book, check, move and cancel a slot (times in
 * seconds), and the introduction of a lesson.
 */
object InteractionPictureBookReserveOperation {

    interface OnReserve {
        fun onReserveSuccess()
        fun onReserveFailed(errMsg: String?)
    }

    interface OnGetLessonIntro {
        fun onSuccess(sseUrl: String?, levelTitle: String?, desTitle: String?, keyWorks: String?, shareDescription: String?)
        fun onFailure(error: String?)
    }

    /**
     * The builder must already carry its path and params. This only attaches the lifecycle owner
     * and the listener, then executes.
     */
    private fun send(context: Context?, builder: HttpTaskBuilder, listener: OnReserve) {
        builder.setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task: HttpTask ->
                if (task.result.success) {
                    listener.onReserveSuccess()
                } else {
                    listener.onReserveFailed(task.result.errorMessage())
                }
            }
            .execute()
    }

    fun reserve(context: Context?, courseId: Long, stamp: Long, listener: OnReserve) {
        // stamp is the slot time in seconds, as in InteractivePictureBookSchedule.mStamp.
        send(context, HttpTaskBuilder("/kidapi/interactive/picturebook/reserve").addParam("kid", courseId).addParam("stamp", stamp), listener)
    }

    /** Succeeds when the slot can still be booked. */
    fun checkReserve(context: Context?, courseId: Long, stamp: Long, listener: OnReserve) {
        // Reported through the same OnReserve callbacks as reserve. Success means the check passed
        // and nothing was booked.
        send(context, HttpTaskBuilder("/kidapi/interactive/picturebook/reserve/check").addParam("kid", courseId).addParam("stamp", stamp), listener)
    }

    /** Moves the booking at oldStamp to newStamp. */
    fun reschedule(context: Context?, courseId: Long, oldStamp: Long, newStamp: Long, listener: OnReserve) {
        // oldstamp names the booking being moved and stamp the slot it moves to. Both are sent in
        // one request.
        send(context, HttpTaskBuilder("/kidapi/interactive/picturebook/reserve/change")
            .addParam("kid", courseId).addParam("oldstamp", oldStamp).addParam("stamp", newStamp), listener)
    }

    fun cancelReservation(context: Context?, courseId: Long, stamp: Long, listener: OnReserve) {
        // The same params as reserve, sent to the cancel path.
        send(context, HttpTaskBuilder("/kidapi/interactive/picturebook/reserve/cancel").addParam("kid", courseId).addParam("stamp", stamp), listener)
    }

    fun getLessonIntro(context: Context?, sectionId: Long, coursewareId: Long, listener: OnGetLessonIntro) {
        HttpTaskBuilder("/kidapi/interactive/picturebook/lesson/intro/get")
            .addParam("secid", sectionId)
            .addParam("coursewareid", coursewareId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task: HttpTask ->
                val ent = task.result.data?.optJSONObject("ent")
                // A success flag without an ent object is routed to onFailure, so onSuccess always
                // gets the parsed fields.
                if (task.result.success && ent != null) {
                    // optString makes any absent field an empty string rather than null.
                    listener.onSuccess(ent.optString("sseurl"), ent.optString("leveltitle"), ent.optString("destitle"),
                        ent.optString("keyworks"), ent.optString("sharedescription"))
                } else {
                    listener.onFailure(task.result.errorMessage())
                }
            }
            .execute()
    }
}
