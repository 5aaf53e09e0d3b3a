/*
 * Starts a password reset from a phone number. The country code and phone number are held in
 * saveable state, so they survive configuration changes. The same state feeds the input view, the
 * button and the navigation arguments. Tapping the button checks the number and shows a progress
 * HUD. It then asks LoginViewModel for a reset-type verification code. A coroutine collects the
 * view model's states. On ShowPictureCode it dismisses the HUD and opens the verify-code screen.
 * On Error it dismisses the HUD and shows a toast.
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
import androidx.compose.foundation.layout.width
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
import com.obvalia.baselogic.utils.CountryUtils
import com.obvalia.compose.widget.CommonButton
import com.obvalia.compose.widget.NavigationBar
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior_login.R
import com.obvalia.junior_login.data.LoginUIAction
import com.obvalia.junior_login.data.LoginUIStates
import com.obvalia.junior_login.data.LoginViewModel
import com.obvalia.junior_login.ui.screen.destinations.PasswordInputVerifyCodeScreenDestination
import com.obvalia.junior_login.ui.widget.InputPhoneNumberView
import com.obvalia.junior_login.ui.widget.LoginTitleView
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.StringUtil

/**
 * When isLargeScreen is true, the screen uses a wider column, larger paddings and a taller button.
 * The defultCountryCode value passes through CountryUtils.getCountryCode and defultPhone is used
 * as is, but both only seed the state on first composition.
 */
@Composable
fun PasswordByFindScreen(
    navigator: DestinationsNavigator,
    isLargeScreen: Boolean,
    defultCountryCode: String,
    defultPhone: String
) {
    // Later changes to defultCountryCode do not reset this value, because rememberSaveable keeps
    // the stored value once it exists.
    var countryCode by rememberSaveable {
        mutableStateOf(CountryUtils.getCountryCode(defultCountryCode))
    }
    var phone by rememberSaveable {
        mutableStateOf(defultPhone)
    }
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so every
    // recomposition talks to the same view model and collects the same states.
    val viewModel: LoginViewModel = viewModel()
    val context = LocalContext.current
    // The Unit key starts the collector once when the screen enters composition and cancels it
    // when the screen leaves. Recomposition does not restart it.
    LaunchedEffect(Unit) {
        // The lambda reads phone and countryCode through their state objects. The destination
        // therefore gets the values current when the state arrives, not the values from when
        // collection started.
        viewModel.getViewStates().collect {
            when (it) {
                is LoginUIStates.ShowPictureCode -> {
                    // This closes the HUD that the button opened. Both handled states dismiss it
                    // before acting.
                    XCProgressHUD.dismiss(context as Activity)
                    val direction =
                        PasswordInputVerifyCodeScreenDestination(
                            isLargeScreen,
                            phone,
                            countryCode,
                            it.needPictureCode,
                            it.pictureCodeUrl,
                            it.pictureCodeId,
                            KVerifyCodeType.kResetPassword
                        )
                    // Only ShowPictureCode leads to the next screen. The picture-code fields come
                    // from the state, and the phone and country code come from this screen.
                    navigator.navigate(direction)
                }

                is LoginUIStates.Error -> {
                    XCProgressHUD.dismiss(context as Activity)
                    RendavelToastUtils.showShortToast(it.msg)
                }

                else -> {

                }

            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(id = R.color.jl_background)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is empty, so the bar shows only the back control.
        NavigationBar(
            "",
            showBack = true,
            onClick = {
                // 0 is the back action of the navigation bar
                if (it == 0) {
                    navigator.navigateUp()
                }
            }
        )
        // The content column is 440.dp wide on large screens and 305.dp otherwise, and it is
        // aligned within the outer centred column.
        Column(
            modifier = Modifier
                .width(if (isLargeScreen) 440.dp else 305.dp)
                .padding(bottom = 30.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LoginTitleView(
                stringResource(id = R.string.jl_find_password_title),
                modifier = Modifier
                    .padding(
                        top = if (isLargeScreen) 100.dp
                        else 28.dp
                    )
                    .align(if (isLargeScreen) Alignment.CenterHorizontally else Alignment.Start)
            )
            // Each edit writes straight into the saveable state, which recomposes the button
            // colour and the value used for navigation.
            InputPhoneNumberView(
                countryCode,
                onCountryCodeChange = {
                    countryCode = it
                },
                phoneNumber = phone,
                onPhoneChange = {
                    phone = it
                },
                modifier = Modifier
                    .padding(
                        top = if (isLargeScreen) 100.dp
                        else 60.dp
                    )
            )
            Text(
                text = stringResource(id = R.string.jl_find_password_tip),
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(id = R.color.jl_text_secondary),
                fontSize = 12.sp
            )
            // The disabled colour is only visual. onClick still runs when the phone is empty, so
            // the handler repeats the empty check.
            CommonButton(
                text = stringResource(id = R.string.jl_next),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 28.dp
                    )
                    .height(if (isLargeScreen) 56.dp else 44.dp),
                backgroundColor = if (TextUtils.isEmpty(phone)) colorResource(
                    id = R.color.jl_button_disabled
                ) else colorResource(id = R.color.jl_button_enabled),
                textSize = 18.sp,
                onClick = {
                    sendAnalyticsEvent("点击下一步")
                    if (TextUtils.isEmpty(phone)) {
                        RendavelToastUtils.showShortToast(context.getString(R.string.jl_phone_empty))
                    } else {
                        // The format check runs only after the emptiness check passes. Only a
                        // non-empty number that StringUtil.isPhoneNumber accepts reaches the
                        // request.
                        if (!StringUtil.isPhoneNumber(phone)) {
                            RendavelToastUtils.showShortToast(context.getString(R.string.jl_invalid_phone))
                        } else {
                            // The HUD is dismissed in the collector when a ShowPictureCode or
                            // Error state arrives.
                            XCProgressHUD.show(context as Activity)
                            // The result does not come back from this call. It arrives as a
                            // LoginUIStates value on the flow collected above.
                            viewModel.handleAction(
                                LoginUIAction.GetVerifyCode(
                                    countryCode,
                                    phone,
                                    KVerifyCodeType.kResetPassword,
                                    0,
                                    ""
                                )
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Each event goes under the fixed "Login_Page" key, with the caller's label as its value.
 */
private fun sendAnalyticsEvent(label: String) {
    UMAnalyticsHelper.onEvent(
        "Login_Page",
        label
    )
}
