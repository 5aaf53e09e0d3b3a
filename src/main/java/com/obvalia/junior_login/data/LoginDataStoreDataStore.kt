package com.obvalia.junior_login.data

import com.obvalia.account.UserRegisterFields
import com.obvalia.account.callback.AccountTaskCallbackExpanded
import com.obvalia.account.entity.KVerifyCodeType

/**
 * 登陆模块联网请求
 */
interface LoginDataStoreDataStore {

    /**
     * 注册新用户
     * @param registerData 注册数据
     * @param result 结果回调
     */
    fun register(registerData : UserRegisterFields, result: AccountTaskCallbackExpanded)

    /**
     * 校验注册验证码接口
     * @param area 国家码
     * @param phone  电话号码
     * @param code 验证码
     * @param result 结果回调
     */
    fun checkRegisterVerifyCode(area : String?,phone : String?,code : String?,result: AccountTaskCallbackExpanded)

    /**
     * 密码登录
     * @param area 国家码
     * @param account  账号
     * @param password 密码
     * @param miniLogin 是否为小窗登录
     * @param result 结果回调
     */
    fun loginWithAccount(area : String?,account : String?,password : String?,miniLogin : Boolean,result: AccountTaskCallbackExpanded)

    /**
     * 授权码登录
     * @param authCode 授权码
     * @param result 结果回调
     */
    fun readingLogin(authCode : String?,result: AccountTaskCallbackExpanded)

    /**
     * 获取手机验证码
     * @param area 国家码
     * @param phone  电话号码
     * @param code 验证码
     * @param type 验证码类型
     * @param result 结果回调
     */
    fun getPhoneVerifyCode(area : String?,phone : String?,code : String?,type : KVerifyCodeType?,result: AccountTaskCallbackExpanded)

    /**
     * 获取图形验证码
     * @param area 国家码
     * @param phone  电话号码
     * @param type 验证码类型
     * @param captchaId 图形验证码id
     * @param captchaCode 图形验证码
     * @param result 结果回调
     */
    fun getPictureVerifyCode(area : String?,phone : String?,type : KVerifyCodeType?,captchaId:Long?,captchaCode : String?,result: AccountTaskCallbackExpanded)

    /**
     * 校验验证码
     * @param area 国家码
     * @param phone  电话号码
     * @param vCode 验证码
     * @param vType 验证码使用方
     * @param result 结果回调
     */
    fun checkVerifyCode(area : String?,phone : String?,vCode : String?,vType : String?,result: AccountTaskCallbackExpanded)


    /**
     * 获取邮件验证码
     * @param email 邮箱
     * @param captchaId 图形验证码id
     * @param captchaCode 图形验证码
     * @param result 返回结果回调
     */
    fun getEmailVerifyCode(email : String?,captchaId:Long?,captchaCode : String?,result: AccountTaskCallbackExpanded)

    /**
     * 邮箱注册
     * @param email 邮箱
     * @param password 密码
     * @param code 邮箱验证码
     * @param referrer 注册附加信息
     * @param result 返回结果回调
     */
    fun registerWithEmail(email : String?,password : String?,code:String?,referrer:String?, result: AccountTaskCallbackExpanded)

    /**
     * 邮箱验证码登录
     * @param email 邮箱
     * @param code  邮箱验证码
     * @param vType 验证码类型
     * @param result 返回结果回调
     */
    fun emailVCodeLoginTask(email : String?,code : String?,vType:String?,result :AccountTaskCallbackExpanded)

    /**
     * 获取注册验证码
     * @param area 国家码
     * @param phone  电话号码
     * @param captchaId 图形验证码id
     * @param captchaCode 图形验证码
     * @param result 结果回调
     */
    fun getRegisterVerifyCode(area : String?,phone : String?,captchaId : Long?,captchaCode : String?,result: AccountTaskCallbackExpanded)
}
