package com.obvalia.baselogic.share

/**
 * Where ShareService sends a share; itemId is the share panel item that stands for it.
 */
enum class SharePlatform(private val itemId: Int) {
    WECHAT(1),
    WECHAT_CIRCLE(2),
    SINA(3),
    QQ(4),
    QZONE(5),
    RENDAVEL(7);

    fun getItemId(): Int = itemId
}
