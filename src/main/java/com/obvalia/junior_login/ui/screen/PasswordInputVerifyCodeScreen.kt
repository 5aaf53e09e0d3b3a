/*
 * A Compose screen where the user enters an SMS verification code for a given phone number, plus a
 * picture code when one is demanded, then submits it for checking. All input and mode flags are
 * kept in rememberSaveable variables. A LaunchedEffect collects LoginViewModel view states and
 * updates those variables, shows toasts or navigates. The user's actions reach the view model
 * through sendVerifyCode and checkVerifyCode. Both show a progress HUD, and the collector
 * dismisses it when any handled state arrives. A successful check of the reset-password type
 * navigates to the screen for setting the password.
 */
package com.obvalia.junior_login.ui.screen

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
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
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.cydevex.ui.widget.XCProgressHUD
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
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
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.StringUtil

/**
 * The nullable parameters only seed the saved state below. needPictureCode is force-unwrapped, so
 * callers must not pass null for it. Because of the Activity casts further down, the screen must
 * be hosted where LocalContext is an Activity.
 */
@Composable
fun PasswordInputVerifyCodeScreen(
    navigator: DestinationsNavigator,
    isLargeScreen: Boolean,
    phone: String,
    countryCode: String,
    needPictureCode: Boolean? = false,
    pictureCodeUrl: String? = "",
    pictureCodeId: Long? = 0L,
    verifyCodeType: KVerifyCodeType? = null,
) {

    val activityContext = LocalContext.current
    // The view model is scoped to the current ViewModelStoreOwner, and its state stream is
    // collected once in the LaunchedEffect below.
    val loginViewModel: LoginViewModel = viewModel()

    var pictureCode by rememberSaveable {
        mutableStateOf("")
    }
    // Picks which toast appears when a picture code is demanded. Resending or tapping the image
    // sets it to true, and submitting the check sets it to false.
    var isChangePictureCode by rememberSaveable {
        mutableStateOf(false)
    }
    // Passed to InputVerifyCodeView. It is set true when a code is known to have gone out without
    // needing a picture code, and reset to false before each resend.
    var startCountDown by rememberSaveable {
        mutableStateOf(false)
    }
    // Shadows the parameter of the same name and starts from its value. It is replaced by each new
    // picture code id and cleared to 0 when the image is tapped.
    var pictureCodeId by rememberSaveable {
        mutableStateOf(pictureCodeId)
    }
    var needPictureCode by rememberSaveable {
        mutableStateOf(needPictureCode!!)
    }
    var pictureCodeUrl by rememberSaveable {
        mutableStateOf(pictureCodeUrl)
    }
    var verifyCode by rememberSaveable {
        mutableStateOf("")
    }

    // Runs once when the screen enters composition. It starts the countdown at once when no
    // picture code is required, then collects states until the screen leaves composition.
    LaunchedEffect(Unit) {
        logLoginPageEvent("InputVerifyCodeScreen 页面进入")
        if (!needPictureCode) {
            startCountDown = true
        }
        // collect suspends for as long as the effect lives. The variables read inside it are State
        // delegates, so each state sees their current values rather than the ones captured at
        // launch.
        loginViewModel.getViewStates().collect { state ->
            when (state) {
                is LoginUIStates.ShowPictureCode -> {
                    // Closes the HUD opened by sendVerifyCode or checkVerifyCode.
                    XCProgressHUD.dismiss(activityContext as Activity)
                    // take over the new picture code unless it is the one already shown
                    if ((!needPictureCode && state.needPictureCode)
                        || (needPictureCode && state.needPictureCode && pictureCodeId != state.pictureCodeId)
                    ) {
                        // For example, with id 5 on screen, a state carrying id 7 swaps in the new
                        // URL and id. A state carrying id 5 leaves the shown picture as it is.
                        needPictureCode = true
                        pictureCodeId = state.pictureCodeId
                        pictureCodeUrl = state.pictureCodeUrl
                    }
                    // When no picture code is needed the code counts as sent, so the countdown
                    // starts. Otherwise the user is asked for the picture code.
                    if (!state.needPictureCode) {
                        startCountDown = true
                    } else {
                        if (isChangePictureCode) {
                            RendavelToastUtils.showShortToastRes(R.string.jl_input_picture_code)
                        } else {
                            RendavelToastUtils.showShortToastRes(R.string.jl_picture_code_needed)
                        }
                    }
                }

                is LoginUIStates.CheckVerifyCodeSuccess -> {
                    // For any vtype other than reset password, only the HUD is dismissed and the
                    // user stays on this screen.
                    XCProgressHUD.dismiss(activityContext as Activity)
                    //判断是否是重置密码type
                    if (TextUtils.equals(
                            KVerifyCodeType.kResetPassword.toString(),
                            state
                                .data
                                .optString("vtype")
                        )
                    ) {
                        // The code passed on is the current value of verifyCode, which is what the
                        // user typed at the moment of success.
                        navigator.navigate(
                            PasswordBySetScreenDestination.buildRoute(
                                isLargeScreen,
                                countryCode = countryCode,
                                phone = phone,
                                veritifyCode = verifyCode
                            ), false
                        )
                    }
                }

                is LoginUIStates.Error -> {
                    XCProgressHUD.dismiss(activityContext as Activity)
                    // An empty server message falls back to the generic failure string.
                    if (TextUtils.isEmpty(state.msg)) {
                        RendavelToastUtils.showShortToastRes(R.string.jl_login_failed)
                    } else {
                        RendavelToastUtils.showShortToast(state.msg)
                    }
                }

                else -> Unit
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.jl_background)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only position 0, the back button, is handled. Any other position is ignored.
        NavigationBar("", showBack = true) { position ->
            if (position == 0) {
                navigator.navigateUp()
            }
        }
        // The content column is 440dp wide on large screens and 305dp otherwise.
        Column(
            modifier = Modifier
                .width(
                    if (isLargeScreen) {
                        440.dp
                    } else {
                        305.dp
                    }
                )
                .padding(bottom = 30.dp)
                .fillMaxHeight()
        ) {
            LoginTitleView(
                title = stringResource(id = R.string.jl_input_verify_code_title),
                modifier = Modifier
                    .padding(
                        top = if (isLargeScreen) {
                            100.dp
                        } else {
                            28.dp
                        }
                    )
                    .align(
                        if (isLargeScreen) {
                            Alignment.CenterHorizontally
                        } else {
                            Alignment.Start
                        }
                    )
            )
            if (!needPictureCode) {
                // Masks the middle of the number, for example 13812345678 becomes 138****5678. The
                // phone must have at least 4 characters, or substring throws.
                val phoneNumber = phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)
                Text(
                    text = activityContext.getString(
                        R.string.jl_code_sent_tip,
                        phoneNumber
                    ),
                    modifier = Modifier.padding(
                        top = 8.dp
                    ),
                    color = colorResource(id = R.color.jl_text_disabled),
                    fontSize = 14.sp,
                )
            }
            Divider(
                modifier = Modifier.padding(
                    top = if (!isLargeScreen) {
                        60.dp
                    } else {
                        100.dp
                    }
                ),
                color = colorResource(id = R.color.jl_text_secondary)
            )
            //输入图形验证码
            if (needPictureCode) {
                // Tapping the image clears the id to 0 and empties the code before requesting
                // again, and the call reads those cleared values. Any returned id other than 0
                // then differs from pictureCodeId, so the condition in the collector takes the new
                // picture.
                InputPictureCodeView(
                    modifier = Modifier.padding(
                        top = 6.dp
                    ),
                    imageUrl = pictureCodeUrl,
                    code = pictureCode,
                    onCodeChange = { pictureCode = it },
                    onImageClick = {
                        isChangePictureCode = true
                        pictureCodeId = 0L
                        pictureCode = ""
                        sendVerifyCode(
                            activityContext,
                            countryCode = countryCode,
                            phone = phone,
                            pictureCodeId = pictureCodeId,
                            pictureCode = pictureCode,
                            type = verifyCodeType,
                            viewModel = loginViewModel
                        )
                    }
                )
            }
            // The resend first clears startCountDown, so the next successful send changes it from
            // false to true again. When a picture code is required but empty, it only prompts for
            // one and sends nothing.
            InputVerifyCodeView(
                modifier = Modifier
                    .padding(top = 6.dp),
                value = verifyCode,
                onVCodeChange = { verifyCode = it },
                startCountDown = startCountDown,
                sendVerifyCode = {
                    startCountDown = false
                    //check if pic code is required
                    if (needPictureCode && TextUtils.isEmpty(pictureCode)) {
                        RendavelToastUtils.showShortToastRes(R.string.jl_input_picture_code)
                    } else {
                        isChangePictureCode = true
                        // send verify code
                        sendVerifyCode(
                            activityContext,
                            countryCode = countryCode,
                            phone = phone,
                            pictureCodeId = pictureCodeId,
                            pictureCode = pictureCode,
                            type = verifyCodeType,
                            viewModel = loginViewModel
                        )
                        logLoginPageEvent("点击「获取验证码」")
                    }
                }
            )
            // The background color only signals whether the input is complete. The button stays
            // clickable, and onClick repeats the same checks and reports the first one that fails.
            CommonButton(
                text = stringResource(id = R.string.jl_next),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 28.dp
                    )
                    .height(
                        if (isLargeScreen) {
                            56.dp
                        } else {
                            44.dp
                        }
                    ),
                backgroundColor = if ((needPictureCode
                            && TextUtils.isEmpty(pictureCode))
                    || TextUtils.isEmpty(verifyCode)
                    || TextUtils.isEmpty(phone)
                ) {
                    colorResource(id = R.color.jl_button_disabled)
                } else {
                    colorResource(id = R.color.jl_button_enabled)
                },
                textSize = 18.sp,
                onClick = {
                    logLoginPageEvent("登录按钮点击")
                    //check phone
                    if (!StringUtil.isPhoneNumber(phone)) {
                        RendavelToastUtils.showShortToast(
                            activityContext.getString(
                                R.string.jl_invalid_phone
                            )
                        )
                        // Each failed check shows a toast and returns before any request is made.
                        return@CommonButton
                    }
                    if (needPictureCode
                        && TextUtils.isEmpty(pictureCode)
                    ) {
                        RendavelToastUtils.showShortToast(
                            activityContext.getString(
                                R.string.jl_input_picture_code
                            )
                        )
                        return@CommonButton
                    }
                    if (TextUtils.isEmpty(verifyCode)) {
                        RendavelToastUtils.showShortToast(
                            activityContext.getString(
                                R.string.jl_verify_code_empty
                            )
                        )
                        return@CommonButton
                    }
                    isChangePictureCode = false
                    //check verify code
                    checkVerifyCode(
                        activityContext,
                        countryCode,
                        phone,
                        verifyCode,
                        verifyCodeType,
                        loginViewModel
                    )
                }
            )
        }
    }
}

/**
 * Records every event of this screen under the single Login_Page category, with the event text as
 * the value.
 */
private fun logLoginPageEvent(event: String) {
    UMAnalyticsHelper.onEvent("Login_Page", event)
}

/**
 * Casts the context to Activity, so it fails with a non-Activity context. It shows the HUD and
 * hides the keyboard before posting GetVerifyCode. The collector dismisses the HUD when
 * ShowPictureCode, CheckVerifyCodeSuccess or Error arrives.
 */
private fun sendVerifyCode(
    context: Context,
    countryCode: String,
    phone: String,
    pictureCodeId: Long?,
    pictureCode: String,
    type: KVerifyCodeType?,
    viewModel: LoginViewModel
) {
    val activity = context as Activity
    XCProgressHUD.show(activity)
    AndroidPlatformUtil.hideSoftInput(activity)
    viewModel.handleAction(
        LoginUIAction.GetVerifyCode(
            countryCode = countryCode,
            phone = phone,
            pictureCodeId = pictureCodeId,
            pictureCode = pictureCode,
            type = type
        )
    )
}

//校验验证码
private fun checkVerifyCode(
    context: Context,
    countryCode: String,
    phone: String,
    verifyCode: String,
    type: KVerifyCodeType?,
    viewModel: LoginViewModel
) {
    // Follows the same steps as sendVerifyCode, but posts CheckVerifyCode with the typed code and
    // the type passed to the screen. On success the collector decides whether to navigate based on
    // the vtype returned in the response data.
    val activity = context as Activity
    XCProgressHUD.show(activity)
    AndroidPlatformUtil.hideSoftInput(activity)
    viewModel.handleAction(
        LoginUIAction.CheckVerifyCode(
            countryCode = countryCode,
            phone = phone,
            verifyCode = verifyCode,
            verifyCodeType = type
        )
    )
}
