/*
 * Asks the server whether the logged-in account should be offered an official free trial, and
 * passes the answer to a listener. The request carries the current user id and is tied to the
 * optional lifecycle owner. Its result becomes a show flag plus an optional route.
 */
package com.rendavel.home.junior.operation

import com.obvalia.baselogic.base.AccountHelper
import androidx.lifecycle.LifecycleOwner
import com.obvalia.account.AccountImpl
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object ConsumptionLevelOperation {

    fun checkNeedApplyOfficialFreeTrial(owner: LifecycleOwner?, listener: OnCheckNeedApplyOfficialFreeTrial) {
        HttpTaskBuilder("/teacherapi/audition/official/applyauditionrouter/get")
            .addParam("stuid", AccountHelper.getAccount().userId)
            .setLifecycleOwner(owner)
            .setListener {
                handleCheckResult(listener, it)
            }.execute()
    }

    private fun handleCheckResult(listener: OnCheckNeedApplyOfficialFreeTrial, task: HttpTask) {
        task.result.apply {
            if (success) {
                val ent = data.optJSONObject("ent")
                // Without an ent object both values fall back: the flag becomes false and the
                // route null.
                listener.onCheckResult(ent?.optBoolean("isshow") == true, ent?.optString("router"))
            } else {
                listener.onCheckResult(false, null)
            }
        }
    }

    interface OnCheckNeedApplyOfficialFreeTrial {
        fun onCheckResult(show: Boolean, router: String?)
    }

}
