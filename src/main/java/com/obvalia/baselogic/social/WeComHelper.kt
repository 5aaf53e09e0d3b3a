/*
 * Shares images and links to the WeCom app through one IWWAPI instance, which is created and
 * registered with the configured schema when the object is first used. Each share fills a media
 * message with the caller's package name and app label, read through the package manager, and with
 * the WeCom app ID and agent ID from SocialConfig, then sends it. Link shares pass a callback that
 * logs the app name and package of the message it gets back; image shares are sent without a
 * callback.
 */
package com.obvalia.baselogic.social

import android.app.Activity
import android.content.Context
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.BaseMessage
import com.tencent.wework.api.model.WWMediaImage
import com.tencent.wework.api.model.WWMediaLink
import com.obvalia.utils.LogEx

object WeComHelper {
    private val api: IWWAPI

    init {
        // Registration runs in init, so it has happened before any share method reaches api; a
        // failed registration is only logged.
        api = WWAPIFactory.createWWAPI(SocialConfig.getApplicationContext())
        if (api.registerApp(SocialConfig.getWeComSchema())) {
            LogEx.logInfo("成功注册到企业微信。")
        } else {
            LogEx.logInfo("注册到企业微信失败。")
        }
    }

    private fun getAppName(context: Context): String {
        return context.resources.getString(
            context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo!!.labelRes
        )
    }

    fun isWeComAppInstalled(context: Context): Boolean {
        return api.isWWAppInstalled
    }

    fun shareImage(activity: Activity, cachePath: String) {
        val image = WWMediaImage()
        image.fileName = "RendaVel"
        image.filePath = cachePath
        image.appPkg = getAppPackage(activity)
        image.appName = getAppName(activity)
        image.appId = SocialConfig.getWeComAppId()
        image.agentId = SocialConfig.getWeComAgentId()
        api.sendMessage(image)
    }

    fun shareLink(
        activity: Activity,
        title: String?,
        description: String?,
        webpageUrl: String?,
        thumbUrl: String?
    ) {
        val link = WWMediaLink()
        link.thumbUrl = thumbUrl
        link.webpageUrl = webpageUrl
        link.title = title
        link.description = description
        link.appPkg = getAppPackage(activity)
        link.appName = getAppName(activity)
        link.agentId = SocialConfig.getWeComAgentId()
        link.appId = SocialConfig.getWeComAppId()
        // The callback only logs, so nothing is passed back to the caller.
        api.sendMessage(link) { message: BaseMessage ->
            logMessage(
                message
            )
        }
    }

    private fun getAppPackage(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).packageName
    }

    private fun logMessage(message: BaseMessage) {
        LogEx.logError(message.appName + ", " + message.appPkg)
    }
}
