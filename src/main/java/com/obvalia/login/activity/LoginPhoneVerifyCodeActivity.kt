/*
 * Runs a phone-number login screen that signs in with a verification code, and adds a picture-code
 * field once a send reply asks for one. Input from the phone, picture-code and verify-code views
 * goes to LoginCodeViewModel's sendVerifyCode and loginWithVerifyCode. Two LiveData observers set
 * up in initObserver turn the replies into a countdown, toasts, picture-code updates or
 * navigation. The fields needPictureCode, pictureCodeId, pictureUrl, verifyType and
 * sendingVerifyCode carry state from one reply to the next request. Saved phone numbers from
 * AccountSavingUtil prefill the input and feed a drop-down account list.
 */
package com.obvalia.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.cydevex.ResourcesUtils
import cn.cydevex.autoclick.AutoClick
import cn.cydevex.autoclick.AutoClickHelper
import cn.cydevex.ui.widget.XCProgressHUD
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.arse.AreaByIPHelper
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.device.NotificationPermissionUtil
import com.obvalia.baselogic.utils.CountryUtils
import com.obvalia.baselogic.utils.DebugHelper
import com.obvalia.baselogic.utils.manage.PadManager
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.login.R
import com.obvalia.login.base.BaseLoginPhoneActivity
import com.obvalia.login.databinding.LoginActivityPhoneCodeBinding
import com.obvalia.junior_login.ui.dialog.LoginAccountListDlg
import com.obvalia.junior_login.ui.dialog.LoginAccountListDlgHelper
import com.obvalia.login.helper.UMAnalyticsHelper as LoginUMAnalyticsHelper
import com.obvalia.baselogic.utils.AccountSavingUtil
import com.obvalia.login.view.InputPhoneNumberView
import com.obvalia.junior.settings.view.OnTextChanged
import com.obvalia.login.viewmodel.LoginCodeViewModel
import com.obvalia.login.viewmodel.LoginViewModel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.StringUtil

/**
 * Acts as click listener for the nav-bar right text, the login button and the password-login link,
 * and as OnTextChanged for both code fields.
 */
class LoginPhoneVerifyCodeActivity : BaseLoginPhoneActivity<LoginViewModel, LoginActivityPhoneCodeBinding>(), View.OnClickListener, OnTextChanged {

    private lateinit var accountSavingUtil: AccountSavingUtil
    /**
     * True when the currently filled account has a stored token; only then does deleting an
     * account from the list refill the phone field.
     */
    private var hasSavedPassword: Boolean = false
    /**
     * Id of the picture code currently shown, sent with every verify-code request; 0 after the
     * user taps the image for a new one.
     */
    private var pictureCodeId = 0L
    private var pictureUrl: String? = null
    /**
     * Once true, login stays disabled until the picture-code field has text, and a send tap with
     * that field empty is refused.
     */
    private var needPictureCode = false
    /**
     * 标记验证码请求是否由用户点击发送触发，用于选择需要图形验证码时的提示文案
     */
    private var sendingVerifyCode = false
    private lateinit var loginCodeViewModel: LoginCodeViewModel
    /**
     * Verification type from the last successful send reply, passed back unchanged to
     * loginWithVerifyCode; empty until a send succeeds.
     */
    private var verifyType: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.login_activity_phone_code
    }

    override fun initData(): Boolean {
        super.initData()
        // accountSavingUtil is lateinit and is read in onCreate and fillAccount, so it must be
        // assigned here before either runs.
        accountSavingUtil = AccountSavingUtil.getInstance()
        return true
    }

    override fun initObserver() {
        super.initObserver()
        // loginCodeViewModel is lateinit, so the send, picture-refresh and login handlers depend
        // on this having run first.
        loginCodeViewModel = RendaVelViewModel.create(application, this, LoginCodeViewModel::class.java, this)
        loginCodeViewModel.getVerifyCodeLiveData().observe(this, { model ->
            XCProgressHUD.dismiss(this)

            if (model.res) {
                //获取验证码类型
                verifyType = model.vType
                //是否需要图形验证码
                if ((!needPictureCode && model.needPictureCode) || (needPictureCode && model.needPictureCode && pictureCodeId != model.pictureCodeId)) {
                    needPictureCode = true
                    pictureCodeId = model.pictureCodeId
                    pictureUrl = model.pictureUrl
                    updatePictureCode()
                }
                // The countdown starts only when the reply needs no picture code; otherwise a
                // toast is shown instead, its text chosen by whether a send tap started the
                // request.
                if (!model.needPictureCode) {
                    mBindingView.vVerifyCode.startCountdown()
                } else {
                    if (sendingVerifyCode) {
                        RendavelToastUtils.showShortToastRes(R.string.login_input_picture_code_tip)
                    } else {
                        RendavelToastUtils.showShortToastRes(R.string.login_picture_code_needed_tip)
                    }
                }
            } else {
                RendavelToastUtils.showShortToast(model.errorMessage)
            }
        })
        loginCodeViewModel.getLoginLiveData().observe(this, { model ->
            XCProgressHUD.dismiss(this)
            if (model.res) {
                navigateAfterLogin()
                UMAnalyticsHelper.onEvent(this, "Regist_Page", "验证码登录成功")
            } else {
                // An empty error message falls back to the generic login_failed text.
                if (TextUtils.isEmpty(model.errorMessage)) {
                    RendavelToastUtils.showLongToastRes(R.string.login_failed)
                } else {
                    RendavelToastUtils.showLongToast(model.errorMessage)
                }
                UMAnalyticsHelper.onEvent(this, "Regist_Page", "验证码错误")
            }
        })

        // Whenever this callback runs it overwrites the phone view's country code unless UI style
        // 1 or 2 is active, even after a saved account has filled one in.
        AreaByIPHelper.requestCountryCode(object : Function1<String, Unit> {

            override fun invoke(code: String) {
               if (!UIStyleController.isStyle1() && !UIStyleController.isStyle2()) {
                   mBindingView.vInputPhoneNumber.setCountryCode(code)
               }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        mBindingView.navBar.setRightText(getString(R.string.login_register))

        val debugViewHelper = DebugHelper(this)
        val serverHost = debugViewHelper.envDescription

        // The environment description is shown only when non-empty, but the debug click listener
        // is bound either way.
        if (!TextUtils.isEmpty(serverHost)) {
            mBindingView.tvServerHost.text = serverHost
        }
        debugViewHelper.bindClickListener(mBindingView.tvServerHost)
        mBindingView.btnLogin.text = getString(com.obvalia.login.R.string.login_button_text)
        setAgreed(false)
        mBindingView.vInputPhoneNumber.setInputColors(ResourcesUtils.getColor(this, com.obvalia.login.R.color.login_text_primary),
                ResourcesUtils.getColor(this, com.obvalia.login.R.color.login_text_hint))

        // Only the two code fields report edits to onTextChanged; phone edits do not, so changing
        // just the phone number leaves btnLogin's enabled state as it was.
        mBindingView.vVerifyCode.textChanged = this
        mBindingView.vPictureCode.textChanged = this
        mBindingView.vInputPhoneNumber.setPhoneChangeListener { _ ->
            val phone = mBindingView.vInputPhoneNumber.getPhoneNumber()
            // Fires on every phone change while the number has 11 or more characters, so typing a
            // 12th digit sends the event again.
            if (!phone.isNullOrEmpty() && phone.length >= 11) {
                LoginUMAnalyticsHelper.getInstance().onEvent(this, "input_phone_number_first", "输入手机号")
            }
        }
        setupChangeLoginModeText(mBindingView.tvChangeLoginMode)
    }

    override fun onTextChanged(text: String?) {
        // Login is enabled only when the verify code and phone are non-empty and, if a picture
        // code is required, the picture field too; e.g. code "1234" with a phone set but
        // needPictureCode true and an empty picture field keeps it disabled.
        mBindingView.btnLogin.isEnabled = !TextUtils.isEmpty(mBindingView.vVerifyCode.getVerifyCode())
                && (!needPictureCode || !TextUtils.isEmpty(mBindingView.vPictureCode.getPictureCode()))
                && !TextUtils.isEmpty(mBindingView.vInputPhoneNumber.getPhoneNumber())
        // Fires on each edit that leaves the verify code exactly 4 characters long.
        if (mBindingView.vVerifyCode.getVerifyCode()?.length == 4) {
            LoginUMAnalyticsHelper.getInstance().onEvent(this, "input_verify_code_first", "输入验证码")
        }
    }

    /**
     * Looks up the stored country and token for the number, resolves the country against the
     * device locale, and records whether a token exists for later deletions.
     */
    private fun fillAccount(account: String) {
        val country = accountSavingUtil.getAccountByPhone(account)
        val password = accountSavingUtil.getTokenByPhone(account)
        mBindingView.vInputPhoneNumber.setCountryCode(CountryUtils.resolveCountryCode(country, resources.configuration.locale))
        mBindingView.vInputPhoneNumber.setPhoneNumber(account)
        hasSavedPassword = !TextUtils.isEmpty(password)
    }

    private fun checkoutToastPermission() {
        NotificationPermissionUtil.showPermissionDialog(this) { }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A relaunch of this running activity refills the fields from the new intent.
        prefillFromIntent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkoutToastPermission()
        LoginUMAnalyticsHelper.getInstance().onEvent(this@LoginPhoneVerifyCodeActivity, "Login_Page", "页面进入")
        val accounts = accountSavingUtil.phoneNumbers
        // With no saved numbers the drop-down is neither enabled nor given a listener; otherwise
        // the first saved number is filled in.
        if (!accounts.isEmpty()) {
            mBindingView.vInputPhoneNumber.enableDropDown()

            fillAccount(accountSavingUtil.phoneNumbers[0])

            mBindingView.vInputPhoneNumber.setDropDownActionListener(object : InputPhoneNumberView.DropdownActionListener {
                override fun onDropDownOpen() {
                    AndroidPlatformUtil.hideSoftInput(this@LoginPhoneVerifyCodeActivity)
                    LoginAccountListDlgHelper.show(this@LoginPhoneVerifyCodeActivity, object : LoginAccountListDlg.OnAccountClick {
                        override fun onAccountSelected(account: String, isDeleteAction: Boolean) {
                            mBindingView.vInputPhoneNumber.resetDropDown()
                            // After a deletion the field is refilled only if the filled account
                            // had a token: with the new first number, or with an empty account
                            // once the list is empty, which also disables the drop-down.
                            if (isDeleteAction) {
                                accountSavingUtil.removeAccount(account)
                                if (accountSavingUtil.phoneNumbers.isEmpty()) {
                                    mBindingView.vInputPhoneNumber.disableDropDown()
                                    if (hasSavedPassword) {
                                        fillAccount("")
                                    }
                                } else if (hasSavedPassword) {
                                    fillAccount(accountSavingUtil.phoneNumbers[0])
                                }
                            } else {
                                fillAccount(account)
                            }
                        }

                        override fun onDismiss() {
                            mBindingView.vInputPhoneNumber.resetDropDown()
                        }
                    }, accountSavingUtil.phoneNumbers, PadManager.instance.isPadModeEnabled())
                }

                override fun onDropDownClose() {
                    AndroidPlatformUtil.hideSoftInput(this@LoginPhoneVerifyCodeActivity)
                    // Expects the dialog opened in onDropDownOpen to still be
                    // LoginAccountListDlgHelper.currentDialog; the non-null assertion throws if it
                    // is null.
                    LoginAccountListDlgHelper.currentDialog!!.dismiss()
                }
            })
        }
    }

    override fun getPhoneNumberView(): InputPhoneNumberView? {
        return mBindingView.vInputPhoneNumber
    }

    override fun registerListeners() {
        mBindingView.navBar.setOnRightTextClick(this)
        mBindingView.btnLogin.setOnClickListener(this)
        mBindingView.tvPasswordLogin.setOnClickListener(this)
        mBindingView.vPictureCode.setOnPictureCodeImageClickListener { _ ->
            sendingVerifyCode = true
            // Resetting the id to 0 means any reply id other than 0 counts as a new picture code
            // in the observer; no progress HUD is shown for this request, though the observer
            // still dismisses one.
            pictureCodeId = 0L
            mBindingView.vPictureCode.clear()
            loginCodeViewModel.sendVerifyCode(mBindingView.vInputPhoneNumber.getCountryCode(), mBindingView.vInputPhoneNumber.getPhoneNumber(), pictureCodeId,
                    mBindingView.vPictureCode.getPictureCode())
        }
        mBindingView.vVerifyCode.setOnSendClickListener { _ ->
            if (!StringUtil.isPhoneNumber(mBindingView.vInputPhoneNumber.getPhoneNumber())) {
                RendavelToastUtils.showShortToast(getString(R.string.login_invalid_phone_number))
                return@setOnSendClickListener
            }

            if (needPictureCode && TextUtils.isEmpty(mBindingView.vPictureCode.getPictureCode())) {
                //提示需要先填写图形验证码
                RendavelToastUtils.showShortToastRes(R.string.login_input_picture_code_tip)
                return@setOnSendClickListener
            }
            sendingVerifyCode = true
            XCProgressHUD.show(this)
            //发送验证码
            loginCodeViewModel.sendVerifyCode(mBindingView.vInputPhoneNumber.getCountryCode(), mBindingView.vInputPhoneNumber.getPhoneNumber(), pictureCodeId,
                    mBindingView.vPictureCode.getPictureCode())

            LoginUMAnalyticsHelper.getInstance().onEvent(this, "click_get_verify_code_first", "点击「获取验证码」")
        }
    }

    @AutoClick
    override fun onClick(v: View) {
        // Each click is first passed to AutoClickHelper before the view id is matched.
        AutoClickHelper.onViewClicked(v)
        when (v.id) {
            R.id.text_right -> {
                //用户注册
                startActivity(Intent(this, LoginRegisterActivity::class.java)
                        .putExtra(phoneNumberKey, mBindingView.vInputPhoneNumber.getPhoneNumber())
                        .putExtra(countryCodeKey, mBindingView.vInputPhoneNumber.getCountryCode()))

                LoginUMAnalyticsHelper.getInstance().onEvent(this, "click_register_user", "点击「用户注册」")
            }
            R.id.btn_login -> {
                // A null privacy button counts as unchecked; outside the global version, login
                // then waits for the agreement dialog and runs from its callback, and the click
                // event is logged only on the direct path.
                if (privacyRadioButton?.isChecked != true && !isGlobalVersion()) {
                    AndroidPlatformUtil.hideSoftInput(this)
                    showAgreeProtocolDialog(1) {
                        login()
                    }
                } else {
                    LoginUMAnalyticsHelper.getInstance().onEvent(this, "click_login_success_second", "点击「登录」")
                    login()
                }

            }
            R.id.tv_password_login -> {
                // The typed phone number and country code are carried over, as for registration,
                // so the password screen can prefill them.
                startActivity(Intent(this, LoginPhonePasswordActivity::class.java)
                        .putExtra(phoneNumberKey, mBindingView.vInputPhoneNumber.getPhoneNumber())
                        .putExtra(countryCodeKey, mBindingView.vInputPhoneNumber.getCountryCode()))

                LoginUMAnalyticsHelper.getInstance().onEvent(this, "click_login_via_password", "点击「密码登录」")
            }
        }
    }

    private fun login() {
        AndroidPlatformUtil.hideSoftInput(this)
        XCProgressHUD.showWithMessage(this, getString(com.obvalia.login.R.string.login_logging_in))
        // Cleared so a verify-code reply arriving after a login attempt uses the
        // login_picture_code_needed_tip text; the picture code itself is not sent with the login.
        sendingVerifyCode = false
        loginCodeViewModel.loginWithVerifyCode(mBindingView.vInputPhoneNumber.getCountryCode(), mBindingView.vInputPhoneNumber.getPhoneNumber(), mBindingView.vVerifyCode.getVerifyCode(), verifyType)
    }

    override fun needLogin(): Boolean {
        return false
    }

    override fun supportDataBinding(): Boolean {
        return true
    }

    private fun updatePictureCode() {
        // Clearing first drops anything typed for a previous image, so the user must enter the
        // code for the new one.
        mBindingView.vPictureCode.clear()
        if (needPictureCode) {
            mBindingView.vPictureCode.setVisibility(View.VISIBLE)
            mBindingView.vPictureCode.setPictureCodeImage(pictureUrl)
        } else {
            mBindingView.vPictureCode.setVisibility(View.GONE)
            mBindingView.vPictureCode.setPictureCodeImage("")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with RESULT_OK is handled; a missing intent or CountryCode extra
        // passes an empty string to resolveCountryCode along with the locale.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            mBindingView.vInputPhoneNumber.setCountryCode(
                    CountryUtils.resolveCountryCode(
                            if (data != null) {
                                data.getStringExtra("CountryCode") ?: ""
                            } else {
                                ""
                            }, resources.configuration.locale))
        }
    }

    companion object
}
