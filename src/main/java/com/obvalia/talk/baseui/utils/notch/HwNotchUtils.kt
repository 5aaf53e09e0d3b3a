package com.obvalia.talk.baseui.utils.notch

import android.content.Context
import android.view.Window
import android.view.WindowManager

/**
 * Huawei's notch API (EMUI, below Android P), reached by reflection; false where the ROM has none.
 */
object HwNotchUtils {

    // LayoutParamsEx flag that lets the window draw into the notch area.
    private const val FLAG_NOTCH_SUPPORT = 0x00010000

    fun hasNotch(context: Context): Boolean {
        return try {
            val sizeUtil = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            sizeUtil.getMethod("hasNotchInScreen").invoke(sizeUtil) as Boolean
        } catch (e: Exception) {
            false
        }
    }

    fun setNotchFullScreen(window: Window) {
        try {
            val layoutParams = window.attributes
            val exClass = Class.forName("com.huawei.android.view.LayoutParamsEx")
            val ex = exClass.getConstructor(WindowManager.LayoutParams::class.java).newInstance(layoutParams)
            exClass.getMethod("addHwFlags", Int::class.javaPrimitiveType).invoke(ex, FLAG_NOTCH_SUPPORT)
            window.attributes = layoutParams
        } catch (e: Exception) {
            // Not a Huawei ROM: the window stays as it is.
        }
    }
}
