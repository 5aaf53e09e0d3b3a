/*
 * Asks the server whether the current account should be offered the official free trial
 * application and passes the answer to a callback. checkNeedApplyOfficialFreeTrial sends the
 * request with the user id and binds it to the given lifecycle owner. onApplyRouterResult turns
 * the finished task into a show flag and a router string.
 */
package com.rendavel.junior.operation

import androidx.lifecycle.LifecycleOwner
import com.obvalia.account.AccountImpl
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object ConsumptionLevelOperation {

    fun checkNeedApplyOfficialFreeTrial(
        owner: LifecycleOwner?,
        listener: OnCheckNeedApplyOfficialFreeTrial
    ) {
        HttpTaskBuilder("/teacherapi/audition/official/applyauditionrouter/get")
            .addParam("stuid", AccountImpl.getCurrentAccount().getUserId())
            .setLifecycleOwner(owner).setListener { task: HttpTask ->
                onApplyRouterResult(listener, task)
            }.execute()
    }

    private fun onApplyRouterResult(
        listener: OnCheckNeedApplyOfficialFreeTrial,
        task: HttpTask
    ) {
        if (task.result.success) {
            val ent = task.result.data.optJSONObject("ent")
            // The router is read whenever ent exists, even when isshow is false.
            listener.onResult(ent != null && ent.optBoolean("isshow"), ent?.optString("router"))
        } else {
            listener.onResult(false, null)
        }
    }

    interface OnCheckNeedApplyOfficialFreeTrial {
        fun onResult(show: Boolean, router: String?)
    }
}
