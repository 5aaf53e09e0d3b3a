package com.obvalia.baselogic.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.baselogic.share.RendaVelShareContent
import com.obvalia.baselogic.share.SharePlatform
import com.obvalia.baselogic.share.ViewModuleShare.WXMediaType
import com.obvalia.data.SocialConfig.SocialType

/**
 * @Description: 分享服务接口
 */
interface ShareService : IProvider {

    /**
     * 打开分享面板
     * @param activity 当前 Activity
     * @param mediaType 媒体类型
     * @param title 分享标题
     * @param desc 分享描述
     * @param imageUrl 图片 URL (可选)
     * @param link 链接 (可选)
     * @param path 小程序路径
     * @param shareContent 自定义分享内容 (可选)
     * @param onShareResult 分享结果回调 (status: Boolean, platform: SocialConfig.SocialType)
     * @param onDismiss 面板关闭回调 (可选)
     * @param source 来源标识 (可选)
     * @param showWatchCard 是否显示观看卡片 (默认 true)
     */
    fun openSharePanel(
        activity: Activity?,
        mediaType: WXMediaType,
        title: String?,
        desc: String?,
        imageUrl: String?,
        link: String?,
        path: String,
        shareContent: RendaVelShareContent?,
        onShareResult: ((status: Boolean, platform: SocialType) -> Unit)?,
        onDismiss: (() -> Unit)?,
        source: String? = null,
        showWatchCard: Boolean = true
    )

    /**
     * 分享内容到指定平台（完整版本，支持自定义分享内容）
     * @param activity 当前 Activity
     * @param platform 目标平台
     * @param mediaType 媒体类型
     * @param title 分享标题
     * @param desc 分享描述
     * @param imageUrl 图片 URL (可选)
     * @param link 链接 (可选)
     * @param path 小程序路径
     * @param shareContent 自定义分享内容 (可选)
     * @param onShareResult 分享结果回调 (status: Boolean, platform: SocialConfig.SocialType)
     * @param onDismiss 分享完成回调 (可选)
     */
    fun shareMusic(
        activity: Activity?,
        platform: SharePlatform,
        mediaType: WXMediaType,
        title: String?,
        desc: String?,
        imageUrl: String?,
        link: String?,
        path: String,
        shareContent: RendaVelShareContent?,
        onShareResult: ((status: Boolean, platform: SocialType) -> Unit)?,
        onDismiss: (() -> Unit)?
    )

    /**
     * 分享内容到指定平台（简化版本，用于基础分享场景）
     * @param activity 当前 Activity
     * @param platform 目标平台
     * @param mediaType 媒体类型
     * @param title 分享标题
     * @param desc 分享描述
     * @param imageUrl 图片 URL (可选)
     * @param path 小程序路径
     * @param shareContent 自定义分享内容 (可选)
     * @param onShareResult 分享结果回调 (status: Boolean, platform: SocialConfig.SocialType)
     * @param onDismiss 分享完成回调 (可选)
     */
    fun shareToPlatform(
        activity: Activity?,
        platform: SharePlatform,
        mediaType: WXMediaType,
        title: String?,
        desc: String?,
        imageUrl: String?,
        path: String,
        shareContent: RendaVelShareContent?,
        onShareResult: ((status: Boolean, platform: SocialType) -> Unit)?,
        onDismiss: (() -> Unit)?
    )

    /**
     * The one name callers share by: with a platform it goes straight there (shareMusic, or
     * shareToPlatform without a link), without one it opens the panel.
     */
    fun share(
        activity: Activity?,
        mediaType: WXMediaType,
        title: String?,
        desc: String?,
        imageUrl: String?,
        link: String?,
        path: String,
        shareContent: RendaVelShareContent?,
        onShareResult: ((status: Boolean, platform: SocialType) -> Unit)?,
        onDismiss: (() -> Unit)?,
        source: String? = null,
        showWatchCard: Boolean = true
    ) = openSharePanel(activity, mediaType, title, desc, imageUrl, link, path, shareContent, onShareResult, onDismiss,
        source, showWatchCard)

    fun share(
        activity: Activity?,
        platform: SharePlatform,
        mediaType: WXMediaType,
        title: String?,
        desc: String?,
        imageUrl: String?,
        link: String?,
        path: String,
        shareContent: RendaVelShareContent?,
        onShareResult: ((status: Boolean, platform: SocialType) -> Unit)?,
        onDismiss: (() -> Unit)?
    ) = shareMusic(activity, platform, mediaType, title, desc, imageUrl, link, path, shareContent, onShareResult, onDismiss)

    fun share(
        activity: Activity?,
        platform: SharePlatform,
        mediaType: WXMediaType,
        title: String?,
        desc: String?,
        imageUrl: String?,
        path: String,
        shareContent: RendaVelShareContent?,
        onShareResult: ((status: Boolean, platform: SocialType) -> Unit)?,
        onDismiss: (() -> Unit)?
    ) = shareToPlatform(activity, platform, mediaType, title, desc, imageUrl, path, shareContent, onShareResult, onDismiss)
}
