/*
 * Caches a remote yes/no answer for 5 seconds and coalesces concurrent checks. Callers arriving
 * while a request is in flight are queued, and one response answers all of them. A failed request
 * counts as false and is cached too.
 */
package com.obvalia.baselogic.utils.manage

import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object SSLevelStudentChecker {

    private var lastCheckTime = 0L
    private var isVip = false
    private var isChecking = false
    private val pendingCallbacks = ArrayList<(isVip: Boolean) -> Unit>()

    private fun onCheckResult(task: HttpTask) {
        isChecking = false
        lastCheckTime = System.currentTimeMillis()
        isVip = if (task.result.success) {
            task.result.data?.optBoolean("ssok") == true
        } else {
            false
        }
        notifyCallbacks()
    }

    private fun notifyCallbacks() {
        for (cb in pendingCallbacks) {
            cb.invoke(isVip)
        }
        pendingCallbacks.clear()
    }

    fun checkVipStatus(isUserVip: (isVip: Boolean) -> Unit) {
        // Example: a result stored at t=0 answers from the cache until t=4999 ms. lastCheckTime
        // starts at 0, so the first call always sends a request.
        if (System.currentTimeMillis() - lastCheckTime < 5_000L) {
            isUserVip.invoke(isVip)
            return
        }
        pendingCallbacks.add(isUserVip)
        if (isChecking) {
            return
        }
        isChecking = true
        HttpTaskBuilder("/ugc/curriculum/isbuy/officialkid").setListener { task ->
            onCheckResult(task)
        }.setSilent(true).setTimeout(10).execute()
    }
}
