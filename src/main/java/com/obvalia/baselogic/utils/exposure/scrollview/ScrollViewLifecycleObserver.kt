/*
 * Drives exposure from the host lifecycle through the shared monitor. Pause ends every tracked
 * exposure, and resume restarts those whose view passes the visibility check inside
 * updateExposure. Destroy ends open exposures, then empties the list, so later events find nothing
 * to update. The monitor field must be set before any event arrives.
 */
package com.obvalia.baselogic.utils.exposure.scrollview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ScrollViewLifecycleObserver: LifecycleObserver{

    lateinit var monitor: ScrollViewMonitor

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        for (targetViewInfo in monitor.targetViewInfos) {
            if (targetViewInfo.isExposed) {
                monitor.updateExposure(targetViewInfo.targetView, false)
            }
        }
        monitor.targetViewInfos.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        for (targetViewInfo in monitor.targetViewInfos) {
            monitor.updateExposure(targetViewInfo.targetView, false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        for (targetViewInfo in monitor.targetViewInfos) {
            monitor.updateExposure(targetViewInfo.targetView, true)
        }
    }
}
