/*
 * Stores the personalized-recommendation switch in shared preferences, on by default, and notifies
 * a single listener when it is set; it also reports Huawei-branded devices or channels.
 */
package com.obvalia.baselogic.utils

import android.os.Build

import com.obvalia.baselogic.arse.PackageHelper
import com.obvalia.utils.SPUtil

import java.util.Locale

object PersonalizedRecHelper {

  @JvmStatic
  fun isPersonalizedRecEnabled(): Boolean {
    return SPUtil.getBoolean("open_personalized_recommendation", true);
  }

  @JvmStatic
  fun isHuaweiDevice(): Boolean {
    val manufacturer = Build.BRAND.toString()

    val lower = manufacturer.lowercase(Locale.getDefault())

    // True when the channel is exactly "huawei" or the brand contains "huawei" or "honor" in any
    // case.
    return ("huawei" == PackageHelper.helper.channel) || lower.contains("huawei") || lower.contains("honor")
  }

  /**
   * A new listener replaces the old one, and null removes it.
   */
  private var listener: ((Boolean) -> Unit)? = null

  @JvmStatic
  fun setPersonalizedRecEnabled(enabled: Boolean) {
    SPUtil.putBoolean("open_personalized_recommendation", enabled)

    // The listener runs after the value is saved, even if the value did not change.
    listener?.invoke(enabled)
  }

  fun setOnChangeListener(listener: ((Boolean) -> Unit)?) {
    this.listener = listener;
  }
}
