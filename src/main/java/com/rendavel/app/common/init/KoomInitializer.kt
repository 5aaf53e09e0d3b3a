/*
 * Runs KOOMLauncher setup in the auto-init pre-initialization phase, but only when the given
 * context is the Application; delayed initialization does nothing.
 */
package com.rendavel.app.common.init

import android.app.Application
import android.content.Context
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.rendavel.app.common.oom.KOOMLauncher

class KoomInitializer : IAutoInitializer {

    override fun preInitialize(context: Context) {
        if (context !is Application) {
            return
        }
        KOOMLauncher.init(context)
    }

    override fun delayInitialize(context: Context) {

    }

}
