/*
 * Runs the screen where the user enters an SMS verification code, and sometimes a picture code, to
 * change the phone number passed in through the launching Intent. start packs its arguments into
 * extras, and initData copies them into fields that the views, observers and requests then read.
 * The send button goes through requestVerifyCode, and its reply in verifyCodeResult may turn on
 * the picture-code requirement and start the countdown. The confirm button goes through
 * submitVerifyCode, which changes the number directly when a ticket exists or first asks for one.
 * A successful change returns RESULT_OK to the caller and finishes.
 */
package com.obvalia.junior.settings

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.XCProgressHUD
import com.obvalia.account.entity.KVerifyCodeType
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.junior.R
import com.obvalia.junior.databinding.JuniorSettingsActivityModifyPhoneInputVcodeBinding
import com.obvalia.junior.settings.view.OnTextChanged
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.util.PhoneNumberUtil
import com.obvalia.talk.baseui.toast.RendavelToastUtils

class JuniorModifyPhoneInputVCodeActivity : BaseBindingActivity<ModifyViewModel, JuniorSettingsActivityModifyPhoneInputVcodeBinding>(), OnTextChanged {

    override fun getLayoutResId(): Int = R.layout.junior_settings_activity_modify_phone_input_vcode

    /**
     * Starts from the launch extra; after launch, verifyCodeResult can only set it to true, never
     * back to false.
     */
    private var needPictureCode = false
    /**
     * Goes out with every code request; tapping the picture resets it to 0, so the next request
     * carries 0 instead of the old id.
     */
    private var pictureCodeId = 0L
    private var pictureCodeUrl: String? = null

    private var countryCode: String? = null
    private var phone: String? = null
    private var password: String? = null
    /**
     * When non-empty, confirming changes the number in one call; otherwise a ticket is requested
     * first and checkVerifyCodeResult finishes the change.
     */
    private var ticket: String? = null
    /**
     * A non-empty value routes code requests through the security variant instead of the
     * kModifyPhoneNumber request.
     */
    private var securityCodeType: String? = null

    /**
     * Only picks which toast verifyCodeResult shows when a picture code is needed: true after send
     * or picture tap, false after confirm.
     */
    private var isResend = false

    /**
     * Ends any running SMS countdown, then shows or hides the picture-code input to match
     * needPictureCode and loads the current image URL into it.
     */
    private fun refreshPictureCode() {
        mBindingView.verifyCodeView.finishCountdown()
        if (needPictureCode) {
            mBindingView.pictureCodeView.visibility = View.VISIBLE
            mBindingView.pictureCodeView.setPictureCodeImage(pictureCodeUrl)
        } else {
            mBindingView.pictureCodeView.visibility = View.GONE
            mBindingView.pictureCodeView.setPictureCodeImage(pictureCodeUrl)
        }
    }

    private fun requestVerifyCode() {
        if (!TextUtils.isEmpty(securityCodeType)) {
            mViewModel.getVerifyCodeWithSecurity(
                countryCode,
                securityCodeType,
                phone,
                pictureCodeId,
                mBindingView.pictureCodeView.getPictureCode()
            )
        } else {
            mViewModel.getPictureVerifyCode(
                countryCode,
                phone,
                KVerifyCodeType.kModifyPhoneNumber,
                pictureCodeId,
                mBindingView.pictureCodeView.getPictureCode()
            )
        }
    }

    /**
     * Blocks submission while a required picture code is blank, so no request leaves with an empty
     * picture code.
     */
    private fun submitVerifyCode() {
        if (needPictureCode && TextUtils.isEmpty(mBindingView.pictureCodeView.getPictureCode())) {
            RendavelToastUtils.showLongToastRes(R.string.input_picture_code_tip)
            return
        }

        val vcode = mBindingView.verifyCodeView.getVerifyCode()
        // Strips whitespace and control characters at both ends, e.g. " 1234\n" becomes "1234".
        val verifyCode = vcode.trim { it <= ' ' }

        if (!TextUtils.isEmpty(ticket)) {
            mViewModel.modifyPhoneNumberWithSecurity(countryCode, phone, password, verifyCode, ticket)
        } else {
            // The reply arrives in checkVerifyCodeResult, whose observer then calls
            // modifyPhoneNumber with the returned ticket.
            mViewModel.requestSecurityTicket(
                countryCode,
                phone,
                verifyCode,
                KVerifyCodeType.kModifyPhoneNumber
            )
        }

    }

    override fun initData(): Boolean {
        countryCode = intent.getStringExtra("code")
        phone = intent.getStringExtra("phone")
        password = intent.getStringExtra("password")
        needPictureCode = intent.getBooleanExtra("need_picture_code", false)
        pictureCodeId = intent.getLongExtra("picture_code_id", 0)
        pictureCodeUrl = intent.getStringExtra("picture_code_url")
        ticket = intent.getStringExtra("ticket")
        securityCodeType = intent.getStringExtra("securityCodeType")
        return super.initData()
    }

    override fun initObserver() {
        mViewModel.phoneNumberModifiedResult.observe(this, androidx.lifecycle.Observer { result ->
            if (result.res) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                RendavelToastUtils.showShortToast(result.errorMessage)
            }
        })

        // The non-null assertions require the code, phone and password extras to be present, which
        // start enforces through non-null parameters.
        mViewModel.checkVerifyCodeResult.observe(this, androidx.lifecycle.Observer { result ->
            if (result.isSuccess) {
                mViewModel.modifyPhoneNumber(
                    countryCode!!,
                    phone!!,
                    password!!,
                    result.ticket!!
                )
            } else {
                if (TextUtils.isEmpty(result.errorMessage)) {
                    RendavelToastUtils.showShortToastRes(R.string.verify_code_error)
                } else {
                    RendavelToastUtils.showLongToast(result.errorMessage)
                }
            }
        })

        mViewModel.verifyCodeResult.observe(this, androidx.lifecycle.Observer { result ->
            XCProgressHUD.dismiss(this@JuniorModifyPhoneInputVCodeActivity)
            if (result.isSuccess) {
                // A picture code is newly required, or a different one was issued
                if ((!this@JuniorModifyPhoneInputVCodeActivity.needPictureCode && result.needPictureCode) ||
                    (result.needPictureCode && this@JuniorModifyPhoneInputVCodeActivity.needPictureCode && result.pictureCodeId != this@JuniorModifyPhoneInputVCodeActivity.pictureCodeId)) {
                    this@JuniorModifyPhoneInputVCodeActivity.needPictureCode = result.needPictureCode
                    this@JuniorModifyPhoneInputVCodeActivity.pictureCodeId = result.pictureCodeId
                    pictureCodeUrl = result.pictureCodeUrl
                    refreshPictureCode()
                }

                // A reply that still needs a picture code means no SMS went out, so the countdown
                // stays off and the user is prompted instead.
                if (!result.needPictureCode) {
                    mBindingView.tvSendTip.text = activity?.getString(R.string.verify_code_sent_tip, PhoneNumberUtil.maskPhone(phone))
                    mBindingView.verifyCodeView.onCodeSent()
                    mBindingView.verifyCodeView.startCountdown()
                } else {
                    if (isResend) {
                        RendavelToastUtils.showLongToastRes(R.string.input_picture_code_tip)
                    } else {
                        RendavelToastUtils.showLongToastRes(R.string.need_picture_code_tip)
                    }
                }
            } else {
                RendavelToastUtils.showShortToast(result.errorMessage)
            }
        })
    }

    override fun initViews() {
        // The screen opens with a running countdown only when no picture code is required.
        if (!needPictureCode) {
            mBindingView.verifyCodeView.startCountdown()
        }
        mBindingView.verifyCodeView.setFilters(4)

        // Numbers of three or fewer characters show no description, which also keeps
        // substring(length - 4) from a negative start.
        if (TextUtils.isEmpty(phone) || phone!!.length <= 3) {
            mBindingView.tvPhoneDesc.text = ""
        } else {
            // Masked phone number: first three and last four digits shown
            val phonePrefix = phone!!.substring(0, 3)
            val phoneSuffix = phone!!.substring(phone!!.length - 4)
            // Example: "13812345678" becomes "138****5678".
            val phoneMask = "$phonePrefix****$phoneSuffix"
            val txt = getString(R.string.verify_code_desc, phoneMask)
            // Colors only the masked number, located by its first position inside the formatted
            // description text.
            mBindingView.tvPhoneDesc.text = SpanUtils.colorSpan(
                txt.indexOf(phoneMask, 0),
                phoneMask.length,
                txt,
                ResourcesUtils.getColor(this, R.color.phone_highlight)
            )
        }

        // Both inputs report edits here, so the confirm button state follows every change in
        // either field.
        mBindingView.verifyCodeView.textChanged = this
        mBindingView.pictureCodeView.textChanged = this
    }

    /**
     * Example: code "1234" with an empty picture code enables the button only when needPictureCode
     * is false.
     */
    override fun onTextChanged(text: String?) {
        mBindingView.btnConfirm.isEnabled =
            (!TextUtils.isEmpty(mBindingView.verifyCodeView.getVerifyCode()) && (!needPictureCode || !TextUtils.isEmpty(
                mBindingView.pictureCodeView.getPictureCode()
            )))
    }

    override fun registerListeners() {
        mBindingView.btnConfirm.setOnClickListener {
            this@JuniorModifyPhoneInputVCodeActivity.isResend = false
            submitVerifyCode()
        }

        // Tapping the picture clears the typed picture code and requests again with id 0; its
        // reply may bring a new picture through verifyCodeResult.
        mBindingView.pictureCodeView.setOnPictureCodeImageClickListener {
            isResend = true
            pictureCodeId = 0
            mBindingView.pictureCodeView.clear()
            requestVerifyCode()
        }

        mBindingView.verifyCodeView.setOnSendClickListener {
            // Sending without a required picture code only shows a prompt and makes no request.
            if (needPictureCode && TextUtils.isEmpty(mBindingView.pictureCodeView.getPictureCode())) {
                RendavelToastUtils.showLongToastRes(R.string.input_picture_code_tip)
            } else {
                isResend = true
                XCProgressHUD.show(this)
                requestVerifyCode()
            }
        }
    }



    companion object {

        /**
         * ticket and securityCodeType may be null, which selects the non-security paths in
         * submitVerifyCode and requestVerifyCode.
         */
        fun start(
            activity: Activity,
            countryCode: String,
            phone: String,
            password: String,
            needPicCode: Boolean,
            pictureCodeId: Long,
            pictureUrl: String,
            ticket: String?,
            securityCodeType: String?,
            requestCode: Int
        ) {
            val intent = Intent(activity, JuniorModifyPhoneInputVCodeActivity::class.java)
            intent.putExtra("code", countryCode)
            intent.putExtra("phone", phone)
            intent.putExtra("password", password)
            intent.putExtra("need_picture_code", needPicCode)
            intent.putExtra("picture_code_id", pictureCodeId)
            intent.putExtra("picture_code_url", pictureUrl)
            intent.putExtra("ticket", ticket)
            intent.putExtra("securityCodeType", securityCodeType)
            // The caller receives RESULT_OK under requestCode once the phone number has been
            // changed.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
