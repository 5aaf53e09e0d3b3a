/*
 * Wraps the Payoneer account calls: getting a login or registration redirect, signing the
 * contractor protocol, and unbinding. Each method sends one request tied to the view model's
 * lifecycle owner. The response listener then calls at most one of the callbacks it was given.
 */
package com.obvalia.wallet.salary.viewmodel

import com.obvalia.account.AccountImpl
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class SalaryAccountPayonnerViewModel : RendaVelViewModel() {

    fun loginPayoneer(success: (redirect: String) -> Unit,
                      failed: (msg:String) -> Unit) {
        HttpTaskBuilder("/trade/withdraw/account/payoneer/login")
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task: HttpTask ->
                val result = task.result
                if (result.success) {
                    // If ent is absent, neither callback runs; a missing redirect field is passed
                    // on as an empty string.
                    val entObj = result.data.optJSONObject("ent")
                    entObj?.let {
                        val redirect = entObj.optString("redirect")
                        success(redirect)
                    }
                } else {
                    failed(result.errorMessage())
                }
            }.execute()
    }

    fun registerPayoneer(success: (redirect: String) -> Unit,
                         failed: (msg: String) -> Unit) {
        HttpTaskBuilder("/trade/withdraw/account/payoneer/register")
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task: HttpTask ->
                val result = task.result
                if (result.success) {
                    // Handled the same way as loginPayoneer: with no ent no callback runs, and a
                    // missing redirect becomes an empty string.
                    val entObj = result.data.optJSONObject("ent")
                    entObj?.let {
                        val redirect = entObj.optString("redirect")
                        success(redirect)
                    }
                } else {
                    failed(result.errorMessage())
                }
            }.execute()
    }

    fun signContractorProtocol(success: () -> Unit, failed: (msg: String) -> Unit) {
        // Unlike the login and register calls, this request sends the current user's uid.
        HttpTaskBuilder("/trade/payoneer/contractor/protocol")
            .setLifecycleOwner(lifeCycleOwner)
            .addParam("uid", AccountImpl.getCurrentAccount().getUserId())
            .setListener { task: HttpTask ->
                val result = task.result
                if (result.success) {
                    success()
                } else {
                    failed(task.result.errorMessage())
                }
            }.execute()
    }

    fun unbindPayoneer(result: (success: Boolean) -> Unit) {
        // Reports only the success flag; the server's error message is not passed on.
        HttpTaskBuilder("/trade/withdraw/account/payoneer/unbind")
            .setLifecycleOwner(lifeCycleOwner)
            .setListener{task: HttpTask ->
                result(task.result.success)
            }.execute()
    }


}
