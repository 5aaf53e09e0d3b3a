package com.obvalia.talk.baseui.utils.notch

import android.annotation.SuppressLint
import android.content.Context
import android.view.Window

/**
 * MIUI's notch property and window flags, reached by reflection; false where the ROM has none.
 */
object XiaomiNotchUtils {

    // Portrait and landscape use of the notch area.
    private const val FLAG_NOTCH = 0x00000100 or 0x00000200 or 0x00000400

    @SuppressLint("PrivateApi")
    fun hasNotch(context: Context): Boolean {
        return try {
            val properties = context.classLoader.loadClass("android.os.SystemProperties")
            val getInt = properties.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            getInt.invoke(properties, "ro.miui.notch", 0) as Int == 1
        } catch (e: Exception) {
            false
        }
    }

    fun setNotchFullScreen(window: Window) {
        try {
            Window::class.java.getMethod("addExtraFlags", Int::class.javaPrimitiveType).invoke(window, FLAG_NOTCH)
        } catch (e: Exception) {
            // Not MIUI: the window stays as it is.
        }
    }
}
