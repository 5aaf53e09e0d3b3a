/*
 * Decides once, when the synchronized lazy singleton is first built, whether the device is a pad:
 * either the platform utility says so, or the foreground activity's configuration text contains a
 * marker. Pad mode is a stored boolean that the enable and disable methods overwrite. Until it is
 * set, it defaults to whether the online device list contains this model, and non-pad devices
 * always report it off.
 */
package com.obvalia.baselogic.utils.manage

import android.os.Build
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.SPUtil

class PadManager private constructor() {

    /**
     * If no activity is in front at that moment, the fallback gives false for the rest of the
     * process.
     */
    private val padDetected: Boolean = if (AndroidPlatformUtil.isPad(BaseApp.getInstance())) {
        true
    } else {
        val context = RendaVelBaseActivity.getFrontActivity()
        context?.resources?.let {
            val configurationString = it.configuration.toString()
            configurationString.contains("hw-magic-windows")
        } ?: false
    }

    val isPadDevice
        get() = padDetected

    fun disablePadMode() {
        SPUtil.putBoolean("setting_item_pad_mode", false)
    }

    fun isPadModeEnabled(): Boolean {
        if (!padDetected) {
            return false
        }
        return SPUtil.getBoolean(
            "setting_item_pad_mode",
            isForcePadDevice()
        )
    }

    fun enablePadMode() {
        SPUtil.putBoolean("setting_item_pad_mode", true)
    }

    private fun isForcePadDevice(): Boolean {
        val deviceList = OnlineConfig.getInstance().getStringValue("android_force_pad_mod_device_list")
        return deviceList.contains(Build.MODEL)
    }

    companion object {
        private val instanceLazy: Lazy<PadManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PadManager()
        }

        val instance: PadManager by instanceLazy
    }
}
