package com.obvalia.baselogic.base

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.constants.BaseEventType
import com.obvalia.talk.baseservice.service.LoginListener
import com.obvalia.talk.baseservice.service.ShanYanService
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

/**
 * One-click login started by BaseAppHelper.launchLogin. When the one-click page cannot log the
 * user in, the plain login page opens instead; removeCurrentFlags clears the open activities first.
 */
internal class ShanYanLoginListener(
    private val removeCurrentFlags: Boolean,
    private val service: ShanYanService
) : LoginListener {

    private fun fallBackToLoginPage() {
        if (removeCurrentFlags) {
            EventBus.getDefault().post(Event(BaseEventType.DESTROY_ALL_ACTIVITIES))
        }
        ARouter.getInstance().build(BaseAppHelper.getLoginRoute()).navigation()
    }

    override fun onOneKeyLoginFail(code: Int, message: String?) {
        fallBackToLoginPage()
    }

    override fun onAuthPageOpened(code: Int, message: String?) {
        if (removeCurrentFlags) {
            EventBus.getDefault().post(Event(BaseEventType.DESTROY_ALL_ACTIVITIES))
        }
    }

    override fun onAuthPageFinished(code: Int, message: String?) {
        // The page closed by itself; the login result, if any, arrives separately.
    }

    override fun onLoginSuccess() {
        // ShanYanService opens the home page itself after a one-click login.
    }

    override fun onLoginFail(reason: String?) {
        fallBackToLoginPage()
    }
}
