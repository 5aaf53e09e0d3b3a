/*
 * Runs the phone-change flow on the server: it checks whether a number is registered, requests
 * verification codes (with a picture captcha when one is needed), checks a code, and sets the new
 * phone. Results reach the UI through the LiveData fields, except checkPhoneExists, which uses the
 * caller's lambdas. Requests are built in three ways: as BaseAccountTask subclasses, where
 * buildParams and getUrlSuffix define the request and AccountTaskCallbackExpanded receives the
 * reply; through HttpTaskBuilder; or by passing the call to accountTask. Results are assigned with
 * .value, which LiveData accepts only on the main thread, so these callbacks must arrive there.
 */
package com.obvalia.junior.settings

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.obvalia.account.AccountImpl
import com.obvalia.account.callback.AccountTaskCallbackExpanded
import com.obvalia.account.entity.KVerifyCodeType
import com.obvalia.account.tasks.BaseAccountTask
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import org.json.JSONException
import org.json.JSONObject

class ModifyViewModel : RendaVelViewModel() {

    val pictureCodeResult = MutableLiveData<GetVerifyCodeTaskResult>()
    /**
     * Set by both requestSecurityTicket and checkPhoneVerifyCode, but a non-null ticket comes only
     * from checkPhoneVerifyCode.
     */
    val checkVerifyCodeResult = MutableLiveData<CheckVerifyCodeTaskResult>()
    /**
     * Set by both modifyPhoneNumber and modifyPhoneNumberWithSecurity.
     */
    var phoneNumberModifiedResult = MutableLiveData<PhoneNumberModifiedTaskResult>()
    /**
     * Shared by getPictureVerifyCode and getVerifyCodeWithSecurity, so an observer cannot tell
     * from a value which of the two calls produced it.
     */
    var verifyCodeResult = MutableLiveData<GetVerifyCodeTaskResult>()

    /**
     * Reports through the given lambdas instead of LiveData: success receives ent.exist, and
     * failed receives the server message, which may be null.
     */
    fun checkPhoneExists(area: String,
                         phoneNumber:String,
                         success: (Boolean) -> Unit,
                         failed: (String?) -> Unit) {
        AccountHelper.getAccountTask().runTask(object : BaseAccountTask(object : AccountTaskCallbackExpanded {
            override fun onResult(isSuccess: Boolean, status: Int, message: String?, resData: JSONObject) {
                if (isSuccess) {
                    // optBoolean gives false when "exist" is missing, so a reply without that
                    // field reads as "not registered".
                    val result = resData.optJSONObject("ent").optBoolean("exist")
                    success.invoke(result)
                } else {
                    failed.invoke(message)
                }
            }
        }) {
            // cate is fixed at 1 here, as it is in checkPhoneVerifyCode and
            // getVerifyCodeWithSecurity.
            override fun buildParams(): JSONObject {
                return JSONObject().apply {
                    try {
                        put("area", area)
                        put("phone", phoneNumber)
                        put("cate", 1)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

            }

            override fun getUrlSuffix(): String {
                return "/base/account/phone/exist"
            }
        })

    }

    fun requestSecurityTicket(
        area: String?,
        phone: String?,
        verifyCode: String?,
        type: KVerifyCodeType
    ) {

        // the ticket delivered to this callback is not forwarded
        AccountHelper.getAccount().accountTask.checkVerifyCode(area, phone, verifyCode, type)  {
                // The second value from checkVerifyCode is ignored, and ext is forwarded
                // unchanged.
                success, _, errorFlag, errorMessage, ext ->
            postCheckVerifyCodeResult(verifyCode, success, errorFlag, errorMessage, ext)
        }
    }

    /**
     * Calls the security check endpoint directly, so unlike requestSecurityTicket it can read the
     * ticket from the reply.
     */
    fun checkPhoneVerifyCode(
        countryCode: String,
        type: String,
        phone: String,
        verifyCode: String
    ) {

        val param = JSONObject().apply {
            try {
                put("area", countryCode)
                put("phone", phone)
                put("cate", 1)
                put("vtype", type)
                put("code", verifyCode)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Starts empty and is filled only on success, so a failed result carries an empty map.
        val ext: HashMap<String, Any?> = HashMap()


        HttpTaskBuilder("/base/account/phone/code/security/check")
            .setLifecycleOwner(lifeCycleOwner)
            .setParams(param)
            .setListener { task ->
                handleCheckVerifyCodeResponse(ext, verifyCode, task)
            }
            .execute()
    }

    /**
     * Turns the HTTP reply into a CheckVerifyCodeTaskResult and sets it on checkVerifyCodeResult
     * in both the success and the failure branch.
     */
    private fun handleCheckVerifyCodeResponse(
        ext: HashMap<String, Any?>,
        verifyCode: String,
        task: HttpTask
    ) {
        if (task.result.success) {
            val resData = task.result.data
            // optString gives "" when ticket is missing, so a success result can carry an empty
            // ticket.
            val ticket = resData.optJSONObject("ent").optString("ticket")
            val extJson = resData.optJSONObject("ext")

            // copy the server's extra fields into the result map
            if (null != extJson) {
                val iterator = extJson.keys()
                var key : String?
                while (iterator.hasNext()) {
                    key = iterator.next()
                    // Values keep their JSON types: nested objects stay JSONObject or JSONArray,
                    // and JSON null becomes JSONObject.NULL.
                    ext[key] = extJson.opt(key)
                }
            }

            checkVerifyCodeResult.value = CheckVerifyCodeTaskResult(isSuccess = true,
                verifyCode = verifyCode, errorFlag = false,
                errorMessage = null, ext = ext, ticket = ticket)
        } else {
            // errorFlag is true only for error code -4; every other failure reports false.
            checkVerifyCodeResult.value = CheckVerifyCodeTaskResult(isSuccess = false,
                verifyCode = verifyCode, errorFlag = task.result.errorCode == -4,
                errorMessage = task.result.errorMessage(), ext = ext, ticket = null)
        }
    }

    /**
     * Used by requestSecurityTicket; the ticket is always null on this path.
     */
    private fun postCheckVerifyCodeResult(
        verifyCode: String?,
        success: Boolean,
        errorFlag: Boolean,
        errorMessage: String?,
        ext: HashMap<String, Any?>
    ) {
        checkVerifyCodeResult.value = CheckVerifyCodeTaskResult(
            isSuccess = success, verifyCode = verifyCode, errorFlag = errorFlag,
            errorMessage = errorMessage, ext = ext, ticket = null)
    }

    /**
     * captchaId and captchaCode carry the answer to an earlier picture challenge; the reply goes
     * through postVerifyCodeResult.
     */
    fun getPictureVerifyCode(
        area: String?,
        phone: String?,
        type: KVerifyCodeType?,
        captchaId: Long,
        captchaCode: String?
    ) {
        AccountHelper.getAccount().accountTask.getVerifyCode(
                area, phone, type, captchaId, captchaCode) { success, needPicture, pictureId, pictureUrl, errorFlag, errorMessage ->
                    postVerifyCodeResult(success, needPicture, pictureId, pictureUrl, errorFlag, errorMessage)
                }
    }

    /**
     * Unlike getPictureVerifyCode, this sends vtype as a raw string and builds the request itself.
     */
    fun getVerifyCodeWithSecurity(
        area: String?,
        type: String?,
        phone: String?,
        captchaId: Long?,
        captchaCode: String?
    ) {

        AccountHelper.getAccountTask().runTask(object : BaseAccountTask(object : AccountTaskCallbackExpanded {
            override fun onResult(isSuccess: Boolean, status: Int, message: String?, resData: JSONObject) {
                if (isSuccess) {
                    val entObject = resData.optJSONObject("ent")
                    // Only status 1 asks for a picture code. For example, ent
                    // {"status":1,"captchaid":42} gives needPicture true and id 42, while status 0
                    // or a missing status gives false.
                    var needPicture = entObject.optInt("status") == 1
                    var pictureUrlId = entObject.optLong("captchaid")
                    var pictureUrl = entObject.optString("captchaurl")

                    verifyCodeResult.value = GetVerifyCodeTaskResult(isSuccess = true,
                            needPictureCode = needPicture,
                            pictureCodeId = pictureUrlId,
                            pictureCodeUrl = pictureUrl,
                            isAlreadyRegistered = false,
                            errorMessage = "")
                } else {
                    // Failure always reports fixed defaults: no picture, id 0, empty URL, plus the
                    // server message.
                    verifyCodeResult.value = GetVerifyCodeTaskResult(isSuccess = false,
                            needPictureCode = false,
                            pictureCodeId = 0,
                            pictureCodeUrl = "",
                            isAlreadyRegistered = false,
                            errorMessage = message)
                }
            }
        }) {
            override fun buildParams(): JSONObject {
                return JSONObject().apply {
                    try {
                        put("area", area)
                        put("phone", phone)
                        put("cate", 1)
                        // org.json drops a key when put gets null, so a null captchaId,
                        // captchaCode, area or type is left out of the request.
                        put("captchaid", captchaId)
                        put("captchacode", captchaCode)
                        put("vtype", type)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun getUrlSuffix(): String {
                return "/base/account/auth/vcode/get"
            }

        })
    }

    private fun postVerifyCodeResult(
        success: Boolean,
        needVerify: Boolean,
        captchaId: Long,
        captchaUrl: String,
        errorFlag: Boolean,
        errorMessage: String?
    ) {
        // The fifth value, errorFlag, is passed by position into the slot that
        // getVerifyCodeWithSecurity fills by name as isAlreadyRegistered.
        verifyCodeResult.value = GetVerifyCodeTaskResult(
                success, needVerify, captchaId, captchaUrl, errorFlag, errorMessage)
    }

    /**
     * Used only by modifyPhoneNumber; the security path sets the LiveData directly.
     */
    private fun postPhoneNumberModifiedResult(success: Boolean, errorMessage: String?) {
        phoneNumberModifiedResult.value = PhoneNumberModifiedTaskResult(success, errorMessage)
    }

    fun modifyPhoneNumber(
            countryCode: String,
            phoneNumber: String,
            password: String,
            vertifyNumber: String
    ) {
        AccountHelper.getAccount().accountTask.modifyPhoneNumber(
                countryCode, phoneNumber, password, vertifyNumber) { success, errorMessage ->
            postPhoneNumberModifiedResult(success, errorMessage)
        }

    }

    /**
     * On success, updates the current account's phone, and its password when one was given, saves
     * it, and only then sets phoneNumberModifiedResult. The ticket is expected to come from
     * checkVerifyCodeResult.
     */
    fun modifyPhoneNumberWithSecurity(
        area: String?, phoneNumber: String?, password: String?, verifyCode: String?, ticket: String?
    ) {
        AccountHelper.getAccountTask().runTask(object :BaseAccountTask(object : AccountTaskCallbackExpanded {
            override fun onResult(isSuccess: Boolean, status: Int, message: String?, resData: JSONObject) {
                if (isSuccess){
                    // With no phone in ent, the null fallback is stored as the account's phone.
                    val phone = resData.optJSONObject("ent").optString("phone", null)
                    // An empty or null password leaves the stored password unchanged.
                    if (!TextUtils.isEmpty(password)){
                        AccountImpl.getCurrentAccount().password = password
                    }
                    AccountImpl.getCurrentAccount().phone = phone
                    // Saved after both fields are set, so the stored record holds both changes
                    // before observers are told.
                    AccountImpl.getCurrentAccount().saveAccountData()
                    phoneNumberModifiedResult.value = PhoneNumberModifiedTaskResult(true, null)
                } else {
                    phoneNumberModifiedResult.value = PhoneNumberModifiedTaskResult(false, message)
                }
            }

        }){
            override fun buildParams(): JSONObject {
                return JSONObject().apply {
                    try {
                        put("area", area)
                        put("phone", phoneNumber)
                        put("ticket", ticket)
                        // A null password is left out of the request, just like the other nullable
                        // values.
                        put("pw", password)
                        put("code", verifyCode)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun getUrlSuffix(): String {
                return "/base/account/phone/security/set"
            }

        })
    }

}
