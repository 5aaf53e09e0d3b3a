/*
 * Tracks exposure of the views listed in targetViewInfos, driven by the attach listener and the
 * lifecycle observer. updateExposure(view, true) opens an exposure only when the view is found, is
 * not already exposed and passes the inherited visibility check. updateExposure(view, false)
 * closes an open exposure. It fires the view's callback only if the exposure lasted at least
 * minExposureDuration milliseconds; otherwise it just logs. Views are matched by equality, and the
 * first match wins.
 */
package com.obvalia.baselogic.utils.exposure.scrollview

import android.view.View
import com.obvalia.baselogic.utils.exposure.BaseMonitor
import com.obvalia.utils.LogEx

class ScrollViewMonitor: BaseMonitor() {

    /**
     * Must be assigned before any lookup or update; reading it unassigned throws.
     */
    internal lateinit var targetViewInfos: MutableList<TargetViewInfo>

    private fun findTargetViewInfo(view: View): TargetViewInfo? {
        if (targetViewInfos.isEmpty()) {
            return null
        }
        for (targetViewInfo in targetViewInfos) {
            if (view == targetViewInfo.targetView) {
                return targetViewInfo
            }
        }
        return null
    }

    // Lets the window attach listener reach the visibility check of the base monitor
    internal fun isTargetViewVisible(view: View): Boolean = isViewVisible(view)

    internal fun updateExposure(view: View, visible: Boolean) {
        if (targetViewInfos.isEmpty()) {
            return
        }
        val targetViewInfo = findTargetViewInfo(view) ?: return
        if (visible) {
            if (targetViewInfo.isExposed) {
                return
            }
            val visibleNow = isViewVisible(view)
            if (visibleNow) {
                targetViewInfo.setExposed(true)
            }
        } else {
            if (!targetViewInfo.isExposed) {
                return
            }
            // Example: if minExposureDuration were 1000, an exposure opened at t=0 and closed at
            // t=1200 fires the callback, while one closed at t=800 is dropped; both are reset.
            if (System.currentTimeMillis() - targetViewInfo.exposeStartTime >= minExposureDuration) {
                LogEx.logDebug("生成一条曝光事件记录 , View:${abbreviate(targetViewInfo.targetView.toString())},曝光时间:${System.currentTimeMillis() - targetViewInfo.exposeStartTime}ms")
                targetViewInfo.callback.invoke(targetViewInfo.targetView)
            } else {
                LogEx.logDebug("丢掉事件记录 , View:${abbreviate(targetViewInfo.targetView.toString())},曝光时间:${System.currentTimeMillis() - targetViewInfo.exposeStartTime}ms,时长小于1秒，丢掉")
            }
            targetViewInfo.setExposed(false)
        }
    }
}
