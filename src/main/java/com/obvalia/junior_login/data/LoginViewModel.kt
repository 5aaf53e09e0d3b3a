/*
 * Turns login screen actions into data store requests and publishes each outcome as a
 * LoginUIStates value on a shared flow. The UI calls handleAction, which routes every action to
 * one private method. Each request method calls LoginDataStoreDataStore and, in its callback, maps
 * success to a state and failure to Error with the returned code and message. Some flows also
 * write the current account from the response and persist it before reporting success. Results
 * reach the UI only through getViewStates, and with no replay a screen sees only the states
 * emitted while it is collecting.
 */
package com.obvalia.junior_login.data

import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.account.AccountImpl
import com.obvalia.account.UserRegisterFields
import com.obvalia.account.entity.KVerifyCodeType
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.constants.BaseEventType
import com.obvalia.baselogic.utils.manage.PadManager
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class LoginViewModel : RendaVelViewModel() {

    /**
     * Resolved from LoginDIGraph on first use rather than at construction, and every request below
     * goes through this one instance.
     */
    private val loginDataStore: LoginDataStoreDataStore by lazy {
        LoginDIGraph.getDataStore()
    }

    /**
     * A default MutableSharedFlow has no replay and no buffer: a state emitted while no collector
     * is active is dropped, and emit suspends until every active collector has taken it.
     */
    private val viewStates: MutableSharedFlow<LoginUIStates> = MutableSharedFlow()

    /**
     * Single entry point from the UI; each action's fields are unpacked and passed to one private
     * method, and only LoginSuccess leads to local navigation instead of a data store call.
     */
    fun handleAction(action: LoginUIAction) {
        when (action) {
            is LoginUIAction.PasswordLogin -> {
                requestPasswordLogin(action.countryCode, action.phone, action.password, action.isSavedAccount)
            }
            is LoginUIAction.EmailVerifyCodeLogin -> {
                requestEmailVerifyCodeLogin(action.email, action.verifyCode, action.vtype)
            }
            is LoginUIAction.GetEmailVerifyCode -> {
                requestEmailVerifyCode(action.email, action.pictureCodeId, action.pictureCode)
            }
            is LoginUIAction.GetRegisterVerifyCode -> {
                requestRegisterVerifyCode(
                    action.countryCode,
                    action.phone,
                    action.pictureCodeId,
                    action.pictureCode
                )
            }
            is LoginUIAction.PhoneVerifyCodeLogin -> {
                requestPhoneVerifyCodeLogin(
                    action.countryCode,
                    action.phone,
                    action.verifyCode,
                    action.vtype
                )
            }
            is LoginUIAction.CheckRegisterVerifyCode -> {
                requestCheckRegisterVerifyCode(
                    action.countryCode,
                    action.phone,
                    action.verifyCode
                )
            }
            is LoginUIAction.RegisterLogin -> {
                requestRegisterLogin(action.data)
            }
            is LoginUIAction.GetVerifyCode -> {
                requestVerifyCode(
                    action.countryCode,
                    action.phone,
                    action.type,
                    action.pictureCodeId,
                    action.pictureCode
                )
            }
            is LoginUIAction.CheckVerifyCode -> {
                requestCheckVerifyCode(
                    action.countryCode,
                    action.phone,
                    action.verifyCode,
                    action.verifyCodeType
                )
            }
            is LoginUIAction.SetNewPassword -> {
                requestSetNewPassword(
                    action.countryCode,
                    action.phone,
                    action.verifyCode,
                    action.password
                )
            }
            is LoginUIAction.LoginSuccess -> {
                // Needs no server call: it re-saves the current account and leaves the login
                // screens.
                navigateAfterLogin()
            }
            is LoginUIAction.ReadingLogin -> {
                requestReadingLogin(action.authCode)
            }
        }
    }

    private fun navigateAfterLogin() {
        // Rewrites the login state from the account's own current id, password and token, so only
        // the first argument changes to false and the values stored by the login flow are kept.
        AccountImpl.getCurrentAccount().updateLoginState(
            false,
            AccountImpl.getCurrentAccount().getUserId(),
            AccountImpl.getCurrentAccount().getPassword(),
            AccountImpl.getCurrentAccount().getToken()
        )
        // Saved before the events and navigation below, so the updated state is persisted before
        // other screens react.
        AccountImpl.getCurrentAccount().saveAccountData()
        // Posted on the default EventBus in both modes, before any navigation.
        EventBus.getDefault().post(Event(BaseEventType.DESTROY_ALL_ACTIVITIES))
        // Both branches open the splash route; only outside pad mode is
        // NORMAL_JUNIOR_LOGIN_SUCCESS also posted, and it goes out before the navigation.
        if (!PadManager.instance.isPadModeEnabled()) {
            EventBus.getDefault().post(Event(BaseEventType.NORMAL_JUNIOR_LOGIN_SUCCESS))
            ARouter.getInstance()
                .build(BaseAppHelper.getSplashRoute())
                .navigation()
        } else {
            ARouter.getInstance()
                .build(BaseAppHelper.getSplashRoute())
                .navigation()
        }
    }

    private fun requestRegisterVerifyCode(
        countryCode: String?,
        phone: String?,
        pictureCodeId: Long?,
        pictureCode: String?
    ) {
        loginDataStore.getRegisterVerifyCode(
            countryCode,
            phone,
            pictureCodeId,
            pictureCode
        ) { success, code, msg, data ->
            if (success) {
                // 根据实际响应结构提取字段
                val ent = data.optJSONObject("ent")
                // A missing ent gives null, and null == 1 is false, so only a status of exactly 1
                // asks for a picture code; e.g. ent {status:1, captchaid:42} gives true and id 42,
                // while status 0 or no status gives false.
                val needPictureCode = ent?.optInt("status") == 1
                // optLong returns 0 for a missing key and the elvis covers a missing ent, so the
                // id is never null and is 0 whenever the field is absent.
                val pictureCodeId = ent?.optLong("captchaid") ?: 0L
                val pictureCodeUrl = ent?.optString("captchaurl") ?: ""
                // Unlike the other fields, vtype stays nullable: null when ent is absent, an empty
                // string when only the key is missing.
                val vtype = ent?.optString("vtype")
                sendViewStates(
                    LoginUIStates.ShowPictureCode(
                        needPictureCode = needPictureCode,
                        pictureCodeId = pictureCodeId,
                        pictureCodeUrl = pictureCodeUrl,
                        vType = vtype
                    )
                )
            } else {
                sendViewStates(
                    LoginUIStates.Error(
                        code = code,
                        msg = msg
                    )
                )
            }
        }
    }

    private fun requestVerifyCode(
        countryCode: String?,
        phone: String?,
        type: KVerifyCodeType?,
        pictureCodeId: Long?,
        pictureCode: String?
    ) {
        // Unlike the register and email variants, this response is read at top level with no ent
        // wrapper and other key names, and vType comes from the requested type's enum name, or
        // null when type is null.
        loginDataStore.getPictureVerifyCode(
            countryCode,
            phone,
            type,
            pictureCodeId,
            pictureCode
        ) { success, code, msg, data ->
            if (success) {
                // 根据实际响应结构提取字段
                val needPictureCode = data.optBoolean("needPictureCode")
                // Missing keys fall back to org.json defaults: false, 0 and an empty URL.
                val pictureCodeId = data.optLong("pictureCodeId")
                val pictureCodeUrl = data.optString("pictureUrl")
                sendViewStates(
                    LoginUIStates.ShowPictureCode(
                        needPictureCode = needPictureCode,
                        pictureCodeId = pictureCodeId,
                        pictureCodeUrl = pictureCodeUrl,
                        vType = type?.name
                    )
                )
            } else {
                sendViewStates(
                    LoginUIStates.Error(
                        code = code,
                        msg = msg
                    )
                )
            }
        }
    }

    private fun requestReadingLogin(authCode: String?) {
        loginDataStore.readingLogin (
            authCode) { success, code, msg, data ->
            if (success) {
                // A successful call still counts as a failure unless the response carries a
                // positive mid; a missing mid reads as 0, and the Error state then carries the
                // code and message of that successful response.
                if (data.optLong("mid") > 0) {
                    // Login state, then member info, then one saveAccountData, so the single save
                    // that follows covers both updates.
                    AccountImpl.getCurrentAccount().updateLoginState(
                        true,
                        data.optLong("mid"),
                        data.optString("pw"),
                        data.optString("token")
                    )
                    AccountImpl.getCurrentAccount().updateMemberInfo(data)
                    AccountImpl.getCurrentAccount().saveAccountData()
                    AccountImpl.getCurrentAccount().saveLastLoginType(1)
                    // optBoolean yields false when the flag is absent, so needBindPhone is false
                    // in that case.
                    val needPhone = data.optBoolean("isneedbindphone")
                    sendViewStates(LoginUIStates.ReadingLoginSuccess(needBindPhone = needPhone))
                } else {
                    sendViewStates(
                        LoginUIStates.Error(
                            code = code,
                            msg = msg
                        )
                    )
                }
            } else {
                sendViewStates(
                    LoginUIStates.Error(
                        code = code,
                        msg = msg
                    )
                )
            }
        }
    }

    private fun requestRegisterLogin(data: UserRegisterFields) {
        // The lambda's data parameter shadows the method's registration fields; the response body
        // is not read, and only success or failure reaches the UI.
        loginDataStore.register(
            data
        ) { success, code, msg, data ->
            if (success) {
                sendViewStates(LoginUIStates.LoginSuccess)
            } else {
                sendViewStates(
                    LoginUIStates.Error(
                        code = code,
                        msg = msg
                    )
                )
            }
        }
    }

    private fun requestSetNewPassword(
        countryCode: String?,
        phone: String?,
        verifyCode: String?,
        password: String?
    ) {
        // Sends the phone, code and new password to checkVerifyCode and reports success with the
        // same LoginSuccess state used by the login flows.
        loginDataStore.checkVerifyCode(
            countryCode,
            phone,
            verifyCode,
            password
        ) { success, code, msg, data ->
            if (success) {
                sendViewStates(LoginUIStates.LoginSuccess)
            } else {
                sendViewStates(
                    LoginUIStates.Error(
                        code = code,
                        msg = msg
                    )
                )
            }
        }
    }

    private fun requestCheckRegisterVerifyCode(
        countryCode: String?,
        phone: String?,
        verifyCode: String?
    ) {
        loginDataStore.checkRegisterVerifyCode(
            countryCode,
            phone,
            verifyCode
        ) { success, code, msg, data ->
            if (success) {
                // The raw response is handed on unparsed, so the receiver of
                // CheckVerifyCodeSuccess reads whatever fields it needs.
                sendViewStates(LoginUIStates.CheckVerifyCodeSuccess(data))
            } else {
                // 处理失败情况
                sendViewStates(
                    LoginUIStates.Error(
                        code = code,
                        msg = msg
                    )
                )
            }
        }
    }

    // 根据用户操作校验对应的验证码
    private fun requestCheckVerifyCode(
        countryCode: String?,
        phone: String?,
        verifyCode: String?,
        verifyCodeType: KVerifyCodeType?
    ) {
        // The entered code and its type go to getPhoneVerifyCode, and the raw response is passed
        // on as CheckVerifyCodeSuccess, as in the register check above.
        loginDataStore.getPhoneVerifyCode(countryCode, phone, verifyCode, verifyCodeType) { success, code, msg, data ->
            if (success) {
                sendViewStates(LoginUIStates.CheckVerifyCodeSuccess(data))
            } else {
                // 处理失败情况
                sendViewStates(
                    LoginUIStates.Error(
                        code = code,
                        msg = msg
                    )
                )
            }
        }
    }

    private fun requestEmailVerifyCodeLogin(
        email: String?,
        verifyCode: String?,
        vtype: String?
    ) {
        loginDataStore.emailVCodeLoginTask(
            email,
            verifyCode,
            vtype
        ) { success, code, msg, data ->
            if (success) {
                // Same rule as the reading login: only a positive mid counts as logged in, and the
                // account is written and saved before LoginSuccess is emitted, so a collector
                // reacting to it finds the new account stored.
                if (data.optLong("mid") > 0) {
                    AccountImpl.getCurrentAccount().updateLoginState(
                        true,
                        data.optLong("mid"),
                        data.optString("pw"),
                        data.optString("token")
                    )
                    AccountImpl.getCurrentAccount().updateMemberInfo(data)
                    AccountImpl.getCurrentAccount().saveAccountData()
                    AccountImpl.getCurrentAccount().saveLastLoginType(1)
                    sendViewStates(LoginUIStates.LoginSuccess)
                } else {
                    sendViewStates(
                        LoginUIStates.Error(
                            code = code,
                            msg = msg
                        )
                    )
                }
            } else {
                sendViewStates(
                    LoginUIStates.Error(
                        code = code,
                        msg = msg
                    )
                )
            }
        }
    }

    private fun requestEmailVerifyCode(
        email: String?,
        pictureCodeId: Long?,
        pictureCode: String?
    ) {
        loginDataStore.getEmailVerifyCode(
            email,
            pictureCodeId,
            pictureCode
        ) { success, code, msg, data ->
            if (success) {
                // 根据实际响应结构提取字段
                val ent = data.optJSONObject("ent")
                // Parsed like the register verify code response: a status of 1 inside ent asks for
                // a picture code, and absent fields give false, 0, an empty URL and a null vtype.
                val needPictureCode = ent?.optInt("status") == 1
                val pictureCodeId = ent?.optLong("captchaid") ?: 0L
                val pictureCodeUrl = ent?.optString("captchaurl") ?: ""
                val vtype = ent?.optString("vtype")
                sendViewStates(
                    LoginUIStates.ShowPictureCode(
                        needPictureCode = needPictureCode,
                        pictureCodeId = pictureCodeId,
                        pictureCodeUrl = pictureCodeUrl,
                        vType = vtype
                    )
                )
            } else {
                sendViewStates(
                    LoginUIStates.Error(
                        code = code,
                        msg = msg
                    )
                )
            }
        }

    }

    // 定义请求方法，用于处理密码登录操作
    private fun requestPasswordLogin(
        countryCode: String?,
        phone: String?,
        password: String?,
        isSavedAccount: Boolean
    ) {
        // This method writes no account data itself, unlike the email and reading logins; it only
        // relays success or the error.
        loginDataStore.loginWithAccount(
            countryCode,
            phone,
            password,
            isSavedAccount
        ) { success, code, msg, data ->
            if (success) {
                sendViewStates(LoginUIStates.LoginSuccess)
            } else {
                sendViewStates(
                    LoginUIStates.Error(
                        code = code,
                        msg = msg
                    )
                )
            }
        }
    }

    // 定义请求方法，用于处理验证码登录操作
    private fun requestPhoneVerifyCodeLogin(
        countryCode: String?,
        phone: String?,
        verifyCode: String?,
        vtype: String?
    ) {
        // Phone code login goes through register with a fields object holding only country code,
        // phone and code; every other field keeps whatever UserRegisterFields sets by default.
        loginDataStore.register(UserRegisterFields().also {
            it.countryCode = countryCode
            it.phone = phone
            it.verifyCode = verifyCode
        }) { success, code, msg, data ->
            if (success) {
                sendViewStates(LoginUIStates.LoginSuccess)
            } else {
                sendViewStates(
                    LoginUIStates.Error(
                        code = code,
                        msg = msg
                    )
                )
            }
        }
    }

    // 发送视图状态
    private fun sendViewStates(states: LoginUIStates) {
        // Each state is emitted in its own coroutine in viewModelScope, so the callbacks need not
        // suspend; emissions still pending are cancelled when the view model is cleared.
        viewModelScope.launch {
            viewStates.emit(states)
        }
    }

    /**
     * Exposed as a read-only Flow, so callers collect states without the emit method of the
     * backing MutableSharedFlow.
     */
    fun getViewStates(): Flow<LoginUIStates> {
        return viewStates
    }


}
