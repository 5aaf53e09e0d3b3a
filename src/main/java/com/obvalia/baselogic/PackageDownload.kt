/*
 * Opens an installed app by package name, or starts its download when the app is not installed.
 */
package com.obvalia.baselogic

import android.content.Context
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.utils.AndroidPlatformUtil

object PackageDownload {
    fun launchOrInstall(context: Context, packageName: String) {
        if (AndroidPlatformUtil.isAppInstalled(context, packageName)) {
            AndroidPlatformUtil.launchApp(context, packageName)
        } else {
            AndroidPlatformUtil.downloadApp(context, packageName)
        }
    }

    fun downloadJunior(context: Context) {
        // The second package variant uses its own junior package name, so each variant launches or
        // downloads the app that matches it.
        if (BaseApp.isSecondPackage()) {
            launchOrInstall(context, "cn.obvalia.talk_junior.second")
        } else {
            launchOrInstall(context, "cn.obvalia.talk_junior")
        }
    }
}
