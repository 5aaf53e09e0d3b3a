/*
 * Turns payment result codes -1 through -5 into short user-facing text, picking Chinese or English
 * through AndroidPlatformUtil.isChinese(). Any other code, including 0 and positive values, yields
 * an empty string.
 */
package com.obvalia.pay.pay.operation

import com.obvalia.utils.AndroidPlatformUtil

object WeChatPayHandler {

    // Maps a payment result code to a message in the current language
    fun getErrorMessage(code: Int): String {
        return when (code) {
            -1 -> {
                // The language check runs inside each branch on every call, so a locale change
                // applies to the next lookup.
                if (AndroidPlatformUtil.isChinese()) "一般错误" else "General errors"
            }

            -2 -> {
                if (AndroidPlatformUtil.isChinese()) "用户取消" else "User canceled"
            }

            -3 -> {
                if (AndroidPlatformUtil.isChinese()) "发送失败" else "Unable to send"
            }

            -4 -> {
                if (AndroidPlatformUtil.isChinese()) "认证被否决" else "Authentication failed"
            }

            -5 -> {
                if (AndroidPlatformUtil.isChinese()) "不支持错误" else "Unsupport error"
            }

            else -> {
                ""
            }
        }
    }
}
