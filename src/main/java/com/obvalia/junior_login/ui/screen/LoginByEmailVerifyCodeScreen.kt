/*
 * Runs the email verification-code login screen as a Compose function that keeps its form state in
 * rememberSaveable variables and talks to a LoginViewModel in both directions. Taps on send-code,
 * picture-code refresh and login dispatch LoginUIAction values to the view model. A LaunchedEffect
 * collects the view model's LoginUIStates and writes the results back into the same variables,
 * which then redraw the picture-code field and the countdown. A progress HUD is shown before the
 * send and login requests, and each handled state dismisses it. Every HUD call casts the local
 * Context to Activity, so the screen must be hosted directly in an Activity.
 */
package com.obvalia.junior_login.ui.screen

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.cydevex.ui.widget.XCProgressHUD
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.obvalia.compose.widget.CommonButton
import com.obvalia.compose.widget.NavigationBar
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior_login.R
import com.obvalia.junior_login.data.LoginUIAction
import com.obvalia.junior_login.data.LoginUIStates
import com.obvalia.junior_login.data.LoginViewModel
import com.obvalia.junior_login.ui.widget.InputEmailView
import com.obvalia.junior_login.ui.widget.InputPictureCodeView
import com.obvalia.junior_login.ui.widget.InputVerifyCodeView
import com.obvalia.junior_login.ui.widget.LoginTitleView
import com.obvalia.junior_login.ui.widget.PrivacyView
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.StringUtil

/**
 * 邮箱登录
 */
@Composable
fun LoginByEmailVCodeScreen(
    navigator: DestinationsNavigator,
    isLarge: Boolean = false,
    paddingTop: Int = 0,
) {

    val context = LocalContext.current
    // The view model is looked up through the current ViewModelStoreOwner, so any screen using the
    // same owner gets the same LoginViewModel instance and sees the same state stream.
    val vm = LocalViewModelStoreOwner.current?.let {
        viewModel<LoginViewModel>(it)
    } ?: run {
        // With no owner present the screen fails immediately instead of creating a detached view
        // model.
        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    }

    // All form fields use rememberSaveable, so typed text and the picture-code state survive
    // configuration changes such as rotation.
    var email by rememberSaveable { mutableStateOf("") }
    var verifyCode by rememberSaveable { mutableStateOf("") }
    var pictureCode by rememberSaveable { mutableStateOf("") }
    var pictureCodeUrl by rememberSaveable { mutableStateOf("") }
    var needPictureCode by rememberSaveable { mutableStateOf(false) }
    // A value of 0L is what onImageClick stores before asking for a fresh picture code.
    var pictureCodeId by rememberSaveable { mutableStateOf(0L) }
    // Chooses which toast appears when the server still demands a picture code: true after a send
    // or refresh tap, false after a login tap.
    var isChangePictureCode by rememberSaveable { mutableStateOf(false) }
    // Set true only when a ShowPictureCode state reports that no picture code is needed; each send
    // tap resets it to false first, so the countdown can restart.
    var startCountDown by rememberSaveable { mutableStateOf(false) }
    // Taken from the latest ShowPictureCode state and passed unchanged into the login request; it
    // stays empty until a code has been requested.
    var vType by rememberSaveable { mutableStateOf("") }

    // 函数体
    // ------------------------------------------------

    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this collector once per composition, and it keeps running
        // until the screen leaves composition.
        vm.getViewStates().collect {
            when (it) {

                /*
                 *  验证码回调
                 */
                is LoginUIStates.ShowPictureCode -> {
                    // The send request showed a HUD, so it is dismissed before the result is
                    // handled.
                    XCProgressHUD.dismiss(context as Activity)
                    // A null vType becomes an empty string so the login action always receives a
                    // non-null value.
                    vType = it.vType ?: ""
                    // The first time a picture code is required, the field is revealed with its id
                    // and URL. Later states replace them only when the id differs: with id 5
                    // shown, a state with id 7 swaps the image, while another state with id 5
                    // changes nothing.
                    if (!needPictureCode && it.needPictureCode) {
                        // 显示图形验证码
                        needPictureCode = true
                        pictureCodeId = it.pictureCodeId
                        pictureCodeUrl = it.pictureCodeUrl
                    } else if (needPictureCode && it.needPictureCode && pictureCodeId != it.pictureCodeId) {
                        // 更新验证码
                        pictureCodeId = it.pictureCodeId
                        pictureCodeUrl = it.pictureCodeUrl
                    }

                    // When no picture code is needed, the server has sent the email code and the
                    // countdown starts. The local needPictureCode is not cleared here, so a
                    // picture field already shown stays visible.
                    if (!it.needPictureCode) {
                        // 验证码已经发送
                        startCountDown = true
                    } else {
                        // 验证码未发送，弹吐司显示错误
                        if (isChangePictureCode) {
                            // After a send or refresh tap, the user is prompted to type the
                            // picture code.
                            RendavelToastUtils.showLongToastRes(R.string.jl_input_picture_code)
                        } else {
                            // After a login tap, the message says a picture code is needed.
                            RendavelToastUtils.showLongToastRes(R.string.jl_picture_code_needed)
                        }
                    }
                }

                /*
                 *  错误
                 */
                is LoginUIStates.Error -> {
                    // Errors can follow either a send or a login request, so the HUD is dismissed
                    // in both cases.
                    XCProgressHUD.dismiss(context as Activity)
                    // 验证码错误
                    if (TextUtils.isEmpty(it.msg)) {
                        // An error without a message falls back to a generic login-failed short
                        // toast.
                        RendavelToastUtils.showShortToastRes(R.string.jl_login_failed)
                    } else {
                        RendavelToastUtils.showLongToast(it.msg)
                    }
                    // Every Error state records the same analytics sub-key, whatever its cause.
                    trackPageEvent("验证码错误")
                }



                /*
                 *  登录成功
                 */
                is LoginUIStates.LoginSuccess -> {
                    XCProgressHUD.dismiss(context as Activity)
                    // Success is handed back to the view model as an action; this screen itself
                    // does not navigate.
                    vm.handleAction(LoginUIAction.LoginSuccess)
                    trackPageEvent("邮箱登录成功")
                }

                else -> {}
            }
        }
    }


    // 界面
    // ------------------------------------------------
    //  竖向排布
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(id = R.color.jl_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 导航栏
        NavigationBar(title = "")
        // 控件内容
        Column(
            modifier = Modifier
                .height(if (isLarge) 440.dp else 305.dp)
                .padding(bottom = 30.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // 标题
            LoginTitleView(
                title = stringResource(id = R.string.jl_email_login_title),
                modifier = Modifier
                    .padding(top = paddingTop.dp)
                    .align(if (isLarge) Alignment.CenterHorizontally else Alignment.Start)
            )

            // 邮箱输入框
            InputEmailView(
                email = email,
                onEmailChange = { email = it },
                modifier = Modifier.padding(top = if (isLarge) 100.dp else 60.dp)
            )
            // 图形验证码输入框
            if (needPictureCode) {
                // Shown only after a state has required a picture code. Tapping the image zeroes
                // pictureCodeId and requests a new code with that 0L id and the current typed
                // text, without showing the HUD.
                InputPictureCodeView(
                    imageUrl = pictureCodeUrl,
                    code = pictureCode,
                    onCodeChange = { pictureCode = it },
                    onImageClick = {
                        isChangePictureCode = true
                        pictureCodeId = 0L
                        vm.handleAction(
                            LoginUIAction.GetEmailVerifyCode(
                                email = email,
                                pictureCodeId = pictureCodeId,
                                pictureCode = pictureCode
                            )
                        )
                    },
                    modifier = Modifier.padding(top = 6.dp)
                )
            }
            // 验证码 InputVerifyCodeView
            InputVerifyCodeView(
                value = verifyCode,
                onVCodeChange = { verifyCode = it },
                startCountDown = startCountDown,
                sendVerifyCode = {
                    startCountDown = false
                    if (!StringUtil.isEmail(email)) {
                        // The email format is checked before anything is sent; an invalid address
                        // stops here with a toast.
                        RendavelToastUtils.showShortToast(context.getString(R.string.jl_invalid_phone))
                        return@InputVerifyCodeView
                    } else {
                        // When the picture field is visible it must be filled, otherwise the
                        // request is not sent.
                        if (needPictureCode && TextUtils.isEmpty(pictureCode)) {
                            RendavelToastUtils.showLongToastRes(R.string.jl_input_picture_code)
                            return@InputVerifyCodeView
                        }
                    }
                    isChangePictureCode = true
                    //  Dialog 显示 HUD
                    XCProgressHUD.show(context as Activity)
                    vm.handleAction(
                        LoginUIAction.GetEmailVerifyCode(
                            email = email,
                            pictureCodeId = pictureCodeId,
                            pictureCode = pictureCode
                        )
                    )
                    trackPageEvent("点击「获取验证码」")
                },
                modifier = Modifier.padding(top = 6.dp)
            )


            // 登录按钮
            CommonButton(
                text = stringResource(id = R.string.jl_login),
                backgroundColor = if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(email)) colorResource(
                    id = R.color.jl_button_enabled
                ) else (colorResource(
                    id = R.color.jl_button_disabled
                )),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp)
                    .height(if (isLarge) 56.dp else 44.dp),
                textSize = 18.sp,
                onClick = {
                    trackPageEvent("登录按钮点击")
                    if (!StringUtil.isEmail(email)) {
                        // Login checks the email format first, then that a verification code is
                        // present; either failure returns before any request.
                        RendavelToastUtils.showShortToast(context.getString(R.string.jl_email_empty))
                        return@CommonButton
                    }
                    if (TextUtils.isEmpty(verifyCode)) {
                        // Only emptiness is checked here; the code's format and length are left to
                        // the server.
                        RendavelToastUtils.showShortToast(context.getString(R.string.jl_verify_code_empty))
                        return@CommonButton
                    }
                    isChangePictureCode = false
                    performEmailLogin(
                        context = context,
                        vm = vm,
                        email = email,
                        code = verifyCode,
                        vType = vType
                    )
                },
            )

            // 隐私协议
            PrivacyView(true, {}, false, modifier = Modifier
                .padding(top = 20.dp)
                .align(
                    Alignment.CenterHorizontally
                ))
        }
    }
}

/**
 * Sends the login request. It hides the keyboard, shows the HUD, then dispatches
 * EmailVerifyCodeLogin; the collector above dismisses the HUD when an Error or LoginSuccess state
 * arrives.
 */
private fun performEmailLogin(
    context: Context,
    vm: LoginViewModel,
    email: String,
    code: String,
    vType: String
) {
    // The same Activity cast is used by both the keyboard helper and the HUD.
    val activity = context as Activity
    AndroidPlatformUtil.hideSoftInput(activity)
    XCProgressHUD.show(activity)
    vm.handleAction(
        LoginUIAction.EmailVerifyCodeLogin(
            email = email,
            verifyCode = code,
            vtype = vType
        )
    )
}

/**
 * 登录页埋点
 */
private fun trackPageEvent(subKey: String) {
    // All screen events go under the single event id "Login_Page", with the action named by
    // subKey.
    UMAnalyticsHelper.onEvent(
        "Login_Page",
        subKey
    )
}
