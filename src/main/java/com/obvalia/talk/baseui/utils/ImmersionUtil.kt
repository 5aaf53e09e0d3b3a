/*
 * Switches activities into edge-to-edge layouts by setting system UI visibility and window flags,
 * and pads a title bar view so its content clears the status bar. setEnabled gates setImmersive
 * and applyStatusBarPadding. Both do nothing until setEnabled is called with true on Android M or
 * newer, and setImmersiveUi ignores the gate.
 */
package com.obvalia.talk.baseui.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.obvalia.utils.AndroidPlatformUtil
import me.jessyan.autosize.utils.AutoSizeUtils

object ImmersionUtil {
    private var enabled = false

    /**
     * 设置状态栏和导航栏
     */
    fun setImmersiveUi(activity: Activity) {
        // Assigning systemUiVisibility replaces any earlier flags. Sticky immersive mode hides
        // both bars until a swipe reveals them briefly.
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /**
     * 沉浸式状态栏
     * @param activity 页面
     * @param lightStatusBar true 添加 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR（状态栏文字/图标为黑色），false 添加 SYSTEM_UI_FLAG_LAYOUT_STABLE
     * @param stableLayout true 使用 LAYOUT_HIDE_NAVIGATION 和 FULLSCREEN，false 使用 LAYOUT_FULLSCREEN
     */
    @JvmOverloads
    fun setImmersive(activity: Activity, lightStatusBar: Boolean = true, stableLayout: Boolean = false) {
        if (!isEnabled()) {
            return
        }
        // Translucent status is cleared and bar backgrounds are enabled so that the transparent
        // status bar color set below takes effect.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val options = if (stableLayout) View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (lightStatusBar) {
            activity.window.decorView.systemUiVisibility = options or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            activity.window.decorView.systemUiVisibility = options or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    fun applyStatusBarPadding(context: Context, view: View) {
        if (!isEnabled()) {
            return
        }
        val statusBarHeight = AndroidPlatformUtil.getStatusBarHeight(context)
        val params = view.layoutParams
        if (params != null) {
            // Example: a 72px status bar, with 48dp resolving to 144px, gives a height of 216 and
            // adds 72 to the top padding. The padding grows again on every call.
            params.height = statusBarHeight + AutoSizeUtils.dp2px(context, 48f)
            view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = AndroidPlatformUtil.isSdkAtLeast(Build.VERSION_CODES.M) && enabled
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
