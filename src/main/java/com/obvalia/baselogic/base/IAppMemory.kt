package com.obvalia.baselogic.base

import android.content.Context

/**
 * Memory callbacks the Application forwards to BaseApp.
 */
interface IAppMemory {

    fun onTrimMemory(context: Context, flag: Int)

    fun onLowMemory(context: Context)
}
