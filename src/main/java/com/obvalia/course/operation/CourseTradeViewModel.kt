/*
 * View model that asks the server whether a user has a free talk, and what text to show for it.
 * The request is bound to the view model's lifecycle owner. On success handleFreeTalkCheck passes
 * the text and the flag to success, and on failure error runs with no details.
 */
package com.obvalia.course.operation

import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class CourseTradeViewModel : RendaVelViewModel() {
    fun checkFreeTalk(userId: Long, success: (text: String, freeTalked: Boolean) -> Unit, error: () -> Unit) {
        HttpTaskBuilder("/kidapi/reserve/freetalk/check/gettext")
            .addParam("owner", userId)
            .setLifecycleOwner(lifeCycleOwner)
            .setListener {
                handleFreeTalkCheck(success, error, it)
            }.execute()
    }

    private fun handleFreeTalkCheck(
        success: (text: String, freeTalked: Boolean) -> Unit,
        error: () -> Unit,
        task: HttpTask
    ) {
        if (task.result.success) {
            val text = task.result.data.optString("checkfreetalktext")
            success(text, task.result.data.optBoolean("havefreetalk"))
        } else {
            error()
        }
    }
}
