package com.obvalia.talk.baseui.utils.notch

import android.content.Context

/**
 * Oppo declares its notch as a system feature.
 */
object OppoNotchUtils {

    fun hasNotch(context: Context): Boolean =
        context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
}
