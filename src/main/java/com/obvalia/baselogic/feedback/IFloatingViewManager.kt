package com.obvalia.baselogic.feedback

import android.app.Activity

/**
 * Keeps the floating feedback entrance on each activity in step with that activity's lifecycle.
 */
interface IFloatingViewManager {
    fun showIfAllowed(activity: Activity?)

    fun removeAllViews()

    fun removeViewsFor(activity: Activity?)

    fun onResumed(activity: Activity?)

    fun onPaused(activity: Activity?)

    fun onStopped(activity: Activity?)

    fun onDestroyed(activity: Activity?)
}
