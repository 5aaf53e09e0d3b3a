package com.sydalin.autoinit.interfaces

import android.content.Context

/**
 * A module's start-up work, run by AutoInitialize in two phases: preInitialize from
 * Application.onCreate, delayInitialize later from BaseApp's deferred start.
 */
interface IAutoInitializer {

    fun preInitialize(context: Context)

    fun delayInitialize(context: Context)
}
