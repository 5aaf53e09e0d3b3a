package com.obvalia.talk.baseui.toast

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.Toast
import java.lang.ref.WeakReference

/**
 * Shows toasts on the most recently created, started or resumed activity. Needs register() before
 * any toast can appear.
 */
object RendavelToastUtils : Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly so the activity can still be garbage collected.
     */
    private var currentActivity: WeakReference<Activity>? = null

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }


    fun showLongToastRes(res: Int) {
        // With no live activity the string is null, so nothing is shown.
        showLongToast(currentActivity?.get()?.resources?.getString(res))
    }


    fun showLongToast(message: String?) {
        // Null or empty messages are dropped.
        if (message.isNullOrEmpty()) {
            return
        }
        currentActivity?.get()?.let {
            NormToast.create(it, message, Toast.LENGTH_LONG).show()
        }
    }

    fun showShortToastRes(res: Int) {
        showShortToast(currentActivity?.get()?.resources?.getString(res))
    }

    fun showShortToast(message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        currentActivity?.get()?.let {
            NormToast.create(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityStopped(p0: Activity) {

    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
        currentActivity = WeakReference(p0)
    }

    override fun onActivityStarted(p0: Activity) {
        currentActivity = WeakReference(p0)
    }

    override fun onActivityResumed(p0: Activity) {
        currentActivity = WeakReference(p0)
    }

    override fun onActivityPaused(p0: Activity) {

    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {

    }

    override fun onActivityDestroyed(p0: Activity) {
        // Cleared only when the destroyed activity is the current one. A newer activity that
        // already took over is kept.
        if (currentActivity?.get() == p0) {
            currentActivity = null
        }
    }
}
