/*
 * Renders the phone-number registration form and starts the request for a registration
 * verification code. Entered values live in saveable state. The register button validates the
 * number, makes sure the privacy agreement is accepted, then calls requestVerifyCode. That call
 * shows a progress HUD and sends an action to LoginViewModel. A collector started once in
 * LaunchedEffect watches the model's view states and closes the HUD on ShowPictureCode or Error.
 * ShowPictureCode navigates to the code-input screen, and Error shows a toast.
 */
package com.obvalia.junior_login.ui.screen

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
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
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.utils.CountryUtils
import com.obvalia.compose.widget.CommonButton
import com.obvalia.compose.widget.NavigationBar
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior_login.R
import com.obvalia.junior_login.data.LoginUIAction
import com.obvalia.junior_login.data.LoginUIStates
import com.obvalia.junior_login.data.LoginViewModel
import com.obvalia.junior_login.ui.dialog.AgreeProtocolDialog
import com.obvalia.junior_login.ui.screen.destinations.RegisterInputVCodeScreenDestination
import com.obvalia.junior_login.ui.widget.InputPhoneNumberView
import com.obvalia.junior_login.ui.widget.PrivacyView
import com.obvalia.junior_login.ui.widget.ReadingLoginView
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.StringUtil

@Composable
fun RegisterScreen(navigator: DestinationsNavigator, isWide: Boolean) {
    val context = LocalContext.current
    val model: LoginViewModel = viewModel()

    // rememberSaveable keeps the agreement flag, country code and phone across configuration
    // changes, so a rotation does not clear the form.
    val agreePrivacy = rememberSaveable { mutableStateOf(false) }
    val countryCode = rememberSaveable { mutableStateOf(CountryUtils.getCountryCode("")) }
    val phone = rememberSaveable { mutableStateOf("") }

    // Keyed on Unit, so the analytics event, the agreement default and the collector start once
    // when the screen enters composition. The collector then runs until the screen leaves
    // composition.
    LaunchedEffect(Unit) {
        sendUmsEvent("页面进入")
        // The global build starts with the privacy agreement already checked
        agreePrivacy.value = BaseApp.getInstance().getFlavor() == "palfih-global"

        // The navigation arguments read countryCode and phone when the state arrives, not when the
        // request was sent. Editing the fields while the HUD is shown would change what the next
        // screen gets.
        model.getViewStates().collect { states ->
            if (states is LoginUIStates.ShowPictureCode) {
                // The LocalContext must be an Activity for this cast and the HUD call to work.
                XCProgressHUD.dismiss(context as Activity)
                navigator.navigate(
                    RegisterInputVCodeScreenDestination(
                        isWide,
                        countryCode.value,
                        phone.value,
                        states.needPictureCode,
                        states.pictureCodeUrl,
                        states.pictureCodeId
                    )
                )
            } else if (states is LoginUIStates.Error) {
                XCProgressHUD.dismiss(context as Activity)
                // A null or empty message falls back to the generic failure string as a short
                // toast. A server message is shown as a long toast.
                if (TextUtils.isEmpty(states.msg)) {
                    RendavelToastUtils.showShortToastRes(com.obvalia.junior_login.R.string.jl_login_failed)
                } else {
                    RendavelToastUtils.showLongToast(states.msg)
                }
                sendUmsEvent("获取验证码失败")
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(R.color.jl_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NavigationBar("", showBack = true) {
            // Only callback index 0 is handled, as the back action.
            if (it == 0) navigator.popBackStack()
        }

        // The form column is 440dp wide on wide layouts and 305dp otherwise. The wide layout also
        // gets larger top paddings and taller buttons below.
        Column(
            modifier = Modifier
                .width(if (isWide) 440.dp else 305.dp).padding(bottom = 30.dp)
                .fillMaxHeight()
        ) {
            com.obvalia.junior_login.ui.widget.LoginTitleView(
                stringResource(id = R.string.jl_register),
                modifier = Modifier
                    .align(if (isWide) Alignment.CenterHorizontally else Alignment.Start)
                    .padding(top = if (isWide) 100.dp else 28.dp)

            )

            InputPhoneNumberView(
                countryCode.value,
                onCountryCodeChange = { countryCode.value = it },
                phone.value,
                onPhoneChange = { phone.value = it },
                modifier = Modifier.padding(top = if (isWide) 100.dp else 60.dp)
            )

            CommonButton(
                stringResource(id = R.string.jl_register_title),
                Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp)
                    .height(if (isWide) 56.dp else 44.dp),
                backgroundColor = if (TextUtils.isEmpty(phone.value)) {
                    colorResource(id = R.color.jl_button_disabled)
                } else {
                    colorResource(id = R.color.jl_button_enabled)
                },
                textSize = 18.sp,
                onClick = {
                    sendUmsEvent("注册按钮点击")
                    if (!StringUtil.isPhoneNumber(phone.value)) {
                        RendavelToastUtils.showShortToast(context.getString(R.string.jl_invalid_phone))
                    } else {
                        // Without prior consent, the request runs only from the dialog's callback,
                        // after the user agrees there. This callback does not set agreePrivacy, so
                        // the checkbox stays unchecked.
                        if (!agreePrivacy.value) {
                            AgreeProtocolDialog(
                                2,
                                context as Activity
                            ) {
                                requestVerifyCode(context, model, countryCode.value, phone.value)
                            }.show()
                        } else {
                            requestVerifyCode(context, model, countryCode.value, phone.value)
                        }
                    }
                })

            PrivacyView(
                agreePrivacy.value,
                onCheckedChange = { agreePrivacy.value = !agreePrivacy.value },
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.CenterHorizontally)
            )

            // The box fills the rest of the column height, which pins ReadingLoginView to the
            // bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.BottomCenter
            ) {
                ReadingLoginView(
                    Modifier.height(if (isWide) 56.dp else 44.dp),
                    agreePrivacy.value
                )
            }
        }
    }
}

/**
 * All events from this screen share the same event key and differ only by the action label.
 */
private fun sendUmsEvent(action: String) {
    UMAnalyticsHelper.onEvent("Regist_Page", action)
}

/**
 * Called both from the button and from the consent dialog's callback. Once the HUD is shown, it is
 * closed only by the state collector in RegisterScreen, on ShowPictureCode or Error.
 */
private fun requestVerifyCode(context: Context, model: LoginViewModel, countryCode: String, phone: String) {
    val activity = context as Activity
    XCProgressHUD.show(activity)
    // Hiding the keyboard before the request keeps the HUD and the following navigation from
    // opening under an open soft keyboard.
    AndroidPlatformUtil.hideSoftInput(activity)

    model.handleAction(LoginUIAction.GetRegisterVerifyCode(countryCode, phone, 0, ""))
}
