/*
 * Serves as a base screen that logs in with an auth code carried in its launching intent. On
 * create and on each new intent it reads the "authCode" extra and, if one is present, shows a
 * progress HUD and sends a reading-login action to a lazily created LoginViewModel. A coroutine
 * collects the view model's states. On success it either routes to phone binding or dispatches the
 * login-success action. On an error it dismisses the HUD and shows a toast.
 */
package com.obvalia.junior_login.ui.base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import cn.cydevex.ui.widget.XCProgressHUD
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.compose.activity.RendaVelBaseComposeActivity
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior_login.R
import com.obvalia.junior_login.data.LoginUIAction
import com.obvalia.junior_login.data.LoginUIStates
import com.obvalia.junior_login.data.LoginViewModel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.LogEx
import kotlinx.coroutines.launch

// 绘本阅读登录，需要继承与此 Activity
abstract class BaseLoginActivtiy : RendaVelBaseComposeActivity() {

    /**
     * The view model is built on first access, which happens in onCreate through initObserver, so
     * creation waits until the activity is already being created.
     */
    private val loginViewModelLazy = lazy {
        RendaVelViewModel.create(
            application, this, LoginViewModel::class.java, this
        )
    }

    private val loginViewModel: LoginViewModel
        get() = loginViewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is launched before the first auth-code read so that states resulting from
        // that read are collected here.
        initObserver()
        readAuthCodeLogin()
    }

    /**
     * Returns false, as this screen performs the login itself.
     */
    override fun needLogin(): Boolean {
        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent is needed because readAuthCodeLogin reads the intent
        // property; without it a repeat launch would re-read the old authCode.
        setIntent(intent)
        readAuthCodeLogin()
    }

    /**
     * 读取登录授权码
     */
    private fun readAuthCodeLogin() {
        try {
            // A missing intent or extra becomes an empty string, which the check below turns into
            // an early return without showing the HUD.
            val authCode = intent?.getStringExtra("authCode") ?: ""
            // Only the presence of the code is logged, not its value.
            LogEx.logDebug("=======authCode received = ${authCode.isNotEmpty()}")
            if (TextUtils.isEmpty(authCode)) return
            // The HUD stays up until the observer sees a success or error state; each of those
            // branches dismisses it.
            XCProgressHUD.showWithMessage(this, this.getString(R.string.jl_logging_in))
            loginViewModel.handleAction(LoginUIAction.ReadingLogin(authCode))
        } catch (e: Exception) {
        }
    }

    private fun initObserver() {
        lifecycleScope.launch {
            loginViewModel.getViewStates().collect {
                if (it is LoginUIStates.ReadingLoginSuccess) {
                    XCProgressHUD.dismiss(this@BaseLoginActivtiy)
                    UMAnalyticsHelper.onEvent("Register_Login_Page", "绘本登录成功")
                    if (it.needBindPhone) {
                        // Before routing to phone binding, the current account is marked logged in
                        // using its own user id, password and token.
                        AccountImpl.getCurrentAccount().updateLoginState(
                            true,
                            AccountImpl.getCurrentAccount().userId,
                            AccountImpl.getCurrentAccount().password,
                            AccountImpl.getCurrentAccount().token
                        )
                        ARouter.getInstance().build("/junior_setting/phonenumber")
                            .withBoolean("reading_login", true)
                            .navigation()
                    } else {
                        // 登录成功回调
                        loginViewModel.handleAction(LoginUIAction.LoginSuccess)
                    }
                } else if (it is LoginUIStates.Error) {
                    XCProgressHUD.dismiss(this@BaseLoginActivtiy)
                    UMAnalyticsHelper.onEvent("Register_Login_Page", "登录页面绘本登录失败")
                    RendavelToastUtils.showShortToast(it.msg)
                }
            }
        }
    }

}
