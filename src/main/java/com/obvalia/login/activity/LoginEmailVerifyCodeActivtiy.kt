/*
 * Logs the user in with an email and a one-time verification code, with a picture code the server
 * may require before it sends. onSendCodeClick and onPictureCodeImageClick both call sendCode.
 * handleSendCodeResult stores vType and the picture-code state, then starts the countdown or asks
 * for the picture code. onVerifyClick sends the email, the code and the stored verifyType to
 * loginWithVerifyCode, and handleVerifyResult finishes the login. The fields below carry state
 * from one send result to the next request, so the order is send, then verify.
 */
package com.obvalia.login.activity

import android.text.TextUtils
import android.view.View

import cn.cydevex.ui.widget.XCProgressHUD

import com.obvalia.login.R
import com.obvalia.login.base.BaseLoginEmailActivtiy
import com.obvalia.login.databinding.LoginActivityEmailVerifyBinding
import com.obvalia.login.model.LoginResultModel
import com.obvalia.login.model.VerifyCodeModel
import com.obvalia.junior.settings.view.OnTextChanged
import com.obvalia.login.viewmodel.LoginEmailViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil

class LoginEmailVerifyCodeActivtiy :
    BaseLoginEmailActivtiy<LoginEmailViewModel, LoginActivityEmailVerifyBinding>(), OnTextChanged {
    override fun getLayoutResId() = R.layout.login_activity_email_verify

    private var pictureUrl: String? = null
    /**
     * This stays 0 until a send result supplies an id, and it is reset to 0 whenever the picture
     * image is tapped.
     */
    private var pictureCodeId = 0L
    private var verifyType = ""
    private var needPictureCode = false
    /**
     * Set by user-started sends and cleared by onVerifyClick; it picks the toast
     * handleSendCodeResult shows when a picture code is required.
     */
    private var isSendRequested = false
    override fun initObserver() {
        mViewModel.getSendCodeTask().observe(this) {
            handleSendCodeResult(it)
        }
        mViewModel.getVerifyCodeTask().observe(this) {
            handleVerifyResult(it)
        }
    }

    override fun initViews() {
        mBindingView.inputEmail.hideGetVerifyCode()
        mBindingView.backView.setBackViewVisible(false)
        mBindingView.inputEmail.textChanged = this
        mBindingView.getVerifyCode.textChanged = this
        mBindingView.inputPicture.textChanged = this
        setupChangeLoginModeText(mBindingView.tvChangeLoginMode)
        setupPrivacyText(mBindingView.textPrivacyPolicy)
        setupTitleText(mBindingView.textTitle)
    }

    override fun registerListeners() {
        mBindingView.btLogin.setOnClickListener { onVerifyClick() }
        mBindingView.getVerifyCode.setOnSendClickListener { onSendCodeClick() }
        mBindingView.inputPicture.setOnPictureCodeImageClickListener {
            onPictureCodeImageClick()
        }
    }

    /**
     * Asks for a fresh picture: the id is reset to 0 and the input cleared before sendCode, so the
     * request carries id 0 and the emptied code; no HUD is shown, though the result handler still
     * calls dismiss.
     */
    private fun onPictureCodeImageClick() {
        isSendRequested = true
        pictureCodeId = 0
        mBindingView.inputPicture.clear()
        mViewModel.sendCode(
            mBindingView.inputEmail.email,
            pictureCodeId,
            mBindingView.inputPicture.getPictureCode()
        )
    }

    /**
     * The typed picture code is always cleared; the input and its image are shown only while
     * needPictureCode is true, otherwise hidden with an empty image.
     */
    private fun refreshPictureCode() {
        mBindingView.inputPicture.clear()
        if (needPictureCode) {
            mBindingView.inputPicture.visibility = View.VISIBLE
            mBindingView.inputPicture.setPictureCodeImage(pictureUrl)
        } else {
            mBindingView.inputPicture.visibility = View.GONE
            mBindingView.inputPicture.setPictureCodeImage("")
        }
    }

    private fun handleSendCodeResult(model: VerifyCodeModel) {
        XCProgressHUD.dismiss(this)
        if (model.res) {
            verifyType = model.vType
            // The picture state is replaced only on a first demand or when the id changes: stored
            // id 5 with a result id of 7 loads the new URL and clears the input, while the same id
            // 5 keeps what was typed. Nothing in this class sets needPictureCode back to false.
            if (!needPictureCode && model.needPictureCode || (needPictureCode && model.needPictureCode && pictureCodeId != model.pictureCodeId)) {
                needPictureCode = true
                pictureCodeId = model.pictureCodeId
                pictureUrl = model.pictureUrl
                refreshPictureCode()
            }
            // The countdown starts only when this result needs no picture code; otherwise the user
            // gets a toast instead.
            if (!model.needPictureCode) {
                mBindingView.getVerifyCode.startCountdown()
            } else {
                if (isSendRequested) {
                    RendavelToastUtils.showShortToastRes(R.string.login_input_picture_code)
                } else {
                    RendavelToastUtils.showShortToastRes(R.string.login_picture_code_tip)
                }
            }
        } else {
            RendavelToastUtils.showShortToast(model.errorMessage)
        }
    }

    /**
     * An empty error message falls back to the generic login_failed string.
     */
    private fun handleVerifyResult(model: LoginResultModel) {
        XCProgressHUD.dismiss(this)
        if (model.res) {
            onLoginSucceeded(model.data)
        } else {
            if (TextUtils.isEmpty(model.errorMessage)) {
                RendavelToastUtils.showShortToastRes(R.string.login_failed)
            } else {
                RendavelToastUtils.showShortToast(model.errorMessage)
            }
        }
    }

    /**
     * This does no field checks and relies on onTextChanged having enabled the button; verifyType
     * comes from the last successful send result.
     */
    private fun onVerifyClick() {
        AndroidPlatformUtil.hideSoftInput(this)
        XCProgressHUD.showWithMessage(this, getString(R.string.login_loading))
        isSendRequested = false
        mViewModel.loginWithVerifyCode(
            mBindingView.inputEmail.email,
            mBindingView.getVerifyCode.getVerifyCode(),
            verifyType
        )
    }

    /**
     * The email is always required, and the picture code only once the server has asked for one;
     * the HUD shown here is closed in handleSendCodeResult.
     */
    private fun onSendCodeClick() {
        if (TextUtils.isEmpty(mBindingView.inputEmail.email)) {
            RendavelToastUtils.showShortToast(getString(R.string.login_email_empty))
            return
        }
        if (needPictureCode && TextUtils.isEmpty(mBindingView.inputPicture.getPictureCode())) {
            RendavelToastUtils.showShortToastRes(R.string.login_input_picture_code)
            return
        }
        isSendRequested = true
        XCProgressHUD.show(this)
        mViewModel.sendCode(
            mBindingView.inputEmail.email,
            pictureCodeId,
            mBindingView.inputPicture.getPictureCode()
        )
    }

    /**
     * The button needs an email and a code, plus a picture code while needPictureCode is true; for
     * example, an email and a code with an empty picture field enable it only when no picture code
     * is required.
     */
    override fun onTextChanged(text: String?) {
        mBindingView.btLogin.isEnabled = !(TextUtils.isEmpty(mBindingView.inputEmail.email)
                || ((needPictureCode && TextUtils.isEmpty(mBindingView.inputPicture.getPictureCode())))
                || TextUtils.isEmpty(mBindingView.getVerifyCode.getVerifyCode()))
    }
}
