/*
 * Writes two rotation position integers through SPUtil, each under its own key: one for public and
 * one for preview.
 */
package com.obvalia.settings.dialog

import com.obvalia.utils.SPUtil

object PositionSelection {
    fun setPublicRotatePosition(position: Int) {
        SPUtil.putInt("rtc_public_rotate_position", position)
    }

    fun setPreviewRotatePosition(position: Int) {
        SPUtil.putInt("rtc_preview_rotate_position", position)
    }
}
