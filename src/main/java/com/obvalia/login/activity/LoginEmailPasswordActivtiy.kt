/*
 * Logs the user in with an email and a password. The two input views report edits to this
 * activity, which enables the login button only while both fields are non-empty. A click runs the
 * checks again, hides the keyboard, shows a progress HUD and calls the view model. The observed
 * login task then dismisses the HUD and either passes the data to onLoginSucceeded or shows the
 * error as a toast.
 */
package com.obvalia.login.activity

import android.text.TextUtils

import cn.cydevex.ui.widget.XCProgressHUD

import com.obvalia.login.R
import com.obvalia.login.base.BaseLoginEmailActivtiy
import com.obvalia.login.databinding.LoginActivityEmailPasswordBinding
import com.obvalia.login.model.UserLoginTaskResult
import com.obvalia.junior.settings.view.OnTextChanged
import com.obvalia.login.viewmodel.LoginEmailViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.StringUtil

class LoginEmailPasswordActivtiy : BaseLoginEmailActivtiy<LoginEmailViewModel, LoginActivityEmailPasswordBinding>(),
    OnTextChanged {
    override fun getLayoutResId() = R.layout.login_activity_email_password

    /**
     * The observer is tied to this activity's lifecycle, and every result from the login task goes
     * to handleLoginResult, which closes the HUD opened in attemptLogin.
     */
    override fun initObserver() {
        mViewModel.getLoginEmailPasswordTask().observe(this) {
            handleLoginResult(it)
        }
    }

    /**
     * Both inputs call back into onTextChanged, but through differently named properties,
     * textChanged and onTextChangedListener.
     */
    override fun initViews() {
        mBindingView.inputEmail.hideGetVerifyCode()
        mBindingView.inputEmail.textChanged = this
        mBindingView.inputPassword.hideGetVerifyCode()
        mBindingView.inputPassword.onTextChangedListener = this
        mBindingView.inputPassword.setToggleColors(
            getColor(R.color.login_toggle_normal),
            getColor(R.color.login_toggle_checked)
        )
        setupPrivacyText(mBindingView.textPrivacyPolicy)
        setupTitleText(mBindingView.textTitle)
    }

    override fun registerListeners() {
        mBindingView.btLogin.setOnClickListener { attemptLogin() }
    }

    /**
     * The HUD is dismissed before the branch, so it closes on success and on failure alike.
     */
    private fun handleLoginResult(result: UserLoginTaskResult) {
        XCProgressHUD.dismiss(this)
        if (result.res) {
            onLoginSucceeded(result.data)
        } else {
            RendavelToastUtils.showShortToast(result.errorMessage)
        }
    }

    /**
     * The email is checked before the password; the first empty field shows a toast, takes focus
     * back and returns, so the view model is never called with a blank field.
     */
    private fun attemptLogin() {
        if (TextUtils.isEmpty(mBindingView.inputEmail.email)) {
            RendavelToastUtils.showShortToast(getString(R.string.login_email_empty))
            mBindingView.inputEmail.reSelectInput()
            return
        }

        if (TextUtils.isEmpty(mBindingView.inputPassword.password)) {
            RendavelToastUtils.showShortToast(getString(R.string.login_password_empty))
            mBindingView.inputPassword.focusInput()
            return
        }

        AndroidPlatformUtil.hideSoftInput(this)
        XCProgressHUD.showWithMessage(this, getString(R.string.login_loading))
        // The password goes through StringUtil.md5 first, so the raw typed text is not what the
        // view model receives.
        mViewModel.login(mBindingView.inputEmail.email, StringUtil.md5(mBindingView.inputPassword.password))
    }

    /**
     * The text argument is ignored and both fields are read again, so an edit in either one
     * updates the button; for example, a filled email with an empty password leaves it disabled.
     */
    override fun onTextChanged(text: String?) {
        mBindingView.btLogin.isEnabled = !(TextUtils.isEmpty(mBindingView.inputEmail.email)
                || TextUtils.isEmpty(mBindingView.inputPassword.password))
    }
}
