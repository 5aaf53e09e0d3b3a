/*
 * Sends a user report to the server through HttpTaskBuilder and passes the outcome to an optional
 * listener. The listener gets onSuccess when the result reports success, and otherwise onFailed
 * with the result's error message.
 */
package com.obvalia.report.operation

import android.app.Activity
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Report requests sent to the server.
 */
object ReportOperation {

    interface OnReportUserResult {
        fun onSuccess()
        fun onFailed(errorMessage: String?)
    }

    /**
     * Reports a user for bad behaviour with the typed reason.
     */
    @JvmStatic
    fun reportUser(activity: Activity?, uid: Long, reason: String, listener: OnReportUserResult?) {
        // activity serves as the request's lifecycle owner and may be null. With a null listener
        // the outcome is dropped.
        HttpTaskBuilder("/account/user/report")
            .setLifecycleOwner(activity)
            .addParam("uid", uid)
            .addParam("reason", reason)
            .setListener { httpTask ->
                val result = httpTask.result
                if (result.success) {
                    listener?.onSuccess()
                } else {
                    listener?.onFailed(result.errorMessage())
                }
            }.execute()
    }
}
