/*
 * Wraps another IToast and forwards show, gravity and duration to it; while no delegate is set,
 * every call does nothing.
 */
package com.obvalia.talk.baseui.toast

import android.app.Activity
import androidx.core.app.NotificationManagerCompat

/**
 * 带样式的toast
 */
open class NormToast : IToast {
    private var delegate: IToast? = null

    fun isNotificationEnabled(activity: Activity): Boolean {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled()
    }

    override fun show() {
        delegate?.show()
    }

    override fun setGravity(gravity: Int, xOffset: Int, yOffset: Int): IToast {
        delegate?.setGravity(gravity, xOffset, yOffset)
        // Returns the wrapper rather than the delegate, so chained calls keep going through it.
        return this
    }

    override fun setDuration(duration: Int): IToast {
        delegate?.setDuration(duration)
        return this
    }

    fun setDelegate(delegate: IToast?) {
        this.delegate = delegate
    }

    companion object {
        /**
         * Always builds a NormCommonToast, which chooses its own delegate.
         */
        fun create(activity: Activity, message: String?, duration: Int): IToast {
            return NormCommonToast(activity, message, duration)
        }
    }
}
