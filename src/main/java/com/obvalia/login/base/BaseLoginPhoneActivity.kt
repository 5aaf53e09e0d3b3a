package com.obvalia.login.base

import android.content.Intent
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.constants.BaseEventType
import com.obvalia.baselogic.utils.manage.PadManager
import com.obvalia.junior_login.ui.dialog.AgreeProtocolDialog
import com.obvalia.login.R
import com.obvalia.login.activity.LoginEmailVerifyCodeActivtiy
import com.obvalia.login.view.InputPhoneNumberView
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

/**
 * What the phone login pages share: the privacy agreement box and its dialog, the phone number
 * handed in by the page that opened this one, the switch to e-mail login and the way on after a
 * login.
 */
abstract class BaseLoginPhoneActivity<VM : RendaVelViewModel, DB : ViewDataBinding> : BaseBindingActivity<VM, DB>() {

    /**
     * The privacy agreement box of the page (id login_privacy_check in its layout).
     */
    @JvmField
    protected var privacyRadioButton: CheckBox? = null

    abstract fun getPhoneNumberView(): InputPhoneNumberView?

    /**
     * Whether the number handed in by the opening page is filled in when the page is built.
     */
    open fun shouldPrefillPhoneNumber(): Boolean = true

    override fun needLogin(): Boolean = false

    override fun initViews() {
        privacyRadioButton = findViewById(R.id.login_privacy_check)
        if (shouldPrefillPhoneNumber()) {
            prefillFromIntent()
        }
    }

    fun setAgreed(agreed: Boolean) {
        privacyRadioButton?.isChecked = agreed
    }

    /**
     * The global build has no agreement box to tick.
     */
    fun isGlobalVersion(): Boolean = TextUtils.equals(BaseApp.getInstance().flavor, "palfih-global")

    /**
     * Asks for the agreement; agreeing ticks the box and runs onAgree.
     */
    fun showAgreeProtocolDialog(sourceType: Int, onAgree: () -> Unit) {
        AgreeProtocolDialog(sourceType, this) {
            setAgreed(true)
            onAgree()
        }.show()
    }

    /**
     * Fills in the country code and number that the opening page handed over.
     */
    fun prefillFromIntent() {
        val view = getPhoneNumberView() ?: return
        val phone = intent?.getStringExtra(phoneNumberKey)
        val countryCode = intent?.getStringExtra(countryCodeKey)
        if (!TextUtils.isEmpty(countryCode)) {
            view.setCountryCode(countryCode)
        }
        if (!TextUtils.isEmpty(phone)) {
            view.setPhoneNumber(phone)
        }
    }

    /**
     * The link to the e-mail login page.
     */
    fun setupChangeLoginModeText(textView: TextView) {
        textView.setText(R.string.login_by_email)
        textView.setOnClickListener {
            startActivity(Intent(this, LoginEmailVerifyCodeActivtiy::class.java))
        }
    }

    /**
     * Closes every page and opens the main page as the signed-in user.
     */
    fun navigateAfterLogin() {
        EventBus.getDefault().post(Event(BaseEventType.DESTROY_ALL_ACTIVITIES))
        ARouter.getInstance().build(BaseAppHelper.getMainRoute()).navigation()
        if (!PadManager.instance.isPadModeEnabled()) {
            EventBus.getDefault().post(Event(BaseEventType.NORMAL_JUNIOR_LOGIN_SUCCESS))
        }
        finish()
    }

    companion object {
        @JvmStatic
        val countryCodeKey = "countryCode"

        @JvmStatic
        val phoneNumberKey = "phoneNumber"
    }
}
