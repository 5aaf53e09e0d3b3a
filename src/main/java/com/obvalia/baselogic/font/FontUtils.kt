package com.obvalia.baselogic.font

import com.obvalia.baselogic.FontHelper

object FontUtils {

    /**
     * The custom font is used once it is ready.
     */
    fun isCustomFontEnabled(): Boolean = FontHelper.isFontReady()
}
