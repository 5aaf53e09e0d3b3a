/*
 * Runs phone-based account operations for login screens: requesting and checking verification
 * codes, password and auth-code login, registration, phone changes and password recovery. Each
 * method starts an asynchronous request, either through a ready-made call on
 * AccountHelper.getAccountTask() or through an anonymous BaseAccountTask that supplies its own
 * JSON body and URL suffix. The completion callback turns the server reply into a result object.
 * Most results reach observers through postValue on one of six LiveData fields, so callbacks may
 * run off the main thread. Several methods share a field, so an observer sees whichever request
 * finished last, while checkPhoneExists and authCodeLogin report through caller-supplied callbacks
 * instead.
 */
package com.obvalia.login.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.obvalia.account.AccountImpl
import com.obvalia.account.UserRegisterFields
import com.obvalia.account.callback.AccountTaskCallbackExpanded
import com.obvalia.account.entity.KVerifyCodeType
import com.obvalia.account.tasks.BaseAccountTask
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.login.model.CheckVerifyCodeTaskResult
import com.obvalia.login.model.FindPasswordTaskResult
import com.obvalia.login.model.GetVerifyCodeTaskResult
import com.obvalia.login.model.LoginRegisterTaskResult
import com.obvalia.login.model.PhoneNumberModifiedTaskResult
import com.obvalia.login.model.UserLoginTaskResult
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import org.json.JSONException
import org.json.JSONObject

/**
 * Nothing here clears a LiveData between requests, so each field keeps its last posted value, and
 * a newly attached observer receives that value at once.
 */
@Suppress("unused")
class LoginViewModel : RendaVelViewModel() {

    /**
     * Fed only by findPassword.
     */
    val findPasswordResult: MutableLiveData<FindPasswordTaskResult> = MutableLiveData()
    /**
     * 获取验证码
     */
    val verifyCodeResult: MutableLiveData<GetVerifyCodeTaskResult> = MutableLiveData()

    /**
     * Fed only by loginWithPassword.
     */
    val userLoginResult: MutableLiveData<UserLoginTaskResult> = MutableLiveData()

    /**
     * Shared by checkVerifyCode, checkVerifyCodeWithType and checkSecurityVerifyCode; only the
     * last one ever fills reTicket, and the other two post null there.
     */
    val checkVerifyCodeResult: MutableLiveData<CheckVerifyCodeTaskResult> = MutableLiveData()

    /**
     * Shared by resetPasswordByPhone and modifyPhoneNumberWithSecurity, so observers cannot tell
     * from the value which of the two produced it.
     */
    val phoneModifiedResult: MutableLiveData<PhoneNumberModifiedTaskResult> = MutableLiveData()

    /**
     * Fed only by register.
     */
    val loginRegisterResult: MutableLiveData<LoginRegisterTaskResult> = MutableLiveData()

    /**
     * Passes a fixed path string where the typed variant passes a KVerifyCodeType, then forwards
     * all six callback values into the result unchanged.
     */
    fun requestVerifyCode(countryCode: String, phone: String, captchaId: Long, pictureCode: String) {
        AccountHelper.getAccountTask().getVerifyCode(countryCode, phone,
                "/base/account/vcode/login/regist/get", captchaId, pictureCode
        ) { success, isRegistered, resCaptchaId, pictureUrl, codeValid, msg ->
            verifyCodeResult.postValue(GetVerifyCodeTaskResult(success, isRegistered, resCaptchaId, pictureUrl, codeValid, msg))
        }
    }

    //请求验证码
    fun requestVerifyCodeWithType(countryCode: String, phone: String, type: KVerifyCodeType, captchaId: Long, pictureCode: String) {
        // Posts to the same verifyCodeResult as requestVerifyCode, with the same result shape.
        AccountHelper.getAccountTask().getVerifyCode(countryCode, phone,
                type, captchaId, pictureCode
        ) { success, isRegistered, resCaptchaId, pictureUrl, codeValid, msg ->
            verifyCodeResult.postValue(GetVerifyCodeTaskResult(success, isRegistered, resCaptchaId, pictureUrl, codeValid, msg))
        }
    }

    /**
     * Builds its own request instead of using a helper call. On success, status 1 maps to
     * isRegistered, codeValid is fixed at false and the message is empty. For example, ent
     * {status:1, captchaid:42} posts (true, true, 42, url, false, "").
     */
    fun getVerifyCodeWithSecurity(countryCode: String, type: String, phone: String, captchaId: Long, pictureCode: String) {
        AccountHelper.getAccountTask().runTask(object : BaseAccountTask(object: AccountTaskCallbackExpanded {
            override fun onResult(success: Boolean, errorCode: Int, errorMessage: String?, resData: JSONObject) {
                if (success) {
                    val result = resData.optJSONObject("ent")
                    val isRegistered = result.optInt("status") == 1
                    val captchaId = result.optLong("captchaid")
                    val pictureCodeUrl = result.optString("captchaurl")

                    verifyCodeResult.postValue(GetVerifyCodeTaskResult(true, isRegistered, captchaId, pictureCodeUrl, false, ""))
                } else {
                    // On failure the captcha id is 0 and the picture URL is empty, so observers
                    // get only errorMessage.
                    verifyCodeResult.postValue(GetVerifyCodeTaskResult(false, false, 0, "", false, errorMessage))
                }
            }
        }) {
            // A JSONException is printed and swallowed, so whatever keys were already put are
            // still returned and sent.
            override fun buildParams(): JSONObject {
                val params = JSONObject()
                try {
                    params.put("area", countryCode)
                    params.put("phone", phone)
                    params.put("cate", 1)
                    params.put("captchaid", captchaId)
                    params.put("captchacode", pictureCode)
                    params.put("vtype", type)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return params
            }

            override fun getUrlSuffix(): String {
                return "/base/account/auth/vcode/get"
            }

        })
    }

    /**
     * errorCode is ignored. autopasswd defaults to false when the reply lacks it.
     */
    fun register(registerData: UserRegisterFields) {
        AccountHelper.getAccountTask().loginRegister(registerData) { success, errorCode, errorMessage, resData ->
            this.loginRegisterResult.postValue(LoginRegisterTaskResult(success, resData.optBoolean("autopasswd", false), errorMessage))
        }
    }

    /**
     * Delegates to the helper's modifyPhoneNumber and forwards only success and message.
     */
    fun resetPasswordByPhone(countryCode: String, phoneNumber: String, password: String, vertifyNumber: String) {
        AccountHelper.getAccountTask().modifyPhoneNumber(countryCode, phoneNumber, password, vertifyNumber) { success, message ->
            phoneModifiedResult.postValue(PhoneNumberModifiedTaskResult(success, message))
        }
    }

    /**
     * Sends the ticket as given; checkSecurityVerifyCode is the method here that obtains one from
     * the server, as reTicket.
     */
    fun modifyPhoneNumberWithSecurity(countryCode: String, phoneNumber: String, password: String, vertifyNumber: String, ticket: String) {
        AccountHelper.getAccountTask().runTask(object : BaseAccountTask(object : AccountTaskCallbackExpanded {
            override fun onResult(success: Boolean, errorCode: Int, errorMessage: String?, resData: JSONObject) {
                if (success) {
                    val result = resData.optJSONObject("ent")
                    // optString with a null fallback yields null when ent has no phone, and that
                    // null is then stored by setPhone.
                    val accountPhone = result.optString("phone", null)

                    // An empty password is still sent as pw but leaves the locally stored password
                    // unchanged.
                    if (!TextUtils.isEmpty(password)) {
                        AccountImpl.getCurrentAccount().setPassword(password)
                    }
                    AccountImpl.getCurrentAccount().setPhone(accountPhone)

                    // Persisting after both setters writes the new password and phone together in
                    // one save.
                    AccountImpl.getCurrentAccount().saveAccountData()
                    phoneModifiedResult.postValue(PhoneNumberModifiedTaskResult(true, null))
                } else {
                    phoneModifiedResult.postValue(PhoneNumberModifiedTaskResult(false, errorMessage))
                }
            }
        }) {
            override fun buildParams(): JSONObject {
                val params = JSONObject()
                try {
                    params.put("area", countryCode)
                    params.put("phone", phoneNumber)
                    params.put("ticket", ticket)
                    params.put("pw", password)
                    params.put("code", vertifyNumber)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return params
            }

            override fun getUrlSuffix(): String {
                return "/base/account/phone/security/set"
            }
        })
    }

    /**
     * Forwards all four callback values, including the raw response, for the observer to
     * interpret.
     */
    fun loginWithPassword(countryCode: String, phone: String, password: String, countryChanged: Boolean) {
        AccountHelper.getAccountTask().userLogin(countryCode, phone, password, countryChanged) { success, errorCode, errorMessage, resData ->
            userLoginResult.postValue(UserLoginTaskResult(success, errorCode, errorMessage, resData))
        }
    }

    /**
     * Reports to the caller's listener rather than a LiveData. On success with a positive mid,
     * saveAccountInfo runs before saveAccountData so the persisted data includes the new login
     * state and member info; then the last login type is recorded and the listener gets code 0.
     */
    fun authCodeLogin(authCode: String, listener: AccountTaskCallbackExpanded) {
        AccountHelper.getAccountTask().runTask(object : BaseAccountTask(object: AccountTaskCallbackExpanded {
            override fun onResult(success: Boolean, errorCode: Int, errorMessage: String?, resData: JSONObject) {
                if (success) {
                    if (hasValidMid(resData)) {
                        saveAccountInfo(resData)

                        AccountImpl.getCurrentAccount().saveAccountData()
                        AccountImpl.getCurrentAccount().saveLastLoginType(1)

                        listener.onResult(true, 0, "", resData)
                    }
                } else {
                    // Passes a fresh empty JSONObject, not the server's response data, alongside
                    // the error code and message.
                    listener.onResult(false, errorCode, errorMessage, JSONObject())
                }
            }
        }) {
            // The locale, h_src and cate values are constants, so only authCode varies between
            // calls.
            override fun buildParams(): JSONObject {
                val params = JSONObject()
                try {
                    params.put("h_lc", "zh-Hans-CN")
                    params.put("h_src", 5)
                    params.put("cate", 1)
                    params.put("authcode", authCode)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return params
            }

            override fun getUrlSuffix(): String {
                return "/base/account/authcode/login"
            }
        })
    }

    /**
     * @param area 当前用户选择手机号码所处地区的国家码，e.g. 中国的国家码为86
     * @param phoneNumber 手机号码
     */
    fun checkPhoneExists(area: String, phoneNumber: String, success: (exists: Boolean) -> Unit, failed: (String?) -> Unit) {
        // On success reads ent.exist, defaulting to false when the key is absent, and hands it to
        // the caller's success callback; on failure the server message goes to failed.
        AccountHelper.getAccountTask().runTask(object : BaseAccountTask(object : AccountTaskCallbackExpanded {
            override fun onResult(success: Boolean, errorCode: Int, errorMessage: String?, resData: JSONObject) {
                if (success) {
                    val jsonObject: JSONObject = resData.optJSONObject("ent")
                    val exist = jsonObject.optBoolean("exist")
                    this@LoginViewModel.run { success(exist) }
                } else {
                    failed(errorMessage)
                }
            }
        }) {
            override fun getUrlSuffix(): String {
                return "/base/account/phone/exist"
            }

            override fun buildParams(): JSONObject {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("area", area)
                    jsonObject.put("phone", phoneNumber)
                    jsonObject.put("cate", 1)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return jsonObject
            }
        })
    }

    /**
     * The second callback value is dropped, and the submitted code is echoed into the result so
     * observers know which code the outcome belongs to.
     */
    fun checkVerifyCode(countryCode: String, phone: String, verifyCode: String) {
        AccountHelper.getAccountTask().checkVerifyCode(countryCode, phone, verifyCode,
                "/account/vcode/login/regist/check") { success, _, isExceedLimitation, exceedErrorMessage, resExt ->
            checkVerifyCodeResult.postValue(CheckVerifyCodeTaskResult(success, verifyCode, isExceedLimitation, exceedErrorMessage, resExt, null))
        }
    }

    //校验验证码
    fun checkVerifyCodeWithType(countryCode: String, phone: String, verifyCode: String, type: KVerifyCodeType) {
        // Same result mapping as checkVerifyCode, differing only in passing a KVerifyCodeType
        // instead of a path.
        AccountHelper.getAccountTask().checkVerifyCode(countryCode, phone, verifyCode, type) { success, _, isExceedLimitation, exceedErrorMessage, resExt ->
            checkVerifyCodeResult.postValue(CheckVerifyCodeTaskResult(success, verifyCode, isExceedLimitation, exceedErrorMessage, resExt, null))
        }
    }

    /**
     * Uses HttpTaskBuilder directly, bound to the inherited lifeCycleOwner, instead of an account
     * task; the request body is built before the builder is created.
     */
    fun checkSecurityVerifyCode(countryCode: String, type: String, phone: String, verifyCode: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("area", countryCode)
            jsonObject.put("phone", phone)
            jsonObject.put("cate", 1)
            jsonObject.put("vtype", type)
            jsonObject.put("code", verifyCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Created once per call and filled only on success, so a failed check posts an empty map.
        val resExt = HashMap<String, Any>()
        HttpTaskBuilder("/base/account/phone/code/security/check").setLifecycleOwner(lifeCycleOwner)
                .setParams(jsonObject)
                .setListener { task ->
                    val result =  task.result
                    if (result.success) {
                        // The ticket comes from ent.ticket and is what
                        // modifyPhoneNumberWithSecurity later sends.
                        val ticket = result.data.optJSONObject("ent")
                                .optString("ticket")

                        val ext = result.data.optJSONObject("ext")
                        if (ext != null) {
                            // Copies every ext key into resExt with its raw value.
                            for (key in ext.keys()) {
                                resExt[key] = ext.opt(key)
                            }
                        }

                        checkVerifyCodeResult.postValue(CheckVerifyCodeTaskResult(true, verifyCode, reIsExceedLimitation = false, reExceedErrorMessage = null,
                            reExt = resExt, reTicket = ticket))
                    } else {
                        // Only errorCode -4 sets reIsExceedLimitation. For example, -4 posts
                        // (false, code, true, message, {}, null), while any other failing code
                        // posts the same with false.
                        checkVerifyCodeResult.postValue(CheckVerifyCodeTaskResult(false, verifyCode, reIsExceedLimitation = result.errorCode == -4,
                            reExceedErrorMessage = result.errorMessage(), reExt = resExt, reTicket = null))

                    }
                }.execute()
    }

    /**
     * All arguments are nullable and forwarded to the helper untouched.
     */
    fun findPassword(countryCode: String?, accountAuth: String?, vcodeType: String?, vcode: String?) {
        AccountHelper.getAccountTask().findPassword(countryCode, accountAuth, vcodeType, vcode) { success, message ->
            findPasswordResult.postValue(FindPasswordTaskResult(success, message))
        }
    }

    /**
     * 判断用户登录是否合法有效
     */
    private fun hasValidMid(resData: JSONObject?): Boolean {
        // A null response or a missing mid gives 0. For example, mid 12345 returns true, while 0
        // or any negative value returns false.
        val mid: Long = resData?.optLong("mid") ?: 0L
        return mid > 0
    }

    /**
     * 保存登录用户的信息
     */
    private fun saveAccountInfo(resData: JSONObject?) {
        //登录成功, 保存用户信息
        val accountHelper = AccountImpl.getCurrentAccount()
        // A null response changes nothing. Otherwise it marks the account logged in with mid, pw
        // and token, where missing strings become empty, then updates member info from the same
        // object.
        if (resData != null) {
            accountHelper.updateLoginState(true, resData.optLong("mid"), resData.optString("pw"),
                resData.optString("token"))
            accountHelper.updateMemberInfo(resData)
        }
    }
}
