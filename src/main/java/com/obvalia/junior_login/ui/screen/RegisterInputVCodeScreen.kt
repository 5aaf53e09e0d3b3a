/*
 * Drives the last step of phone sign-up or login, where the user enters an SMS verification code
 * and, when the server asks for one, a picture code first. The route arguments seed remembered
 * state. One LaunchedEffect collects LoginViewModel view states for as long as the screen stays
 * composed, while the input widgets and the button send actions back into the same view model. The
 * usual order is GetRegisterVerifyCode (send the code), then CheckRegisterVerifyCode (button). A
 * successful check then leads to either the password screen or a RegisterLogin action, depending
 * on the returned vType.
 */
package com.obvalia.junior_login.ui.screen

import android.app.Activity
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.obvalia.account.UserRegisterFields
import com.obvalia.account.entity.KVerifyCodeType
import com.obvalia.compose.widget.CommonButton
import com.obvalia.compose.widget.NavigationBar
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior_login.R
import com.obvalia.junior_login.data.LoginUIAction
import com.obvalia.junior_login.data.LoginUIStates
import com.obvalia.junior_login.data.LoginViewModel
import com.obvalia.junior_login.ui.screen.destinations.PasswordBySetScreenDestination
import com.obvalia.junior_login.ui.widget.InputPictureCodeView
import com.obvalia.junior_login.ui.widget.InputVerifyCodeView
import com.obvalia.junior_login.ui.widget.LoginTitleView
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.StringUtil

/**
 * Every event from this screen is filed under the fixed "Login_Page" category, so only the event
 * label varies between calls.
 */
private fun trackEvent(event: String) {
    UMAnalyticsHelper.onEvent("Login_Page", event)
}

/**
 * The screen requires needPictureCode to be non-null, because the !! at its state setup throws a
 * NullPointerException for a null argument. pictureCodeId and pictureCodeUrl may be null and are
 * only shown or sent back as they are.
 */
@Composable
@Destination
fun RegisterInputVCodeScreen(
    navigator: DestinationsNavigator,
    isTall: Boolean,
    countryCode: String,
    phone: String,
    needPictureCode: Boolean?,
    pictureCodeUrl: String?,
    pictureCodeId: Long?,
) {
    val context = LocalContext.current
    // The instance is scoped to the current LocalViewModelStoreOwner, so composables under the
    // same owner get the same LoginViewModel. If no owner is provided, checkNotNull throws
    // IllegalStateException with the given message.
    val verifyCodeViewModel = viewModel<LoginViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        },
    )

    // This flag feeds startCountDown on InputVerifyCodeView, so a true value starts the resend
    // countdown rather than opening a dialog.
    val showVerifyCodeDialog = remember {
        mutableStateOf(false)
    }

    // Records which request is in flight: true after a code send or picture refresh, false after a
    // login check. A later ShowPictureCode state uses it to pick its toast text.
    val loginLoading = remember {
        mutableStateOf(false)
    }

    // These remembered states shadow the route parameters and are seeded once. remember has no
    // keys, so new argument values on recomposition do not reset them; only ShowPictureCode or the
    // image click changes them.
    val pictureCodeId = remember {
        mutableStateOf(pictureCodeId)
    }

    val pictureCodeUrl = remember {
        mutableStateOf(pictureCodeUrl)
    }

    val needPictureCode = remember {
        mutableStateOf(needPictureCode!!)
    }

    val inputPictureCode = remember {
        mutableStateOf("")
    }

    val inputVerifyCode = remember {
        mutableStateOf("")
    }

    // The Unit key runs this block once per entry into composition. collect suspends for the
    // screen's lifetime and is cancelled when the screen leaves composition.
    LaunchedEffect(key1 = Unit, block = {
        trackEvent("PhoneRegisterInputVCodeScreen 页面进入")
        if (!needPictureCode.value) {
            showVerifyCodeDialog.value = true
        }
        verifyCodeViewModel.getViewStates().collect { state ->
            when (state) {
                is LoginUIStates.CheckVerifyCodeSuccess -> {
                    // data is read with optString, which yields an empty string for a missing key,
                    // and TextUtils.equals also accepts null.
                    val data = state.data
                    val verifyTypeRetrieve =
                        KVerifyCodeType.kResetPassword.toString()
                    if (TextUtils.equals(
                            verifyTypeRetrieve,
                            data.optString("vType")
                        )
                    ) {
                        // The HUD is dismissed only in this branch. In the register branch it
                        // stays visible until LoginSuccess or Error dismisses it.
                        XCProgressHUD.dismiss(context as Activity?)
                        // The code the user typed is carried in the route, so the password screen
                        // receives it without another check here.
                        navigator.navigate(
                            PasswordBySetScreenDestination.buildRoute(
                                isTall,
                                countryCode,
                                phone,
                                inputVerifyCode.value
                            )
                        )
                    } else {
                        //手机验证码注册
                        val param = UserRegisterFields().apply {
                            // The verify code comes from the server response, not from
                            // inputVerifyCode. Password and invite code are empty and gender and
                            // source are 0.
                            this.phone = phone
                            this.countryCode = countryCode
                            verifyCode = data.optString("verifyCode")
                            password = ""
                            inviteCode = ""
                            gender = 0
                            source = 0
                        }
                        verifyCodeViewModel.handleAction(LoginUIAction.RegisterLogin(param))
                    }
                }

                is LoginUIStates.LoginSuccess -> {
                    XCProgressHUD.dismiss(context as Activity?)
                    // The success is only forwarded to the view model; no navigation happens here.
                    verifyCodeViewModel.handleAction(LoginUIAction.LoginSuccess)
                    trackEvent("验证码登录成功")
                }

                is LoginUIStates.Error -> {
                    XCProgressHUD.dismiss(context as Activity?)
                    // A null or empty message falls back to the generic request_failed string.
                    if (TextUtils.isEmpty(state.msg)) {
                        RendavelToastUtils.showLongToastRes(R.string.request_failed)
                    } else {
                        RendavelToastUtils.showLongToast(state.msg)
                    }
                }

                is LoginUIStates.ShowPictureCode -> {
                    XCProgressHUD.dismiss(context as Activity?)
                    if (state.needPictureCode) {
                        // 新需要图形验证码或图形验证码已变化时刷新
                        if (!needPictureCode.value || pictureCodeId.value != state.pictureCodeId) {
                            needPictureCode.value = true
                            pictureCodeId.value = state.pictureCodeId
                            pictureCodeUrl.value = state.pictureCodeUrl
                        }
                    }
                    // needPictureCode false means the code was sent, so the countdown starts.
                    // Otherwise the toast depends on loginLoading: true after a send or refresh
                    // gives picture_code_empty, and false after a check gives
                    // picture_code_required.
                    if (!state.needPictureCode) {
                        showVerifyCodeDialog.value = true
                    } else {
                        if (loginLoading.value) {
                            RendavelToastUtils.showLongToastRes(R.string.picture_code_empty)
                        } else {
                            RendavelToastUtils.showLongToastRes(R.string.picture_code_required)
                        }
                    }
                }

                else -> {}
            }
        }
    })

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(id = R.color.colorRendavelBackground)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        NavigationBar(title = "", onClick = {
            if (it == 0) {
                navigator.navigateUp()
            }
        }, showBack = true)

        // size sets width and height together, giving a 440 dp square on tall layouts and 305 dp
        // otherwise.
        Column(
            modifier = Modifier
                .size(
                    (if (isTall) {
                        440
                    } else {
                        305
                    }).dp
                )
                .padding(bottom = 30.dp)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            LoginTitleView(
                title = stringResource(id = R.string.verify_code_login_title),
                modifier = Modifier
                    .padding(top = if (isTall) 100.dp else 28.dp)
                    .align(if (isTall) Alignment.CenterHorizontally else Alignment.Start)
            )
            if (!needPictureCode.value) {
                //已给手机号
                val phoneSubString =
                    "${phone.substring(0, 3)}****${phone.substring(phone.length - 4)}"
                val text = context.getString(R.string.verify_code_desc2, phoneSubString)
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = text,
                    color = colorResource(id = R.color.colorInput),
                    fontSize = 14.sp
                )
            }
            Divider(
                modifier = Modifier.padding(top = if (isTall) 100.dp else 60.dp),
                color = colorResource(id = R.color.colorLine)
            )

            if (needPictureCode.value) {
                // The picture field appears only while needPictureCode is true. Its state lives
                // here and is sent with every code request.
                InputPictureCodeView(
                    modifier = Modifier.padding(top = 6.dp),
                    imageUrl = pictureCodeUrl.value,
                    code = inputPictureCode.value,
                    onCodeChange = {
                        inputPictureCode.value = it
                    },
                    onImageClick = {
                        loginLoading.value = true
                        pictureCodeId.value = 0
                        XCProgressHUD.show(context as Activity?)
                        verifyCodeViewModel.handleAction(
                            LoginUIAction.GetRegisterVerifyCode(
                                countryCode,
                                phone,
                                pictureCodeId.value,
                                inputPictureCode.value
                            )
                        )
                    }
                )
            }

            InputVerifyCodeView(
                modifier = Modifier.padding(top = 6.dp),
                value = inputVerifyCode.value,
                onVCodeChange = {
                    inputVerifyCode.value = it
                },
                startCountDown = showVerifyCodeDialog.value,
                sendVerifyCode = {
                    showVerifyCodeDialog.value = false
                    if (needPictureCode.value && TextUtils.isEmpty(inputPictureCode.value)) {
                        // The send is blocked while a required picture code is empty, so no
                        // request or HUD is started.
                        RendavelToastUtils.showLongToastRes(R.string.picture_code_empty)
                        return@InputVerifyCodeView
                    }
                    loginLoading.value = true
                    XCProgressHUD.show(context as Activity?)
                    verifyCodeViewModel.handleAction(
                        LoginUIAction.GetRegisterVerifyCode(
                            countryCode,
                            phone,
                            pictureCodeId.value,
                            inputPictureCode.value
                        )
                    )
                    trackEvent("点击「获取验证码」")
                }
            )
            // The colour only signals readiness. It is disabled when a required picture code, the
            // verify code or the phone is empty, and the click handler repeats these checks on its
            // own.
            val backgroundColor = if (
                (needPictureCode.value && TextUtils.isEmpty(inputPictureCode.value))
                || TextUtils.isEmpty(inputVerifyCode.value)
                || TextUtils.isEmpty(phone)
            ) {
                colorResource(id = R.color.colorLoginBtnUnAble)
            } else {
                colorResource(id = R.color.colorLoginBtnEnable)
            }
            CommonButton(
                text = stringResource(id = R.string.login_button_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp)
                    .height(
                        (if (isTall) {
                            56
                        } else {
                            44
                        }).dp
                    ),
                backgroundColor = backgroundColor,
                textSize = 18.sp,
                onClick = {
                    trackEvent("登录按钮点击")
                    if (!StringUtil.isPhoneNumber(phone)) {
                        RendavelToastUtils.showShortToast(context.getString(R.string.invalid_phone_number))
                        return@CommonButton
                    }
                    if (needPictureCode.value && TextUtils.isEmpty(inputPictureCode.value)) {
                        RendavelToastUtils.showShortToast(context.getString(R.string.picture_code_empty))
                        return@CommonButton
                    }
                    if (TextUtils.isEmpty(inputVerifyCode.value)) {
                        RendavelToastUtils.showShortToast(context.getString(R.string.verify_code_empty))
                        return@CommonButton
                    }
                    loginLoading.value = false
                    XCProgressHUD.show(context as Activity?)
                    verifyCodeViewModel.handleAction(
                        LoginUIAction.CheckRegisterVerifyCode(
                            countryCode,
                            phone,
                            inputVerifyCode.value
                        )
                    )
                }
            )
        }
    }
}
