package com.obvalia.baselogic.social

import android.content.Context
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.social.wechat.WeComApp

/**
 * App keys of the social SDKs: WeChat from the OpenWeChatApp the app sets on BaseApp, WeCom from
 * WeComApp. A key that is not configured reads as "".
 */
object SocialConfig {

    @JvmStatic
    fun getApplicationContext(): Context = BaseApp.getApplication()

    @JvmStatic
    fun getWeChatAppId(): String = BaseApp.getInstance()?.weChatApp?.appID ?: ""

    @JvmStatic
    fun getSubscribeTemplateId(): String = BaseApp.getInstance()?.weChatApp?.templateId ?: ""

    @JvmStatic
    fun getWeComSchema(): String = WeComApp.getTeacherApp()?.schema ?: ""

    @JvmStatic
    fun getWeComAppId(): String = WeComApp.getTeacherApp()?.appID ?: ""

    @JvmStatic
    fun getWeComAgentId(): String = WeComApp.getTeacherApp()?.agentId ?: ""

    /**
     * The QQ and Weibo apps this build is registered with.
     */
    @JvmStatic
    fun getQQAppId(): String = "YOUR_QQ_APP_ID"

    @JvmStatic
    fun getWeiboAppKey(): String = "YOUR_WEIBO_APP_KEY"
}
