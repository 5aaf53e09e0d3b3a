/*
 * Implements the login data store by sending each request through the account task from
 * AccountHelper. Some methods call a ready-made task method. Others run an anonymous
 * BaseAccountTask that supplies JSON params and a URL suffix, with the caller's callback given to
 * the task's constructor. The verify-code, picture-code and find-password paths get a lambda reply
 * instead, and the companion helpers repack its values into the onResult(flag, 0, text,
 * JSONObject) shape the callback takes; the class keeps no state between calls.
 */
package com.obvalia.junior_login.data

import com.obvalia.account.UserRegisterFields
import com.obvalia.account.UserRegisterFieldsV2
import com.obvalia.account.callback.AccountTaskCallbackExpanded
import com.obvalia.account.entity.KVerifyCodeType
import com.obvalia.account.tasks.BaseAccountTask
import com.obvalia.baselogic.base.AccountHelper
import org.json.JSONObject

/**
 * 登陆模块联网请求方法
 */
class LoginDataStoreImpl : LoginDataStoreDataStore {

    /**
     * The fields and the callback go straight to loginRegister; nothing is checked here.
     */
    override fun register(registerData: UserRegisterFields, result: AccountTaskCallbackExpanded){
        AccountHelper.getAccountTask().loginRegister(registerData,result)
    }

    /**
     * Uses the checkVerifyCode overload that takes a URL suffix string; the code the user typed is
     * carried into the reply JSON as verifyCode.
     */
    override fun checkRegisterVerifyCode(area: String?, phone: String?, code: String?,result: AccountTaskCallbackExpanded) {
        AccountHelper.getAccountTask().checkVerifyCode(
            area,
            phone,
            code,
            "/account/vcode/login/regist/check"
        ){isSuccess,newArea,without86,newPhone,map->
            invokeVerifyCheck(result,code,isSuccess,newArea,without86,newPhone,map)
        }
    }

    override fun loginWithAccount(
        area: String?,
        account: String?,
        password: String?,
        miniLogin: Boolean,
        result: AccountTaskCallbackExpanded
    ) {
        AccountHelper.getAccountTask().userLogin(area,account,password,miniLogin,result)
    }

    override fun readingLogin(authCode: String?, result: AccountTaskCallbackExpanded) {
        AccountHelper.getAccountTask().runTask(object : BaseAccountTask(result) {

            override fun buildParams(): JSONObject {
                // With Android's org.json, putting a null value removes the key, so a null
                // authCode sends an empty object.
                return JSONObject().apply { put("authcode", authCode) }
            }

            override fun getUrlSuffix(): String {
                return "/base/account/authcode/login"
            }
        })
    }

    override fun getPhoneVerifyCode(
        area: String?,
        phone: String?,
        code: String?,
        type: KVerifyCodeType?,
        result: AccountTaskCallbackExpanded
    ) {
        // Uses the overload that takes a KVerifyCodeType; unlike checkRegisterVerifyCode, the
        // entered code is not copied into the reply.
        AccountHelper.getAccountTask().checkVerifyCode(area,phone,code,type){isSuccess,newArea,without86,newPhone,map->
            invokeVerifyCode(result,isSuccess,newArea,without86,newPhone,map)
        }
    }

    override fun getPictureVerifyCode(
        area: String?,
        phone: String?,
        type: KVerifyCodeType?,
        captchaId: Long?,
        captchaCode: String?,
        result: AccountTaskCallbackExpanded
    ) {
        // A null captchaId is sent as 0. Inside the lambda, the reply's captchaId shadows the
        // parameter, so the id returned by the server is the one that reaches invokePictureCode.
        AccountHelper.getAccountTask().getVerifyCode(area,phone,type,captchaId ?: 0L,captchaCode){isSuccess, needCaptcha, captchaId, captchaUrl, canRefresh, msg ->
            invokePictureCode(result,isSuccess,needCaptcha,captchaId,captchaUrl,canRefresh,msg)
        }
    }

    override fun checkVerifyCode(
        area: String?,
        phone: String?,
        vCode: String?,
        vType: String?,
        result: AccountTaskCallbackExpanded
    ) {
        // Routed through findPassword; only the success flag and the message come back, paired
        // with an empty JSON object.
        AccountHelper.getAccountTask().findPassword(area,phone,vCode,vType){isSuccess,msg->
            invokeAuthResult(result,isSuccess,msg)
        }
    }

    override fun getEmailVerifyCode(
        email: String?,
        captchaId: Long?,
        captchaCode: String?,
        result: AccountTaskCallbackExpanded
    ) {
        AccountHelper.getAccountTask().runTask(object : BaseAccountTask(result) {

            override fun buildParams(): JSONObject {
                val paramsJson = JSONObject()
                // An exception here stops filling at that field, and the partly filled object is
                // still returned; a null captchaId or captchaCode leaves that key out.
                try {
                    paramsJson.put("cate", 1)
                    paramsJson.put("email", email)
                    paramsJson.put("vtype", "email_login")
                    paramsJson.put("captchaid", captchaId)
                    paramsJson.put("captchacode", captchaCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return paramsJson
            }

            override fun getUrlSuffix(): String {
                return "/baseapi/base/account/email/vcode/get"
            }
        })
    }

    override fun registerWithEmail(
        email: String?,
        password: String?,
        code: String?,
        referrer: String?,
        result: AccountTaskCallbackExpanded
    ) {
        // email, password, code and referrer come from the caller, while atype is fixed at 0 and
        // cate at 1; loginRegisterV2 then reports to result.
        val registerFields = UserRegisterFieldsV2()
        registerFields.email = email
        registerFields.password = password
        registerFields.code = code
        registerFields.atype = 0
        registerFields.cate = 1
        registerFields.referrer = referrer
        AccountHelper.getAccountTask().loginRegisterV2(registerFields,result)
    }

    override fun emailVCodeLoginTask(
        email: String?,
        code: String?,
        vType: String?,
        result: AccountTaskCallbackExpanded
    ) {
        AccountHelper.getAccountTask().runTask(object : BaseAccountTask(result) {

            // Same cate as registerWithEmail, but atype is 1 and the caller's code and vType are
            // added; the request goes to the email register suffix.
            override fun buildParams(): JSONObject {
                val paramsJson = JSONObject()
                try {
                    paramsJson.put("cate", 1)
                    paramsJson.put("email", email)
                    paramsJson.put("atype", 1)
                    paramsJson.put("code", code)
                    paramsJson.put("vtype", vType)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return paramsJson
            }

            override fun getUrlSuffix(): String {
                return "/baseapi/base/account/email/register"
            }
        })
    }

    override fun getRegisterVerifyCode(area: String?, phone: String?, captchaId: Long?, captchaCode: String?, result: AccountTaskCallbackExpanded) {
        AccountHelper.getAccountTask().runTask(object : BaseAccountTask(result) {

            override fun buildParams(): JSONObject {
                val paramsJson = JSONObject()
                try {
                    // area and phone go out as given, and a null one drops out of the JSON.
                    paramsJson.put("area", area)
                    paramsJson.put("phone", phone)
                    paramsJson.put("cate", 1)
                    paramsJson.put("captchaid", captchaId)
                    paramsJson.put("captchacode", captchaCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return paramsJson
            }

            override fun getUrlSuffix(): String {
                return "/base/account/vcode/login/regist/get"
            }
        })
    }

    companion object{
        /**
         * 校验验证码接口回调
         * @param result 接口回调
         * @param vCode 验证码
         * @param refreshCaptcha 是否需要刷新获取新的图形验证码
         * @param area 国家码
         * @param would86 是否自动去掉国家码
         * @param phone 手机号码
         * @param ext 额外数据
         */
        private fun invokeVerifyCheck(result: AccountTaskCallbackExpanded, vCode:String?, refreshCaptcha:Boolean, area:String?, would86:Boolean, phone:String?, ext:HashMap<String,Any>){
            // verifyCode is put first, so an ext entry with the same key overwrites it: for ext
            // {verifyCode=9}, the reply carries 9, not the typed code. The flag becomes onResult's
            // first argument and phone its text.
            val jsonObj = JSONObject()
            jsonObj.put("verifyCode",vCode)
            ext.forEach {
                jsonObj.put(it.key, it.value)
            }
            result.onResult(refreshCaptcha, 0, phone, jsonObj)
        }

        /**
         * 获取验证码接口回调
         * @param result 接口回调
         * @param refreshCaptcha 是否需要刷新获取新的图形验证码
         * @param area 国家码
         * @param would86 是否自动去掉国家码
         * @param phone 手机号码
         * @param ext 额外数据
         */
        private fun invokeVerifyCode(result: AccountTaskCallbackExpanded, refreshCaptcha:Boolean, area:String?, would86:Boolean, phone:String?, ext: HashMap<String,Any>){
            // Same as invokeVerifyCheck without the verifyCode entry: the reply is phone as the
            // text plus ext copied key by key.
            val jsonObj = JSONObject()
            ext.forEach {
                jsonObj.put(it.key, it.value)
            }
            result.onResult(refreshCaptcha, 0, phone, jsonObj)
        }

        /**
         * 图形验证码接口回调
         * @param result 接口回调
         * @param success 是否成功
         * @param needPictureCode 是否需要图形验证码
         * @param id 验证码id
         * @param url 验证码地址
         * @param canRefresh 是否支持刷新
         * @param msg 额外信息
         */
        private fun invokePictureCode(result: AccountTaskCallbackExpanded, success: Boolean, needPictureCode: Boolean, id: Long, url: String?, canRefresh: Boolean, msg: String?){
            // The picture-code state goes under the keys needPictureCode, pictureCodeId and
            // pictureUrl, and msg becomes the text argument.
            val jsonObj = JSONObject()
            jsonObj.put("needPictureCode",needPictureCode)
            jsonObj.put("pictureCodeId",id)
            jsonObj.put("pictureUrl",url)
            result.onResult(success, 0, msg, jsonObj)
        }

        /**
         * 校验验证码结果回调
         */
        private fun invokeAuthResult(result: AccountTaskCallbackExpanded, success: Boolean, msg: String?) {
            // An empty object is still sent, so the callback receives a non-null JSON object even
            // when only the flag and message matter.
            val objData = JSONObject()
            result.onResult(success, 0, msg, objData)
        }
    }
}
