package com.obvalia.baselogic.skin

import org.json.JSONObject

/**
 * 描述：皮肤换装资源实体类
 */
data class ChangeFaceResource(
    var id: Long, // 资源ID
    var st: Long, // 开始时间
    var et: Long, // 结束时间
    var theme_name: String, // 主题名称
    var ver: String, // 版本号
    var download_link: String?, // 下载链接
    var dirPath: String?, // 资源文件夹路径
    var theme_priority: Int, // 主题优先级
    var payloadObject: JSONObject?
) {
    /**
     * The icon file names (without ".png") by icon key: the theme's payload.
     */
    val iconNames: JSONObject?
        get() = payloadObject

    val resourceDir: String?
        get() = dirPath

    // Start and end of the theme, in seconds.
    val startTime: Long
        get() = st

    val endTime: Long
        get() = et
}
