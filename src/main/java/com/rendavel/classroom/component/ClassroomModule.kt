package com.rendavel.classroom.component

import android.content.Context
import com.sydalin.autoinit.interfaces.IAutoInitializer

/**
 * Registered by AutoInitialize. This module has no route, handler or service to start, so both
 * phases have nothing to do.
 */
class ClassroomModule : IAutoInitializer {
    override fun preInitialize(context: Context) {
    }

    override fun delayInitialize(context: Context) {
    }
}
