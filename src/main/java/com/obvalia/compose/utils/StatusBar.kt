package com.obvalia.compose.utils

import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.ContextUtil

/**
 * The status bar's height in dp, for content laid out below it.
 */
val statusBarHeight: Int
    get() {
        val context = ContextUtil.getContext()
        return AndroidPlatformUtil.pxToDp(AndroidPlatformUtil.getStatusBarHeight(context), context).toInt()
    }
