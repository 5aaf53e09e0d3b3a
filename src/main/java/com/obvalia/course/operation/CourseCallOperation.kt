/*
 * Prepares an HTTP task for a user's servicer status and routes its result to an optional
 * listener. getUserStatus sets the user id and a callback, and the callback hands the finished
 * task to handleStatusResult. That method reads the integer status on success, or the error
 * message on failure.
 */
package com.obvalia.course.operation

import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.profile.profile.ServicerStatus

object CourseCallOperation {
    interface OnFreeTrialListener {
        fun onStatusLoaded(status: ServicerStatus?)
        fun onError(msg: String?)
    }

    fun getUserStatus(userId: Long, listener: OnFreeTrialListener?) {
        val httpTaskBuilder =
            HttpTaskBuilder("/status/getuserstatus").addParam("user_id", userId)

        httpTaskBuilder.setListener {
            handleStatusResult(listener, it)
        }.build()
    }

    private fun handleStatusResult(listener: OnFreeTrialListener?, task: HttpTask) {
        if (task.result.success) {
            val status = task.result.data.optInt("status")
            // A null listener drops the result without any other effect.
            listener?.onStatusLoaded(ServicerStatus.fromValue(status))
        } else {
            listener?.onError(task.result.errorMessage())
        }
    }
}
