package com.rendavel.sinology.config

import android.text.TextUtils

import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.baselogic.utils.DeviceUtils
import com.obvalia.utils.AppInstanceHelper

object UrlDomainChecker {

    /**
     * True for every channel on an Eebbk device. Otherwise the channel must exactly
     * match one entry of the comma-separated config list. Entries are not trimmed, so spaces
     * around commas become part of the name.
     */
    private fun isChannelSupported(channel: String): Boolean {
        if (DeviceUtils.isEebbkDevice()) {
            return true
        }
        val appSupportChannels = OnlineConfig.getInstance().getConfig()
            .optString("app_support_url_check_channel", "bubugao")
        if (TextUtils.isEmpty(appSupportChannels)) {
            return false
        }
        val channels = appSupportChannels.split(",")
        for (itemChannel in channels) {
            if (channel == itemChannel) {
                return true
            }
        }
        return false
    }

    /**
     * True only when the channel passes and the URL contains none of the listed domains as a
     * substring. A trailing comma leaves an empty entry, which every URL contains, so the result
     * becomes false.
     */
    fun isExternalUrl(url: String): Boolean {
        val appSupportDomains = OnlineConfig.getInstance().getConfig()
            .optString("app_support_url_domain", "tutor-app.example/")
        val channel = AppInstanceHelper.getAppHelper().getChannel()

        return if (!isChannelSupported(channel) || TextUtils.isEmpty(appSupportDomains)) {
            false
        } else {
            val supportDomains = appSupportDomains.split(",")
            for (domain in supportDomains) {
                if (url.contains(domain)) {
                    return false
                }
            }
            true
        }
    }
}
