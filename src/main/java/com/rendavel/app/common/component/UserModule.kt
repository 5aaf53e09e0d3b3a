package com.rendavel.app.common.component

import android.content.Context
import com.sydalin.autoinit.interfaces.IAutoInitializer

/**
 * Registered by AutoInitialize among the basic components. The first commit holds no route,
 * handler or service that this module has to start, so both phases have nothing to do.
 */
class UserModule : IAutoInitializer {
    override fun preInitialize(context: Context) {
    }

    override fun delayInitialize(context: Context) {
    }
}
