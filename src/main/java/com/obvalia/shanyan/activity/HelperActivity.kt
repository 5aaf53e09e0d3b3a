/*
 * Hosts the one-key login flow. On creation it starts the SDK login with two UI configs and turns
 * each LoginListener callback into an EventBus message for ShanYanServiceImpl to handle. It
 * finishes itself when a type 7 message or a destroy-all-activities event arrives. It registers
 * with EventBus in onCreate and unregisters in onDestroy, so those messages reach it only while it
 * is alive.
 */
package com.obvalia.shanyan.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.obvalia.baselogic.constants.BaseEventType
import com.obvalia.data.UMAnalyticsHelper as DataAnalyticsHelper
import com.obvalia.shanyan.utils.EventBusMessage
import com.obvalia.shanyan.utils.OneKeyLoginHelper
import com.obvalia.shanyan.utils.ShanYanCheckHelper
import com.obvalia.shanyan.utils.ShanYanUI
import com.obvalia.shanyan.utils.UMAnalyticsHelper
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx
import de.greenrobot.event.EventBus
import me.jessyan.autosize.internal.CancelAdapt

/**
 * Implementing CancelAdapt makes AutoSize skip its screen adaptation for this activity.
 */
class HelperActivity : FragmentActivity(), CancelAdapt {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, HelperActivity::class.java))
        }
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread.
     * ShanYanServiceImpl.finishLoginPage posts type 7, so dismissing the auth page also closes
     * this activity.
     */
    fun onEventMainThread(event: EventBusMessage) {
        when (event.type()) {
            // 7: the one-key login page is being closed
            7 -> finish()
            else -> {}
        }
    }

    fun onEventMainThread(event: Event) {
        if (BaseEventType.DESTROY_ALL_ACTIVITIES == event.eventType()) {
            finish()
        }
    }

    /**
     * A fresh builder is filled by ShanYanUI for each call. The click listener object overrides
     * nothing, so the interface's own default methods apply.
     */
    private fun getShanYanUI(activity: Activity, screenWidth: Int): ShanYanUIConfig {
        val builder = ShanYanUIConfig.Builder()
        ShanYanUI(activity, object : ShanYanCheckHelper.OnShanYanClick {}).configure(builder, activity, screenWidth)
        return builder.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the login starts, so a type 7 message posted while the flow
        // is running can close this activity.
        EventBus.getDefault().register(this)
        // The callbacks map to messages as follows: onLoginError, onOpenLoginAuthFail and
        // onPhoneInfoFail post type 1, with -1 as the code for onLoginError. A token posts type 6,
        // the auth page opening posts type 3, and the auth activity finishing posts type 2.
        // onPhoneInfoSuccess only logs. The configs are built with 0 and 1 as the third argument
        // of getShanYanUI.
        OneKeyLoginHelper.startOneKeyLogin(object : OneKeyLoginHelper.LoginListener {
            override fun onLoginError(reason: String?) {
                EventBus.getDefault().post(EventBusMessage(1, -1, reason))
                LogEx.debug("getPhoneNumberFail")
            }

            override fun onTokenReceived(appId: String?, accessToken: String?) {
                EventBus.getDefault().post(EventBusMessage(6, appId, accessToken))
                LogEx.debug("getPhoneNumberSuccess")
            }

            override fun onOpenLoginAuthSuccess(code: Int, reason: String?) {
                EventBus.getDefault().post(EventBusMessage(3, code, reason))
                LogEx.debug("getOpenLoginAuthStatusSuccess")
                DataAnalyticsHelper.onEvent(this@HelperActivity, UMAnalyticsHelper.oneKeyLoginSuccessEvent(), "点击「本机号码一键登录」成功")
            }

            override fun onOpenLoginAuthFail(code: Int, reason: String?) {
                EventBus.getDefault().post(EventBusMessage(1, code, reason))
                LogEx.debug("getOpenLoginAuthStatusFail")
                DataAnalyticsHelper.onEvent(this@HelperActivity, UMAnalyticsHelper.oneKeyLoginFailEvent(), "点击「本机号码一键登录」失败")
            }

            override fun onPhoneInfoFail(code: Int, reason: String?) {
                EventBus.getDefault().post(EventBusMessage(1, code, reason))
                LogEx.debug("getPhoneInfoFail")
            }

            override fun onPhoneInfoSuccess(code: Int, reason: String?) {
                LogEx.debug("getPhoneInfoSuccess")
            }

            override fun onAuthActivityFinished(code: Int, reason: String?) {
                EventBus.getDefault().post(EventBusMessage(2, code, reason))
                LogEx.debug("finishAuthActivity")
            }
        }, getShanYanUI(this, 0), getShanYanUI(this, 1))
    }


    override fun onDestroy() {
        super.onDestroy()
        // Without this unregister, EventBus would keep delivering to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
