package com.obvalia.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obvalia.account.AccountImpl
import com.obvalia.account.callback.AccountTaskCallbackExpanded
import com.obvalia.account.tasks.BaseAccountTask
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.login.model.LoginResultModel
import com.obvalia.login.model.VerifyCodeModel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import org.json.JSONObject

/**
 * Phone login by SMS verify code: sends the code and logs in with it.
 */
class LoginCodeViewModel : RendaVelViewModel() {

    private val verifyCodeLiveData = MutableLiveData<VerifyCodeModel>()
    private val loginLiveData = MutableLiveData<LoginResultModel>()

    fun getVerifyCodeLiveData(): MutableLiveData<VerifyCodeModel> = verifyCodeLiveData

    fun getLoginLiveData(): MutableLiveData<LoginResultModel> = loginLiveData

    /**
     * A captchaId of 0 sends no picture code.
     */
    fun sendVerifyCode(countryCode: String, phone: String, captchaId: Long, pictureCode: String) {
        AccountHelper.getAccountTask().runTask(accountTask("/base/account/vcode/login/regist/get", JSONObject().apply {
            put("area", countryCode)
            put("phone", phone)
            put("cate", 1)
            if (captchaId != 0L) {
                put("captchaid", captchaId)
                put("captchacode", pictureCode)
            }
        }) { success, _, msg, data ->
            verifyCodeLiveData.postValue(verifyCodeModel(success, msg, data))
        })
    }

    /**
     * vType is the one the last code request answered with.
     */
    fun loginWithVerifyCode(countryCode: String, phone: String, verifyCode: String, vType: String) {
        AccountHelper.getAccountTask().runTask(accountTask("/base/account/vcode/login", JSONObject().apply {
            put("area", countryCode)
            put("phone", phone)
            put("code", verifyCode)
            put("vtype", vType)
            put("cate", 1)
        }) { success, _, msg, data ->
            loginLiveData.postValue(loginResult(success, msg, data))
        })
    }
}

/**
 * A request at path with params whose answer goes to callback.
 */
internal fun accountTask(path: String, params: JSONObject, callback: AccountTaskCallbackExpanded): BaseAccountTask {
    return object : BaseAccountTask(callback) {
        override fun getUrlSuffix(): String = path

        override fun buildParams(): JSONObject = params
    }
}

/**
 * Reads a code request's answer: ent.status 1 asks for the picture code in ent.captchaid and
 * ent.captchaurl; ent.vtype names the code.
 */
internal fun verifyCodeModel(success: Boolean, msg: String?, data: JSONObject): VerifyCodeModel {
    val ent = data.optJSONObject("ent")
    return VerifyCodeModel(
        success, ent?.optString("vtype") ?: "", ent?.optInt("status") == 1,
        ent?.optLong("captchaid") ?: 0L, ent?.optString("captchaurl"), msg
    )
}

/**
 * A login answer that names a user (mid above 0) signs that user in and is saved; any other
 * answer is a failure.
 */
internal fun loginResult(success: Boolean, msg: String?, data: JSONObject): LoginResultModel {
    if (!success || data.optLong("mid") <= 0) {
        return LoginResultModel(false, msg, data)
    }
    val account = AccountImpl.getCurrentAccount()
    account.updateLoginState(false, data.optLong("mid"), data.optString("pw"), data.optString("token"))
    account.updateMemberInfo(data)
    account.saveAccountData()
    account.saveLastLoginType(1)
    return LoginResultModel(true, null, data)
}
