/*
 * Sends e-mail login requests through the shared account task runner and posts each answer to its
 * own LiveData. Both login paths pass the answer through loginResult, which saves the signed-in
 * account before the LiveData hears of it. A code login needs the vType that sendCode's answer
 * carried.
 */
package com.obvalia.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.login.model.LoginResultModel
import com.obvalia.login.model.UserLoginTaskResult
import com.obvalia.login.model.VerifyCodeModel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import org.json.JSONObject

/**
 * E-mail login, by password or by a code sent to the address.
 */
class LoginEmailViewModel : RendaVelViewModel() {

    /**
     * Each of these is filled with postValue, which accepts calls from any thread.
     */
    private val loginEmailPasswordTask = MutableLiveData<UserLoginTaskResult>()
    private val sendCodeTask = MutableLiveData<VerifyCodeModel>()
    private val verifyCodeTask = MutableLiveData<LoginResultModel>()

    fun getLoginEmailPasswordTask(): MutableLiveData<UserLoginTaskResult> = loginEmailPasswordTask

    fun getSendCodeTask(): MutableLiveData<VerifyCodeModel> = sendCodeTask

    fun getVerifyCodeTask(): MutableLiveData<LoginResultModel> = verifyCodeTask

    /**
     * password is already encoded.
     */
    fun login(email: String, password: String) {
        AccountHelper.getAccountTask().runTask(accountTask("/base/account/email/login", JSONObject().apply {
            put("email", email)
            put("pw", password)
            put("cate", 1)
        }) { success, code, msg, data ->
            val result = loginResult(success, msg, data)
            // res is true only for a successful answer naming a user above 0; code and msg are the
            // server's own, so msg stays set even on success.
            loginEmailPasswordTask.postValue(UserLoginTaskResult(result.res, code, msg, data))
        })
    }

    fun sendCode(email: String, captchaId: Long, pictureCode: String) {
        AccountHelper.getAccountTask().runTask(accountTask("/baseapi/base/account/email/vcode/get", JSONObject().apply {
            put("cate", 1)
            put("email", email)
            put("vtype", "email_login")
            // A captchaId of 0 leaves out both picture code fields.
            if (captchaId != 0L) {
                put("captchaid", captchaId)
                put("captchacode", pictureCode)
            }
        }) { success, _, msg, data ->
            sendCodeTask.postValue(verifyCodeModel(success, msg, data))
        })
    }

    fun loginWithVerifyCode(email: String, verifyCode: String, vType: String) {
        // atype and the caller's code and vType go with the address; the answer is read like the
        // password login's.
        AccountHelper.getAccountTask().runTask(accountTask("/baseapi/base/account/email/register", JSONObject().apply {
            put("cate", 1)
            put("email", email)
            put("atype", 1)
            put("code", verifyCode)
            put("vtype", vType)
        }) { success, _, msg, data ->
            verifyCodeTask.postValue(loginResult(success, msg, data))
        })
    }
}
