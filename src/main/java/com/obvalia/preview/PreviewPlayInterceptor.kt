/*
 * Redirects requests for the portrait preview player to the landscape player when the device is in
 * pad mode or the route's kid is listed in the online config. Every route passes through process,
 * but only the portrait path is examined, and all others continue unchanged. A redirect starts the
 * landscape route with the same preview id and interrupts the original navigation.
 */
package com.obvalia.preview

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.baselogic.utils.manage.PadManager
import com.obvalia.utils.LogEx

/**
 * 课前预习拦截器
 * 如果是平板设备，直接跳转横屏播放页
 * 如果不是平板，则走原来的播放逻辑
 */
@Interceptor(name = "课前预习拦截器", priority = 8)
class PreviewPlayInterceptor : IInterceptor {

    companion object

    /**
     * 检查kid是否在白名单中
     */
    private fun isKidInWhitelist(kid: Long): Boolean {
        // A missing kid arrives as 0 and is never whitelisted.
        if (kid == 0L) return false

        val config = OnlineConfig.getInstance().getStringValue("singapore_math_kid")
        if (config.isNullOrEmpty()) return false

        // Entries are compared as exact strings. With "12, 34", kid 12 matches but 34 does not,
        // because that entry is " 34".
        val whitelist = config.split(",")
        return whitelist.contains(kid.toString())
    }

    /**
     * 导航到横屏播放页面
     */
    private fun navigateToPlay(previewId: Long) {
        ARouter.getInstance()
            .build("/preview/activtiy/play/land")
            .withLong("preview_id", previewId)
            .navigation()
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // 检查是否是课前预习播放页面
        if (postcard?.path == "/preview/activtiy/play") {
            // Both extras default to 0 when absent.
            val previewId = postcard.extras.getLong("preview_id", 0)
            val kid = postcard.extras.getLong("kid", 0)

            // 检查是否是平板设备或kid在白名单中
            if (PadManager.instance.isPadModeEnabled() || isKidInWhitelist(kid)) {
                navigateToPlay(previewId)
                // Interrupting stops the original route. The landscape path differs from the
                // checked path, so the redirected navigation is not caught again here.
                callback?.onInterrupt(RuntimeException("Redirected to landscape play page"))
                return
            }
        }

        // A null postcard also reaches this line and is passed on as is.
        callback?.onContinue(postcard)
    }

    override fun init(context: Context?) {
        // 初始化
        LogEx.logDebug("课前预习拦截器初始化完成")
    }
}
