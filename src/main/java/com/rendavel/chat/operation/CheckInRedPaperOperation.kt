/*
 * Sends a request to open a lucky-bag red paper by id, tied to the caller's lifecycle, and turns
 * the reply into a CheckInRedPaper or an error message for the OnOpenRedPaper listener. If the
 * listener is null, the result is dropped.
 */
package com.rendavel.chat.operation

import android.content.Context
import com.rendavel.chat.model.CheckInRedPaper
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object CheckInRedPaperOperation {

    fun openRedPaper(context: Context?, id: Long, onOpenRedPaper: OnOpenRedPaper?) {
        HttpTaskBuilder("/trade/luckybag/grab/open")
            .addParam("id", id)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { httpTask ->
                dispatchResult(onOpenRedPaper, httpTask)
            }
            .execute()
    }

    private fun dispatchResult(onOpenRedPaper: OnOpenRedPaper?, httpTask: HttpTask?) {
        // Success needs a non-null task, a non-null result and its success flag; if any of these
        // is missing, the call counts as a failure.
        val isSuccess = if (httpTask != null) {
            httpTask.result != null && httpTask.result.success
        } else {
            false
        }

        if (isSuccess) {
            if (onOpenRedPaper != null) {
                val redPaper = CheckInRedPaper()
                val data = httpTask?.result?.data
                val info = data?.optJSONObject("ent")?.optJSONObject("info")
                onOpenRedPaper.onSuccess(redPaper.parse(info))
            }
        } else {
            onOpenRedPaper?.onError(httpTask?.result?.errorMessage())
        }
    }

    interface OnOpenRedPaper {
        fun onSuccess(checkInRedPaper: CheckInRedPaper)
        fun onError(msg: String?)
    }
}
