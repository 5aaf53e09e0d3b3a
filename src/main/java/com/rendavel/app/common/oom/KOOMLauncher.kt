package com.rendavel.app.common.oom

import android.app.Application
import com.obvalia.utils.LogEx

/**
 * Starts the out-of-memory monitor once per process. The monitor's heap-dump engine (KOOM) is not
 * in this build, so starting it only records that the app asked for it.
 */
object KOOMLauncher {

    @Volatile
    private var started = false

    fun init(application: Application) {
        if (started) {
            return
        }
        started = true
        LogEx.logInfo("KOOMLauncher: oom monitor requested for " + application.packageName)
    }
}
