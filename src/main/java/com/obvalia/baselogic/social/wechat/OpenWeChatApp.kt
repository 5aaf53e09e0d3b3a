/*
 * Holds the app ID, secret ID and template ID of one WeChat app.
 */
package com.obvalia.baselogic.social.wechat

data class OpenWeChatApp(
    val appID: String,
    val secretId: String,
    val templateId: String
)
