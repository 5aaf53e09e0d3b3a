package com.obvalia.talk.baseui.utils.notch

import android.annotation.SuppressLint
import android.content.Context

/**
 * Vivo's FtFeature notch query, reached by reflection; false where the ROM has none.
 */
object VivoNotchUtils {

    private const val FEATURE_NOTCH = 0x00000020

    @SuppressLint("PrivateApi")
    fun hasNotch(context: Context): Boolean {
        return try {
            val feature = context.classLoader.loadClass("android.util.FtFeature")
            feature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType).invoke(feature, FEATURE_NOTCH) as Boolean
        } catch (e: Exception) {
            false
        }
    }
}
