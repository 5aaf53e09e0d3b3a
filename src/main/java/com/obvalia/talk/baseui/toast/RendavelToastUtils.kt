/*
 * Shows styled toasts on whichever activity was most recently created, started or resumed, tracked
 * through application-wide lifecycle callbacks. register must run first. Before that, or when the
 * tracked activity is gone, every show call silently does nothing. The activity is held weakly, so
 * this helper never keeps it alive.
 */
package com.obvalia.talk.baseui.toast

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.Toast
import java.lang.ref.WeakReference

object RendavelToastUtils : Application.ActivityLifecycleCallbacks {
    private var currentActivity: WeakReference<Activity>? = null

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }


    fun showLongToastRes(res: Int) {
        // With no live activity the resource is not resolved, and the resulting null string hits
        // the empty check, so nothing shows.
        showLongToast(currentActivity?.get()?.resources?.getString(res))
    }


    fun showLongToast(message: String?) {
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

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the reference only when the destroyed activity is the tracked one, so finishing a
        // background activity keeps the foreground target.
        if (currentActivity?.get() == activity) {
            currentActivity = null
        }
    }
}
