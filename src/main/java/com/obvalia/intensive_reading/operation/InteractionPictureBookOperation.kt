/*
 * Home-page requests all go through the private request helper. It posts the course id as kid,
 * binds the task to the context's lifecycle owner, and on success hands the answer's ent object to
 * a lambda that reads fields and calls the listener. A missing ent becomes an empty object, so
 * fields take their opt defaults. Failures pass the server's error message to onFailed, except in
 * getTipsInfo and getDailyMessage, which report null through their single callback.
 */
package com.obvalia.intensive_reading.operation

import android.content.Context
import com.obvalia.intensive_reading.model.InteractivePictureBookAppointmentRecord
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONObject

/**
 * Requests of the picture-book home page: its notices, advert, lesson counts and the trial
 * progress.
 */
object InteractionPictureBookOperation {

    /**
     * Gets the text on success, which is empty when the field is absent, and null on failure, so
     * the two cases can be told apart.
     */
    interface OnGetTipsInfo {
        fun onGetTipsInfo(msg: String?)
    }

    interface OnGetDailyMessage {
        fun onGetDailyMessage(msg: String?)
    }

    /**
     * show is null when the answer lacks the field, which keeps "absent" apart from false. Each
     * url is an empty string when absent.
     */
    interface OnGetAdvertInfo {
        fun onGetAdvertInfo(show: Boolean?, jumpUrl: String?, animationUrl: String?, imageUrl: String?)
        fun onFailed(msg: String?)
    }

    /**
     * openStatus is null when absent, following the same rule as show in OnGetAdvertInfo.
     */
    interface OnLearnProgress {
        fun onLearnProgress(openStatus: Boolean?, jumpUrl: String?)
        fun onFailed(msg: String?)
    }

    /**
     * Both counts are 0 when the answer lacks them.
     */
    interface OnGetLeftLessonCount {
        fun onGetLeftLessonCount(leftLesson: Int, signInLesson: Int)
        fun onFailed(msg: String?)
    }

    /**
     * records holds, in order, only the array entries that are JSON objects. Each string field is
     * empty when absent.
     */
    interface OnGetAppointmentProgress {
        fun onGetAppointmentProgress(
            name: String?, productName: String?, productDesc: String?, status: String?,
            statusDesc: String?, records: ArrayList<InteractivePictureBookAppointmentRecord>
        )

        fun onFailed(msg: String?)
    }

    /**
     * onEnt always receives a non-null object. onFailed gets whatever errorMessage returns for the
     * failed task.
     */
    private fun request(context: Context?, path: String, courseId: Long, onEnt: (JSONObject) -> Unit, onFailed: (String?) -> Unit) {
        HttpTaskBuilder(path)
            .addParam("kid", courseId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task: HttpTask ->
                if (task.result.success) {
                    // A success whose data lacks ent still reaches onEnt, with an empty object, so
                    // listeners see defaults rather than a failure.
                    onEnt(task.result.data?.optJSONObject("ent") ?: JSONObject())
                } else {
                    onFailed(task.result.errorMessage())
                }
            }
            .execute()
    }

    /** A failure passes no message, so no notice shows. */
    fun getTipsInfo(context: Context?, courseId: Long, listener: OnGetTipsInfo) {
        request(context, "/kidapi/interactive/picturebook/tips/get", courseId,
            { listener.onGetTipsInfo(it.optString("msg")) }, { listener.onGetTipsInfo(null) })
    }

    fun getDailyMessage(context: Context?, courseId: Long, listener: OnGetDailyMessage) {
        // The same shape as getTipsInfo: null means the request failed.
        request(context, "/kidapi/interactive/picturebook/daily/message/get", courseId,
            { listener.onGetDailyMessage(it.optString("msg")) }, { listener.onGetDailyMessage(null) })
    }

    fun getAdvertInfo(context: Context?, courseId: Long, listener: OnGetAdvertInfo) {
        request(context, "/kidapi/interactive/picturebook/advert/get", courseId, {
            // has() is checked first because optBoolean alone would turn an absent field into
            // false.
            listener.onGetAdvertInfo(
                if (it.has("show")) it.optBoolean("show") else null,
                it.optString("jumpurl"), it.optString("animationurl"), it.optString("imageurl")
            )
        }, listener::onFailed)
    }

    fun getLearnProgress(context: Context?, courseId: Long, listener: OnLearnProgress) {
        request(context, "/kidapi/interactive/picturebook/learn/progress/get", courseId, {
            listener.onLearnProgress(if (it.has("openstatus")) it.optBoolean("openstatus") else null, it.optString("jumpurl"))
        }, listener::onFailed)
    }

    fun getLeftLessonCount(context: Context?, courseId: Long, listener: OnGetLeftLessonCount) {
        request(context, "/kidapi/interactive/picturebook/lesson/count/get", courseId, {
            // optInt gives 0 for a missing or non-numeric count.
            listener.onGetLeftLessonCount(it.optInt("leftlesson"), it.optInt("signinlesson"))
        }, listener::onFailed)
    }

    fun getAppointmentProgress(context: Context?, courseId: Long, listener: OnGetAppointmentProgress) {
        request(context, "/kidapi/interactive/picturebook/appointment/progress/get", courseId, {
            val records = ArrayList<InteractivePictureBookAppointmentRecord>()
            val array = it.optJSONArray("records")
            // When records is absent, the range is empty and the loop never runs. So the !! below
            // is only reached while the array is non-null.
            for (i in 0 until (array?.length() ?: 0)) {
                // Entries that are not objects are skipped. For example, an array of three with
                // one null entry yields two records.
                array!!.optJSONObject(i)?.let { record -> records.add(InteractivePictureBookAppointmentRecord.parse(record)) }
            }
            listener.onGetAppointmentProgress(
                it.optString("name"), it.optString("productname"), it.optString("productdesc"),
                it.optString("status"), it.optString("statusdesc"), records
            )
        }, listener::onFailed)
    }
}
