/*
 * Runs the sign-in screen for logging in with a phone number and a verification code, with a
 * picture code the server can require before it sends that code. The form state sits in saveable
 * mutable states. Button and field actions become LoginUIAction values sent to LoginViewModel. One
 * long-running collector reads the view model's states back, dismisses the progress HUD, shows
 * toasts and updates the same states. A second effect, keyed on isPhoneActive, opens or closes the
 * saved-account dialog, and that dialog's callbacks rewrite the phone and country fields.
 */
package com.obvalia.junior_login.ui.screen

import android.app.Activity
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.remember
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
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.obvalia.baselogic.arse.AreaByIPHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.utils.AccountSavingUtil
import com.obvalia.baselogic.utils.CountryUtils
import com.obvalia.baselogic.utils.manage.PadManager
import com.obvalia.compose.widget.CommonButton
import com.obvalia.compose.widget.NavigationBar
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior_login.R
import com.obvalia.junior_login.data.LoginUIAction
import com.obvalia.junior_login.data.LoginUIStates
import com.obvalia.junior_login.data.LoginViewModel
import com.obvalia.junior_login.ui.dialog.AgreeProtocolDialog
import com.obvalia.junior_login.ui.dialog.LoginAccountListDlg
import com.obvalia.junior_login.ui.dialog.LoginAccountListDlgHelper
import com.obvalia.junior_login.ui.screen.destinations.LoginByPasswordScreenDestination
import com.obvalia.junior_login.ui.screen.destinations.RegisterScreenDestination
import com.obvalia.junior_login.ui.widget.InputPhoneNumberView
import com.obvalia.junior_login.ui.widget.InputPictureCodeView
import com.obvalia.junior_login.ui.widget.InputVerifyCodeView
import com.obvalia.junior_login.ui.widget.LoginTitleView
import com.obvalia.junior_login.ui.widget.PrivacyView
import com.obvalia.junior_login.ui.widget.ReadingLoginView
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.StringUtil

/**
 * phone and areaCode prefill the form, with a null phone becoming empty and areaCode mapped
 * through CountryUtils.getCountryCode. isWide picks the wide or narrow sizes and is passed on to
 * the register and password screens. editTopPaddingValue is the title's top padding in dp.
 */
@Destination
@RootNavGraph
@Composable
fun LoginByVerifyCodeScreen(navigator: DestinationsNavigator, isWide: Boolean = false, areaCode: String? = "", phone: String? = "", editTopPaddingValue: Int = 0) {
    // The many `context as Activity` casts below need this composition to be hosted directly by an
    // Activity, or they throw ClassCastException.
    val context = LocalContext.current
    val viewModel: LoginViewModel = viewModel()
    val phoneNumber = rememberSaveable { mutableStateOf(phone ?: "") }
    val country = rememberSaveable { mutableStateOf(
        CountryUtils.getCountryCode(areaCode))
    }
    // This uses plain remember, so after recreation it starts again at true. False means the
    // saved-account list should be open.
    val isPhoneActive = remember { mutableStateOf(true) }
    // getInstance is not called until .value is first read.
    val accountSavingUtil = lazy{
        AccountSavingUtil.getInstance()
    }
    // The history arrow shows only if a saved phone exists when this state is first created. It is
    // switched off once the last saved account is deleted.
    val showDropDown = rememberSaveable {
        mutableStateOf(accountSavingUtil.value.phoneNumbers.isNotEmpty())
    }
    val verifyCode = rememberSaveable { mutableStateOf("") }
    // Becomes true only when a code request comes back without needing a picture code, which
    // starts the countdown in InputVerifyCodeView.
    val isCountDown = rememberSaveable { mutableStateOf(false) }
    val isChecked = rememberSaveable { mutableStateOf(false) }
    val pictureCode = rememberSaveable { mutableStateOf("") }
    val pictureCodeUrl = rememberSaveable { mutableStateOf("") }
    val hasPictureCode = rememberSaveable { mutableStateOf(false) }
    // Holds the id of the picture code on screen. It is sent with each code request and compared
    // with the id in each ShowPictureCode.
    val pictureCodeId = rememberSaveable { mutableStateOf(0L) }
    // True after the user asked for a code or a new picture. It decides which toast shows when the
    // server still wants a picture code.
    val isGetClickPictureCode = rememberSaveable { mutableStateOf(false) }
    // Copied from the last ShowPictureCode and passed unchanged into PhoneVerifyCodeLogin. It
    // stays empty until one arrives.
    val vType = rememberSaveable { mutableStateOf("") }

    // Checks run in order: empty phone, phone format, then empty code. Each failure toasts and
    // stops at the first one. Without agreement, the HUD, keyboard and login dispatch run inside
    // the lambda given to AgreeProtocolDialog. With agreement, they run at once. The outcome
    // arrives later through the view-state collector, not as a return value.
    fun startVerifyCodeLogin(){
        UMAnalyticsHelper.onEvent("Login_Page", "登录按钮点击")
        if (TextUtils.isEmpty(phoneNumber.value)) {
            RendavelToastUtils.showShortToast(context.getString(R.string.jl_phone_empty))
            return
        }
        if (!StringUtil.isPhoneNumber(phoneNumber.value)) {
            RendavelToastUtils.showShortToast(context.getString(R.string.jl_invalid_phone))
            return
        }
        if (TextUtils.isEmpty(verifyCode.value)) {
            RendavelToastUtils.showShortToast(context.getString(R.string.jl_verify_code_empty))
            return
        }
        if (!isChecked.value) {
            AgreeProtocolDialog(1, context as Activity){
                XCProgressHUD.show(context)
                AndroidPlatformUtil.hideSoftInput(context)
                viewModel.handleAction(
                    LoginUIAction.PhoneVerifyCodeLogin(
                        country.value,
                        phoneNumber.value,
                        verifyCode.value,
                        vType.value
                    )
                )
            }.show()
        }else {
            isGetClickPictureCode.value = false
            XCProgressHUD.show(context as Activity)
            AndroidPlatformUtil.hideSoftInput(context)
            viewModel.handleAction(
                LoginUIAction.PhoneVerifyCodeLogin(
                    country.value,
                    phoneNumber.value,
                    verifyCode.value,
                    vType.value
                )
            )
        }
    }
    // Keyed on Unit, so it runs once while the screen stays composed. Prefilling comes first
    // because collect below suspends for the rest of the effect's life.
    LaunchedEffect(Unit){
        // The agreement box starts checked only for the "palfih-global" flavor. Every other flavor
        // starts unchecked.
        isChecked.value = "palfih-global" == BaseApp.getInstance().getFlavor()
        // The saved-phone branch runs only when the phone is empty. For example, a passed phone
        // with an empty areaCode skips it and goes to the IP lookup for the country alone.
        if (TextUtils.isEmpty(phoneNumber.value) || TextUtils.isEmpty(country.value)){
            val phones = accountSavingUtil.value.phoneNumbers
            if(phones.isNotEmpty() && TextUtils.isEmpty(phoneNumber.value)) {
                phoneNumber.value = phones[0]
                country.value = CountryUtils.getCountryCode(
                    accountSavingUtil.value.getAccountByPhone(phoneNumber.value)
                )
            }else {
                // The callback overwrites the country only with a non-empty result, so a failed
                // lookup keeps the current value.
                AreaByIPHelper.requestCountryCode {
                    if (!TextUtils.isEmpty(it)) {
                        country.value = it
                    }
                }
            }
        }

        // Every handled state first dismisses the HUD that the matching action showed.
        viewModel.getViewStates().collect{
            when(it){
                is LoginUIStates.ShowPictureCode -> {
                    XCProgressHUD.dismiss(context as Activity)
                    vType.value = it.vType ?: ""
                    // A new picture is taken when none is shown yet and one is needed, or when one
                    // is shown and the id differs. With id 7 shown and 7 returned, the image
                    // stays. With 8 returned, the url and id update.
                    if (!hasPictureCode.value && it.needPictureCode || hasPictureCode.value && it.needPictureCode && pictureCodeId.value != it.pictureCodeId){
                        hasPictureCode.value = true
                        pictureCodeId.value = it.pictureCodeId
                        pictureCodeUrl.value = it.pictureCodeUrl
                    }
                    // No picture needed means the code was sent, so the countdown starts.
                    if (!it.needPictureCode){
                        isCountDown.value = true
                    }else {
                        // If the user actively requested, the toast asks them to enter the picture
                        // code. Otherwise it says a picture code is now required.
                        if (isGetClickPictureCode.value){
                            RendavelToastUtils.showShortToastRes(R.string.jl_input_picture_code)
                        }else {
                            RendavelToastUtils.showShortToastRes(R.string.jl_picture_code_needed)
                        }
                    }
                }
                is LoginUIStates.LoginSuccess -> {
                    XCProgressHUD.dismiss(context as Activity)
                    // Success is passed back to the view model as an action, and the screen does
                    // no navigation itself.
                    viewModel.handleAction(LoginUIAction.LoginSuccess)
                    UMAnalyticsHelper.onEvent("Login_Page", "验证码登录成功")
                }
                is LoginUIStates.Error -> {
                    XCProgressHUD.dismiss(context as Activity)
                    // An empty server message falls back to the generic login-failed text.
                    if (TextUtils.isEmpty(it.msg)){
                        RendavelToastUtils.showShortToastRes(R.string.jl_login_failed)
                    }else {
                        RendavelToastUtils.showShortToast(it.msg)
                    }
                    UMAnalyticsHelper.onEvent("Login_Page", "验证码错误")
                }
                else -> {}
            }
        }
    }
    // Re-runs each time isPhoneActive changes. True closes any open account dialog, and on first
    // composition this just hides the keyboard. False opens the list. Every dialog callback sets
    // it back to true, so the next toggle opens it again.
    LaunchedEffect(isPhoneActive.value){
        if (isPhoneActive.value){
            AndroidPlatformUtil.hideSoftInput(context as Activity)
            LoginAccountListDlgHelper.currentDialog?.dismiss()
        }else {
            AndroidPlatformUtil.hideSoftInput(context as Activity)
            val accounts = accountSavingUtil.value.phoneNumbers
            // A plain tap fills in that account. Tapping delete removes it and then falls back to
            // the first remaining saved phone.
            LoginAccountListDlgHelper.show(context, object: LoginAccountListDlg.OnAccountClick{
                override fun onAccountSelected(account: String, isClickDeleteBtn: Boolean) {
                    isPhoneActive.value = true
                    if (isClickDeleteBtn) {
                        accountSavingUtil.value.removeAccount(account)
                        // When the last account is deleted, the arrow hides, the phone is cleared
                        // and the country is looked up for the empty phone.
                        if (accountSavingUtil.value.phoneNumbers.isEmpty()) {
                            showDropDown.value = false
                            phoneNumber.value = ""
                            country.value = CountryUtils.getCountryCode(
                                accountSavingUtil.value.getAccountByPhone(phoneNumber.value)
                            )
                        } else {
                            phoneNumber.value = accountSavingUtil.value.phoneNumbers[0]
                            country.value = CountryUtils.getCountryCode(
                                accountSavingUtil.value.getAccountByPhone(phoneNumber.value)
                            )
                        }
                    } else {
                        phoneNumber.value = account
                        country.value = CountryUtils.getCountryCode(
                            accountSavingUtil.value.getAccountByPhone(phoneNumber.value)
                        )
                    }
                }

                // Closing the dialog without choosing still resets the flag, so a later toggle to
                // false re-triggers the effect.
                override fun onDismiss() {
                    isPhoneActive.value = true
                }

            }, accounts, PadManager.instance.isPadModeEnabled())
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
        // Only a click reported as 1 navigates to register. Any other value is ignored.
        NavigationBar(
            title = "",
            subtitle = stringResource(R.string.jl_register),
            showBack = false,
            onClick = {
                if (it == 1){
                    navigator.navigate(RegisterScreenDestination(isWide))
                }
            }
        )
        // The form column is 440dp wide on wide layouts and 305dp otherwise.
        Column(modifier = Modifier
            .width(if (isWide) 440.dp else 305.dp)
            .padding(bottom = 30.dp)
            .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LoginTitleView(
                title = stringResource(R.string.jl_verify_code_login_title),
                modifier = Modifier
                    .padding(top = editTopPaddingValue.dp)
                    .align(if (isWide) Alignment.CenterHorizontally else Alignment.Start),)
            // isMainland is bound to isPhoneActive, and toggling history in the view flips the
            // flag that drives the account-dialog effect.
            InputPhoneNumberView(
                countryCode = country.value,
                onCountryCodeChange = { country.value = it },
                phoneNumber = phoneNumber.value,
                onPhoneChange = { phoneNumber.value = it },
                isMainland = isPhoneActive.value,
                onHistoryToggle = { isPhoneActive.value = it },
                modifier = Modifier.padding(top = if (isWide) 100.dp else 60.dp),
                showArrow = showDropDown.value,
            )
            if(hasPictureCode.value){
                // Tapping the image resets pictureCodeId to 0 before requesting. Any non-zero id
                // in the reply then differs and replaces the picture.
                InputPictureCodeView(
                    modifier = Modifier.padding(top = 6.dp),
                    imageUrl = pictureCodeUrl.value,
                    code = pictureCode.value,
                    onCodeChange = { pictureCode.value = it },
                    onImageClick = {
                        isGetClickPictureCode.value = true
                        pictureCodeId.value = 0L
                        XCProgressHUD.show(context as Activity)
                        viewModel.handleAction(LoginUIAction.GetRegisterVerifyCode(countryCode = country.value,
                            phone = phoneNumber.value, pictureCodeId = pictureCodeId.value, pictureCode = pictureCode.value))
                    }
                )
            }
            // sendVerifyCode first resets isCountDown to false, so a later true is a fresh change.
            // It then requires a valid phone, plus a typed picture code when one is shown, before
            // the request goes out with the HUD showing.
            InputVerifyCodeView(
                modifier = Modifier.padding(top = 6.dp),
                value = verifyCode.value,
                onVCodeChange = {
                    if (it.length <= 4){
                        // Longer input is dropped as a whole. Typing a fifth digit after "1234"
                        // leaves "1234".
                        verifyCode.value = it
                    }
                },
                startCountDown = isCountDown.value,
                sendVerifyCode = {
                    isCountDown.value = false
                    if (!StringUtil.isPhoneNumber(phoneNumber.value)) {
                        RendavelToastUtils.showShortToast(context.getString(R.string.jl_invalid_phone))
                        return@InputVerifyCodeView
                    }
                    if (hasPictureCode.value) {
                        // A blank picture code stops the request only while a picture is
                        // displayed.
                        if (TextUtils.isEmpty(pictureCode.value)) {
                            RendavelToastUtils.showShortToastRes(R.string.jl_input_picture_code)
                            return@InputVerifyCodeView
                        }
                    }
                    isGetClickPictureCode.value = true
                    XCProgressHUD.show(context as Activity)
                    viewModel.handleAction(LoginUIAction.GetRegisterVerifyCode(countryCode = country.value,
                        phone = phoneNumber.value, pictureCodeId = pictureCodeId.value, pictureCode = pictureCode.value))
                    UMAnalyticsHelper.onEvent("Login_Page", "点击「获取验证码」")
                })
            // The colour only looks disabled when the code or phone is empty. The button stays
            // clickable, and startVerifyCodeLogin does the real checks.
            val buttonTextColor = if (TextUtils.isEmpty(verifyCode.value) || TextUtils.isEmpty(phoneNumber.value)){
                colorResource(id = R.color.jl_button_disabled)
            } else {
                colorResource(id = R.color.jl_button_enabled)
            }
            CommonButton(
                text = stringResource(R.string.jl_login),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp)
                    .height(if (isWide) 56.dp else 44.dp),
                backgroundColor = buttonTextColor,
                textSize = 18.sp,
                onClick = { startVerifyCodeLogin() }
            )
            Text(
                text = stringResource(R.string.jl_password_login),
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.End)
                    .clickable {
                        UMAnalyticsHelper.onEvent("Login_Page", "点击「密码登录」")
                        // The current country, phone and padding go to the password screen so its
                        // form opens prefilled.
                        navigator.navigate(
                            LoginByPasswordScreenDestination.buildRoute(
                                isWide,
                                country.value,
                                phoneNumber.value,
                                editTopPaddingValue
                            )
                        )
                    },
                color = colorResource(id = R.color.jl_text_secondary),
                fontSize = 12.sp,
            )

            // The box ignores the value it is handed and flips the current state.
            PrivacyView(
                checked = isChecked.value,
                onCheckedChange = { isChecked.value = !isChecked.value },
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.CenterHorizontally)
            )

            // Keeps the reading-login entry pinned to the bottom of the remaining space
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // The bottom entry gets the same agreement flag as the login button path.
                ReadingLoginView(
                    modifier = Modifier.height(if (isWide) 56.dp else 44.dp),
                    agreed = isChecked.value,
                )
            }
        }
    }
}
