/*
 * Logs in with an auth code through the shared account task. It saves and persists the returned
 * account only when the response succeeds and carries a positive mid, then reports the outcome to
 * the caller's callback. Every failure path hands the caller an empty JSONObject. One instance is
 * shared through the lazily built singleton.
 */
package com.obvalia.shanyan.service

import androidx.lifecycle.LifecycleOwner
import com.obvalia.account.AccountImpl
import com.obvalia.account.callback.AccountTaskCallbackExpanded
import com.obvalia.account.tasks.BaseAccountTask
import com.obvalia.baselogic.base.AccountHelper
import org.json.JSONException
import org.json.JSONObject

class LoginManager private constructor() {

    companion object {
        /**
         * SYNCHRONIZED lazy builds the single instance under a lock on first access, so concurrent
         * first callers get the same object.
         */
        val instance: LoginManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LoginManager() }
    }

    fun authCodeLogin(owner: LifecycleOwner?, authCode: String, listener: AccountTaskCallbackExpanded) {
        AccountHelper.getAccountTask().runTask(object : BaseAccountTask(object : AccountTaskCallbackExpanded {
            override fun onResult(success: Boolean, code: Int, reason: String?, resData: JSONObject) {
                // A successful response whose mid is missing or not positive is still reported as
                // a failure, with the server's code and reason.
                if (success) {
                    if (hasValidMid(resData)) {
                        saveAccount(resData)
                        // saveAccount updates the in-memory account first, so this persists the
                        // new login state; the last login type is then recorded as 1.
                        AccountImpl.getCurrentAccount().saveAccountData()
                        AccountImpl.getCurrentAccount().saveLastLoginType(1)
                        listener.onResult(true, 0, "", resData)
                    } else {
                        listener.onResult(false, code, reason, JSONObject())
                    }
                } else {
                    listener.onResult(false, code, reason, JSONObject())
                }
            }
        }) {
            override fun buildParams(): JSONObject {
                val postData = JSONObject()
                try {
                    postData.put("h_lc", "zh-Hans-CN")
                    postData.put("h_src", 5)
                    postData.put("cate", 1)
                    postData.put("authcode", authCode)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return postData
            }

            override fun getUrlSuffix(): String {
                return "/base/account/authcode/login"
            }

        })
    }

    private fun saveAccount(loginDataObj: JSONObject) {
        val account = AccountImpl.getCurrentAccount()
        // optLong yields 0 and optString yields "" for absent keys, so partial responses still
        // update without throwing.
        account.updateLoginState(true, loginDataObj.optLong("mid"), loginDataObj.optString("pw"), loginDataObj.optString("token"))
        account.updateMemberInfo(loginDataObj)
    }

    /**
     * Examples: {"mid": 42} gives true; a missing or non-numeric mid reads as 0 and gives false,
     * as does a null resData.
     */
    private fun hasValidMid(resData: JSONObject?) = (resData?.optLong("mid") ?: 0L) > 0L
}
