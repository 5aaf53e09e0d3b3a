/*
 * Relays resume, pause, stop and destroy events of every activity whose class is not on the ignore
 * list to the shared FloatingViewManager; create, start and save-state events do nothing.
 */
package com.obvalia.baselogic.feedback

import android.app.Activity
import android.app.Application
import android.os.Bundle

class FloatingActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {

    }

    /**
     * Resume is where the manager adds the icon pair or moves it to the saved margins.
     */
    override fun onActivityResumed(activity: Activity) {
        if (FloatingViewManager.isIgnoredActivity(activity)) {
            return
        }
        FloatingViewManager.instance.onResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (FloatingViewManager.isIgnoredActivity(activity)) {
            return
        }
        FloatingViewManager.instance.onPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (FloatingViewManager.isIgnoredActivity(activity)) {
            return
        }
        FloatingViewManager.instance.onStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Destroy detaches this activity's views and drops its map entry.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (FloatingViewManager.isIgnoredActivity(activity)) {
            return
        }
        FloatingViewManager.instance.onDestroyed(activity)
    }

}
