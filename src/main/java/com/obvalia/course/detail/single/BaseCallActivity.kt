/*
 * Base activity that shows a call status bar above its content. getBaseViews looks up
 * CallManagerService through ARouter and finds the status view; initBaseViews then fills it and
 * wires its click; session-update events refresh it afterwards. Both fields are set in
 * getBaseViews, so initBaseViews must run after it. When the layout has no such view, every status
 * update is skipped.
 */
package com.obvalia.course.detail.single

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.constants.CallEventType
import com.obvalia.course.R
import com.obvalia.talk.baseservice.service.CallManagerService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.Event

/**
 * 带通话状态栏的基础页面
 */
abstract class BaseCallActivity<VM : RendaVelViewModel, DB : ViewDataBinding> :
    BaseBindingActivity<VM, DB>() {

    private var callManagerService: CallManagerService? = null
    private var statusView: TextView? = null

    /**
     * Callers check statusView for null first, which the !! uses rely on. With no service or no
     * current call the view is hidden; otherwise its text follows isCalling.
     */
    private fun updateCallStatusView() {
        val call = callManagerService?.getCurrentCall()
        if (call == null) {
            statusView!!.visibility = View.GONE
        } else {
            statusView!!.visibility = View.VISIBLE
            if (callManagerService?.isCalling(call) == true) {
                statusView!!.text = getString(R.string.call_status_active)
            } else {
                statusView!!.text = getString(R.string.call_status_inactive)
            }
        }
    }

    override fun supportDataBinding(): Boolean {
        return false
    }

    override fun getBaseViews() {
        super.getBaseViews()
        callManagerService = ARouter.getInstance()
            .build("/freetalk/service/call/manager")
            .navigation() as? CallManagerService

        statusView = findViewById(R.id.R2)
        // With immersion enabled, the view's top margin is set to the status bar height; if its
        // layout params are not margin params, nothing changes.
        if (statusView != null && ImmersionUtil.isEnabled()) {
            val height = AndroidPlatformUtil.getStatusBarHeight(activity)
            val params = statusView?.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                params.topMargin = height
            }
        }
    }

    override fun initBaseViews() {
        super.initBaseViews()

        if (statusView != null) {
            updateCallStatusView()
            statusView!!.setOnClickListener {
                callManagerService?.showCallWindow(activity)
            }
        }
    }

    override fun onEventMainThread(event: Event) {
        // Session updates are handled here and not passed to the superclass; every other event
        // type goes to super.
        if (CallEventType.kSessionUpdate == event.type) {
            if (statusView != null) {
                updateCallStatusView()
            }
        } else {
            super.onEventMainThread(event)
        }
    }

    protected fun getCallManagerService(): CallManagerService? {
        return callManagerService
    }
}
