package com.obvalia.talk.baseui.utils.notch

import android.os.Build
import java.util.Locale

/**
 * Which maker's ROM the device runs, from Build.MANUFACTURER (Huawei: com.obvalia.utils.RomUtil.isEmui).
 */
object RomUtils {

    private fun maker(): String = (Build.MANUFACTURER ?: "").lowercase(Locale.US)

    fun isXiaomi(): Boolean = maker().contains("xiaomi")

    fun isVivo(): Boolean = maker().contains("vivo")

    fun isOppo(): Boolean = maker().contains("oppo")
}
