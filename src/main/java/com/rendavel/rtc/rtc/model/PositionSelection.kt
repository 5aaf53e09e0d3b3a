/*
 * Reads the stored preview and publish rotation positions through SPUtil on each access, passing
 * -1 as the default when no value is stored.
 */
package com.rendavel.rtc.rtc.model

import com.obvalia.utils.SPUtil

internal object PositionSelection {

    private const val RTC_PREVIEW_ROTATE_POSITION = "rtc_preview_rotate_position"
    private const val RTC_PUBLIC_ROTATE_POSITION = "rtc_public_rotate_position"

    val previewPosition: Int
        get() = SPUtil.getInt(RTC_PREVIEW_ROTATE_POSITION, -1)

    val publishPosition: Int
        get() = SPUtil.getInt(RTC_PUBLIC_ROTATE_POSITION, -1)
}
