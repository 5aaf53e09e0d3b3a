/*
 * Forwards window attach and detach to the monitor: attaching reports the target view's current
 * visibility, and detaching always ends its exposure. Both fields must be set before either
 * callback fires.
 */
package com.obvalia.baselogic.utils.exposure.scrollview

import android.view.View
import android.view.ViewTreeObserver

class ScrollViewAttachListener: ViewTreeObserver.OnWindowAttachListener {

    lateinit var monitor: ScrollViewMonitor
    lateinit var targetView: View

    override fun onWindowAttached() {
        val visibleNow = monitor.isTargetViewVisible(targetView)
        monitor.updateExposure(targetView, visibleNow)
    }

    override fun onWindowDetached() {
        monitor.updateExposure(targetView, false)
    }
}
