/*
 * Shows a screen where the user sets a password for a phone number, then submits it to
 * LoginViewModel as a SetNewPassword action. The input is checked against a password strategy
 * chosen by UI style. A single collector on the view model's state stream handles the outcome. On
 * success it saves the account with an MD5 of the typed password and passes LoginSuccess back to
 * the view model. On error it shows the server message or a fallback toast. The progress HUD shown
 * on submit is dismissed only in those two branches, and the context is cast to Activity for both
 * calls.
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.utils.AccountSavingUtil
import com.obvalia.compose.widget.CommonButton
import com.obvalia.compose.widget.NavigationBar
import com.obvalia.junior_login.R
import com.obvalia.junior_login.data.LoginUIAction
import com.obvalia.junior_login.data.LoginUIStates
import com.obvalia.junior_login.data.LoginViewModel
import com.obvalia.junior_login.ui.screen.destinations.RegisterScreenDestination
import com.obvalia.junior_login.ui.widget.InputPasswordView
import com.obvalia.junior_login.ui.widget.LoginTitleView
import com.obvalia.talk.baseservice.passwd.ComplexPasswdStrategy
import com.obvalia.talk.baseservice.passwd.IPasswdStrategy
import com.obvalia.talk.baseservice.passwd.SimplePasswdStrategy
import com.obvalia.talk.baseservice.util.PasswordUtil
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.StringUtil

@Destination
@Composable
fun PasswordBySetScreen(
    navigator: DestinationsNavigator, useNewStyle: Boolean, countryCode: String, phone: String,
    verifyCode: String?
) {
    val context = LocalContext.current
    // This remembered state drives both the input field and the button colour. The success branch
    // reads it again when the result arrives, so the saved hash comes from the field's value at
    // that moment.
    var passwordText by remember {
        mutableStateOf("")
    }
    val loginViewModel = viewModel<LoginViewModel>()
    // In style 2, the simple strategy with the register hint is used; any other style uses the
    // complex strategy. The same strategy supplies the field placeholder and validates the
    // password on click.
    val passwdStrategy = lazy<IPasswdStrategy> {
        if (UIStyleController.isStyle2()) {
            SimplePasswdStrategy(context.getString(R.string.hint_input_password_register))
        } else ComplexPasswdStrategy(context.getString(R.string.tips_password_input))
    }

    val accountSavingUtil = lazy {
        AccountSavingUtil.getInstance()
    }

    // In style 2 this is an empty string, so the description Text below still takes its padding
    // but shows nothing.
    val passwordDesc = lazy {
        if (UIStyleController.isStyle2()) ""
        else context.getString(R.string.password_type_hint)
    }

    // The Unit key starts collection once, when the screen enters composition, and it runs until
    // the screen leaves. States other than success and error are ignored.
    LaunchedEffect(key1 = Unit) {
        loginViewModel.getViewStates().collect {
            when (it) {
                is LoginUIStates.LoginSuccess -> {
                    XCProgressHUD.dismiss(context as Activity)
                    RendavelToastUtils.showLongToastRes(R.string.set_password_success)
                    // The account is stored with the MD5 of the password, keyed by the same
                    // country code and phone that were submitted.
                    accountSavingUtil.value.saveAccount(
                        countryCode, phone, StringUtil.md5(passwordText)
                    )
                    // The success is handed back to the view model as an action, so what happens
                    // after it is decided there, not on this screen.
                    loginViewModel.handleAction(LoginUIAction.LoginSuccess)
                }

                is LoginUIStates.Error -> {
                    XCProgressHUD.dismiss(context as Activity)
                    // A null or empty message falls back to the generic failure string.
                    if (TextUtils.isEmpty(it.msg)) {
                        RendavelToastUtils.showLongToastRes(R.string.set_password_failed)
                    } else {
                        RendavelToastUtils.showLongToast(it.msg)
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
            .background(color = colorResource(id = R.color.login_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The navigation bar has no title. Its callback passes an action id, and only id 1 is
        // handled.
        NavigationBar(title = "", onClick = {
            // action id 1 opens the registration screen
            if (it == 1) {
                navigator.navigate(
                    RegisterScreenDestination(useNewStyle)
                )
            }
        })

        // size sets both width and height: 440dp in the new style and 305dp otherwise. This fixed
        // width is also what the full-width button fills.
        Column(
            modifier = Modifier
                .size(if (useNewStyle) 440.dp else 305.dp)
                .padding(bottom = 30.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LoginTitleView(stringResource(R.string.set_password_title),
                modifier = Modifier
                    .padding(top = if (useNewStyle) 100.dp else 28.dp)
                    .let {
                        // In the new style, the title is centred inside the fixed-width column;
                        // otherwise it stays at the start edge.
                        if (useNewStyle) {
                            it.align(Alignment.CenterHorizontally)
                        } else
                            it.align(Alignment.Start)
                    }
            )
            Text(
                passwordDesc.value,
                modifier = Modifier.padding(top = 8.dp),
                color = colorResource(id = R.color.password_desc_text),
                fontSize = 14.sp
            )
            // The top gap is 100dp in the new style and 60dp otherwise. Each keystroke replaces
            // passwordText, which recomposes the button's enabled colour.
            InputPasswordView(
                modifier = Modifier.padding(top = if (useNewStyle) 100.dp else 60.dp),
                value = passwordText,
                onPasswordChange = {
                    passwordText = it
                }, placeholder = passwdStrategy.value.getPasswordHint(context)
            )
            val buttonText = stringResource(id = R.string.set_password_confirm)
            // enable only picks the button's background colour. The click still runs with an empty
            // field, and PasswordUtil.checkPassword then decides whether anything is sent.
            val enable = !TextUtils.isEmpty(passwordText)
            CommonButton(text = buttonText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp)
                    .height(if (useNewStyle) 56.dp else 44.dp),
                backgroundColor = colorResource(id = if (enable) R.color.button_enabled else R.color.button_disabled),
                textSize = 18.sp, onClick = {
                    if (PasswordUtil.checkPassword(
                            passwdStrategy.value,
                            passwordText, false
                        )
                    ) {
                        // The HUD is shown before the action is sent. It stays up until the
                        // collector receives LoginSuccess or Error.
                        XCProgressHUD.show(context as Activity)
                        // verifyCode may be null and is passed through unchanged, together with
                        // the raw (unhashed) password.
                        loginViewModel.handleAction(
                            LoginUIAction.SetNewPassword(
                                countryCode, phone, verifyCode, passwordText
                            )
                        )
                    }
                })
        }
    }
}
