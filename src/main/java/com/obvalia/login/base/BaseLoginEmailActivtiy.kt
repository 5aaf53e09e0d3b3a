package com.obvalia.login.base

import android.content.Intent
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.constants.BaseEventType
import com.obvalia.login.R
import com.obvalia.login.activity.LoginEmailPasswordActivtiy
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus
import org.json.JSONObject

/**
 * What the e-mail login pages share: their title, privacy text, the switch between code and
 * password login and the way on after a login.
 */
abstract class BaseLoginEmailActivtiy<VM : RendaVelViewModel, DB : ViewDataBinding> : BaseBindingActivity<VM, DB>() {

    override fun needLogin(): Boolean = false

    fun setupTitleText(textView: TextView) {
        textView.setText(R.string.login_email_title)
    }

    fun setupPrivacyText(textView: TextView) {
        textView.setText(R.string.login_privacy_text)
    }

    /**
     * The link from the code login to the password login.
     */
    fun setupChangeLoginModeText(textView: TextView) {
        textView.setText(R.string.login_by_password)
        textView.setOnClickListener { startActivity(Intent(this, LoginEmailPasswordActivtiy::class.java)) }
    }

    /**
     * The answer's user is already stored by the view model; this closes every page and opens the
     * main page.
     */
    fun onLoginSucceeded(data: JSONObject?) {
        AccountImpl.getCurrentAccount().saveLastLoginType(2)
        EventBus.getDefault().post(Event(BaseEventType.DESTROY_ALL_ACTIVITIES))
        ARouter.getInstance().build(BaseAppHelper.getMainRoute()).navigation()
        finish()
    }
}
