/*
 * Answers device questions from build properties, resources, ROM checks and an online config:
 * whether the model is blacklisted or made by "EEBBK", the navigation bar height and whether the
 * screen has a notch. It also lets an activity's window extend into the cutout. No state is kept,
 * so every call reads fresh values; isUnsupportedDevice combines the blacklist and manufacturer
 * checks.
 */
package com.obvalia.baselogic.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.WindowManager

import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.talk.baseui.utils.notch.HwNotchUtils
import com.obvalia.talk.baseui.utils.notch.OppoNotchUtils
import com.obvalia.talk.baseui.utils.notch.RomUtils
import com.obvalia.talk.baseui.utils.notch.VivoNotchUtils
import com.obvalia.talk.baseui.utils.notch.XiaomiNotchUtils
import com.obvalia.utils.LogEx
import com.obvalia.utils.RomUtil

object DeviceUtils {
    /**
     * 当前机型是否在线上配置的黑名单中
     */
    @get:SuppressLint("DefaultLocale")
    val isInBlackSheet: Boolean
      get() {
        // Matching is a case-insensitive substring test against the whole config string, so with a
        // value of "mi 8,pixel 3" the model "Pixel 3" is blacklisted; an empty value blacklists no
        // device.
        val backsheet = OnlineConfig.getInstance().getStringValue(
          "android_autosize_device_blacksheet")
        return if (TextUtils.isEmpty(backsheet)) {
          false
        } else {
          backsheet.lowercase().contains(
            Build.MODEL.lowercase())
        }
      }

    fun getBottomVirtualKeyHeight(activity: Activity): Int {
      val tv = TypedValue()
      var actionBarHeight = 0
      // Looks up the platform navigation bar height resource. When it is absent, the height stays 0.
      val resourceId = activity.resources.getIdentifier("navigation_bar_height",
          "dimen", "android")
      if (resourceId > 0) {
        LogEx.logError("底部虚拟按键高度大于0")
        actionBarHeight = activity.resources.getDimensionPixelSize(resourceId)
      } else {
        LogEx.logError("底部虚拟按键高度等于0")
      }
      return actionBarHeight
    }

    /**
     * 是否有刘海屏
     *
     * @param context
     * @return true:有刘海   false:无刘海
     */
    fun hasNotch(context: Context): Boolean {
      var isNotch = false
      // Each vendor check runs only on its own ROM. A negative EMUI or Xiaomi answer falls through
      // to the later checks, the Vivo and Oppo answers are returned as they are, and other ROMs
      // get false.
      if (RomUtil.isEmui()) {
        isNotch = HwNotchUtils.hasNotch(context)
        if (isNotch) return true
      }
      if (RomUtils.isXiaomi()) {
        isNotch = XiaomiNotchUtils.hasNotch(context)
        if (isNotch) return true
      }
      if (RomUtils.isVivo()) {
        return VivoNotchUtils.hasNotch(context)
      }
      return if (RomUtils.isOppo()) {
        OppoNotchUtils.hasNotch(context)
      } else isNotch
    }

    /**
     * 刘海屏适配：允许窗口布局延伸到刘海区域
     */
    fun adaptNotchScreen(activity: Activity) {
      // From Android P the platform cutout mode is used on every device; below P only EMUI and
      // Xiaomi devices with a notch get their vendor call, and the rest are left unchanged.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val lp = activity.window.attributes
        lp.layoutInDisplayCutoutMode =
          WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        // Assigning the attributes back is what makes the window apply the changed mode.
        activity.window.attributes = lp
      } else if (RomUtil.isEmui() && HwNotchUtils.hasNotch(activity)) {
        HwNotchUtils.setNotchFullScreen(activity.window)
      } else if (RomUtils.isXiaomi() && XiaomiNotchUtils.hasNotch(
              activity)) {
        XiaomiNotchUtils.setNotchFullScreen(activity.window)
      }
    }

    val isUnsupportedDevice: Boolean
      get() = isEebbkDevice() || isInBlackSheet

    fun isEebbkDevice(): Boolean {
      return Build.MANUFACTURER == "EEBBK"
    }
}
