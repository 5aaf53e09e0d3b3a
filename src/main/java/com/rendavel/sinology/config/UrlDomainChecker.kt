package com.rendavel.sinology.config

import android.net.Uri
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
     * True only when the channel passes and the URL's host and path match none of the listed
     * domains. A trailing comma leaves an empty entry, which every URL matches, so the result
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
            val uri = Uri.parse(url)
            for (domain in supportDomains) {
                if (matchesDomain(uri, url, domain)) {
                    return false
                }
            }
            true
        }
    }

    private fun matchesDomain(uri: Uri, url: String, domain: String): Boolean {
        if (domain.isEmpty()) return true
        val host = uri.host ?: return url.startsWith(domain)
        val target = host + (uri.path ?: "")
        val i = target.indexOf(".$domain")
        return target.startsWith(domain) || (i in 0 until host.length)
    }
}
