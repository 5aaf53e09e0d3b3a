/*
 * Builds the phone-and-password login page in Compose and drives it through LoginViewModel. The
 * country, phone, password and agreement flag live in saveable state. The login button checks the
 * phone, then the password, then the agreement, and sends a PasswordLogin action when all pass.
 * Results come back on the view model's view-state stream, collected in a LaunchedEffect. That
 * effect hides the progress HUD, then either saves the account and reports success to the view
 * model or shows an error toast. The forgot-password link carries the current country and phone
 * forward.
 */
package com.obvalia.junior_login.ui.screen

import android.app.Activity
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import com.obvalia.baselogic.utils.AccountSavingUtil
import com.obvalia.baselogic.utils.CountryUtils
import com.obvalia.compose.widget.CommonButton
import com.obvalia.compose.widget.NavigationBar
import com.obvalia.junior_login.R
import com.obvalia.junior_login.data.LoginUIAction
import com.obvalia.junior_login.data.LoginUIStates
import com.obvalia.junior_login.data.LoginViewModel
import com.obvalia.junior_login.ui.dialog.AgreeProtocolDialog
import com.obvalia.junior_login.ui.screen.destinations.PasswordByFindScreenDestination
import com.obvalia.junior_login.ui.widget.InputPasswordView
import com.obvalia.junior_login.ui.widget.InputPhoneNumberView
import com.obvalia.junior_login.ui.widget.LoginTitleView
import com.obvalia.junior_login.ui.widget.PrivacyView
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.StringUtil

/**
 * Phone and password login. A successful login saves the phone with the encoded password, so the
 * code login offers it again.
 */
@Composable
fun loginByPasswordScreen(
    navManager: DestinationsNavigator,
    isPad: Boolean,
    defultCountryCode: String,
    defultPhone: String,
    titleNavSpace: Int
) {
    val context = LocalContext.current
    val viewModel: LoginViewModel = viewModel()
    // rememberSaveable keeps these values across recomposition and recreation. The country code is
    // resolved once from defultCountryCode.
    val country = rememberSaveable { mutableStateOf(CountryUtils.getCountryCode(defultCountryCode)) }
    val phone = rememberSaveable { mutableStateOf(defultPhone) }
    val password = rememberSaveable { mutableStateOf("") }
    // Starts unchecked, so the first login attempt asks for the protocol agreement unless
    // PrivacyView was ticked.
    val isChecked = rememberSaveable { mutableStateOf(false) }

    // Shows the HUD and hides the keyboard, then sends the action. The HUD stays up until the
    // collector below receives LoginSuccess or Error.
    fun login() {
        XCProgressHUD.show(context as Activity)
        AndroidPlatformUtil.hideSoftInput(context)
        viewModel.handleAction(LoginUIAction.PasswordLogin(country.value, phone.value, password.value, false))
    }

    // The Unit key starts collection once, when the screen enters composition, and keeps it
    // running while the screen stays composed.
    LaunchedEffect(Unit) {
        viewModel.getViewStates().collect {
            when (it) {
                is LoginUIStates.LoginSuccess -> {
                    XCProgressHUD.dismiss(context as Activity)
                    // Reads the state values at success time and stores the password's MD5, not
                    // the password itself. The account is saved before the view model is told of
                    // the success.
                    AccountSavingUtil.getInstance().saveAccount(country.value, phone.value, StringUtil.md5(password.value))
                    viewModel.handleAction(LoginUIAction.LoginSuccess)
                }

                is LoginUIStates.Error -> {
                    XCProgressHUD.dismiss(context as Activity)
                    // An error with no message falls back to the generic login-failed string.
                    if (TextUtils.isEmpty(it.msg)) {
                        RendavelToastUtils.showShortToastRes(R.string.jl_login_failed)
                    } else {
                        RendavelToastUtils.showShortToast(it.msg)
                    }
                }

                else -> {}
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(id = R.color.jl_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only callback value 0 goes back; any other value is ignored.
        NavigationBar(title = "", showBack = true, onClick = {
            if (it == 0) {
                navManager.navigateUp()
            }
        })
        Column(
            modifier = Modifier
                .width(if (isPad) 440.dp else 305.dp)
                .padding(bottom = 30.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LoginTitleView(
                title = stringResource(R.string.jl_password_login),
                modifier = Modifier
                    .padding(top = titleNavSpace.dp)
                    .align(if (isPad) Alignment.CenterHorizontally else Alignment.Start)
            )
            InputPhoneNumberView(
                countryCode = country.value,
                onCountryCodeChange = { country.value = it },
                phoneNumber = phone.value,
                onPhoneChange = { phone.value = it },
                modifier = Modifier.padding(top = if (isPad) 100.dp else 60.dp)
            )
            InputPasswordView(
                modifier = Modifier.padding(top = 6.dp),
                value = password.value,
                onPasswordChange = { password.value = it }
            )
            CommonButton(
                text = stringResource(R.string.jl_login),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp)
                    .height(if (isPad) 56.dp else 44.dp),
                backgroundColor = colorResource(
                    id = if (TextUtils.isEmpty(phone.value) || TextUtils.isEmpty(password.value)) R.color.jl_button_disabled
                    else R.color.jl_button_enabled
                ),
                textSize = 18.sp,
                onClick = {
                    when {
                        // Checks run in order and only the first failure is reported. For example,
                        // a valid phone with an empty password shows the password hint.
                        !StringUtil.isPhoneNumber(phone.value) ->
                            RendavelToastUtils.showShortToast(context.getString(R.string.jl_invalid_phone))
                        TextUtils.isEmpty(password.value) ->
                            RendavelToastUtils.showShortToast(context.getString(R.string.jl_password_hint))
                        // When the agreement is missing, confirming it in the dialog ticks the box
                        // and logs in at once.
                        !isChecked.value -> AgreeProtocolDialog(1, context as Activity) {
                            isChecked.value = true
                            login()
                        }.show()
                        else -> login()
                    }
                }
            )
            Text(
                text = stringResource(R.string.jl_find_password_title),
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.End)
                    .clickable {
                        // Passes the current, possibly unsaved, country and phone so the
                        // find-password screen starts from them.
                        navManager.navigate(PasswordByFindScreenDestination(isPad, country.value, phone.value))
                    },
                color = colorResource(id = R.color.jl_text_secondary),
                fontSize = 12.sp,
            )
            PrivacyView(
                checked = isChecked.value,
                onCheckedChange = { isChecked.value = !isChecked.value },
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }
}
