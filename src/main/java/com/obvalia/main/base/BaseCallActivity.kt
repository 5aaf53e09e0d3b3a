/*
 * Adds a top call-status banner to activities: subclasses assign tvTopCallStatus, and this base
 * keeps it in step with the current call reported by a CallManagerService found through ARouter.
 * getBaseViews looks the service up and, in immersive mode, pushes the banner below the status
 * bar. registerListeners then paints the banner once and makes a click open the call window. Later
 * main-thread events that the service handles repaint the banner, and all other events go to the
 * parent handler. The banner must be assigned before registerListeners runs, or it is never
 * painted or made clickable.
 */
package com.obvalia.main.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.talk.baseservice.service.CallManagerService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.Event

abstract class BaseCallActivity<VM : RendaVelViewModel, DB : ViewDataBinding> :
        BaseBindingActivity<VM, DB>() {

    private var mCallManagerService: CallManagerService? = null
    protected var tvTopCallStatus: TextView? = null

    /**
     * Hides the banner when there is no current call, and a null service counts as no call;
     * otherwise it shows active or inactive text according to isCalling for that call.
     */
    private fun updateCallStatusView() {
        val callingItem = mCallManagerService?.getCurrentCall()
        if (callingItem == null) {
            tvTopCallStatus?.visibility = View.GONE
        } else {
            tvTopCallStatus?.visibility = View.VISIBLE
            if (mCallManagerService?.isCalling(callingItem) == true) {
                tvTopCallStatus?.text = getString(cn.obvalia.main.R.string.call_status_active)
            } else {
                tvTopCallStatus?.text = getString(cn.obvalia.main.R.string.call_status_inactive)
            }
        }
    }

    override fun getBaseViews() {
        super.getBaseViews()
        // The lookup casts with as?, so a failed route or wrong type leaves the service null and
        // every call feature here does nothing.
        mCallManagerService = ARouter.getInstance().build("/freetalk/service/call/manager").navigation() as? CallManagerService
        if (ImmersionUtil.isEnabled()) {
            val statusBarHeight = AndroidPlatformUtil.getStatusBarHeight(activity as Context)
            val params: ViewGroup.MarginLayoutParams?
            params = tvTopCallStatus?.layoutParams as? ViewGroup.MarginLayoutParams
            // If the banner is null or its params are not margin params, no margin is set.
            params?.topMargin = statusBarHeight
        }
    }

    override fun onEventMainThread(event: Event) {
        // Events the service reports as handled are consumed here and never reach super.
        if (mCallManagerService?.handleCallEvent(event) == true) {
            if (tvTopCallStatus != null) {
                updateCallStatusView()
            }
        } else {
            super.onEventMainThread(event)
        }
    }

    override fun registerListeners() {
        super.registerListeners()
        if (tvTopCallStatus != null) {
            updateCallStatusView()
            tvTopCallStatus?.setOnClickListener {
                mCallManagerService?.showCallWindow(activity)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    override fun supportDataBinding(): Boolean {
        return false
    }
}
