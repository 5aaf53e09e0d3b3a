/*
 * Routes share requests to ViewModuleShare, either directly to one platform or through a panel the
 * user picks from. Each call builds a fresh ViewModuleShare for the activity, fills its content
 * and connects its result and share listeners to the caller's optional callbacks. It then attaches
 * the extra content before triggering the share. shareToPlatform is a thin wrapper over
 * shareMusic, and a null activity makes every share method return without doing anything.
 */
package com.rendavel.app.common.component

import android.app.Activity
import android.content.Context

import cn.cydevex.web.IWebBridge

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.service.ShareService
import com.obvalia.baselogic.share.RendaVelShareContent
import com.obvalia.baselogic.share.SharePlatform
import com.obvalia.baselogic.share.ViewModuleShare
import com.obvalia.data.SocialConfig

@Route(path = "/app_common/service/share", name = "分享Module对外提供的接口")
class ShareServiceImpl : ShareService {
    /**
     * Nothing is set up here, so the share methods need no prior init.
     */
    override fun init(context: Context) {

    }


    override fun shareMusic(
        activity: Activity?,
        sharePlatform: SharePlatform,
        shareMediaType: ViewModuleShare.WXMediaType,
        title: String?,
        text: String?,
        webUrl: String?,
        logoUrl: String?,
        targetUrl: String,
        content: RendaVelShareContent?,
        onShareResultCallback: ((Boolean, SocialConfig.SocialType) -> Unit)?,
        shareCallback: (() -> Unit)?
    ) {
        // Without an activity no share view can be built, so the call is dropped and neither
        // callback fires.
        if (null != activity) {
            ViewModuleShare(activity, shareMediaType).apply {
                // The content slots are filled in the order title, text, webUrl, targetUrl, null,
                // logoUrl.
                setShareContentWithMediaUrl(
                    title,
                    text,
                    webUrl,
                    targetUrl,
                    null,
                    logoUrl
                )
                setShareReturnListener(object :
                    IWebBridge.OnShareReturnListener {
                    override fun onShareReturn(
                        b: Boolean,
                        socialType: SocialConfig.SocialType
                    ) {
                        // Reports whether the share succeeded and on which social platform, but
                        // only if the caller supplied a callback.
                        onShareResultCallback?.invoke(b, socialType)
                    }

                    // Clicks on a platform are not reported to the caller.
                    override fun onShareClick(socialType: SocialConfig.SocialType) {

                    }
                })
                setRendaVelShareListener {
                    shareCallback?.invoke()
                }
                setRendaVelContent(content)
                // Content and listeners are all in place before the share is started with the
                // platform's item id.
                onEditItemSelected(sharePlatform.getItemId())
            }
        }
    }

    override fun shareToPlatform(
        activity: Activity?,
        sharePlatform: SharePlatform,
        shareMediaType: ViewModuleShare.WXMediaType,
        title: String?,
        text: String?,
        webUrl: String?,
        targetUrl: String,
        content: RendaVelShareContent?,
        onShareResultCallback: ((Boolean, SocialConfig.SocialType) -> Unit)?,
        shareCallback: (() -> Unit)?
    ) {
        // Passes null as webUrl and its own webUrl in the logoUrl position, so the link reaches
        // setShareContentWithMediaUrl as its last argument.
        shareMusic(
            activity,
            sharePlatform,
            shareMediaType,
            title,
            text,
            null,
            webUrl,
            targetUrl,
            content,
            onShareResultCallback,
            shareCallback
        )
    }

    override fun openSharePanel(
        activity: Activity?,
        shareMediaType: ViewModuleShare.WXMediaType,
        title: String?,
        bodyTitle: String?,
        firstLogoUrl: String?,
        bodyLogo: String?,
        targetUrl: String,
        content: RendaVelShareContent?,
        onShareResultCallback: ((Boolean, SocialConfig.SocialType) -> Unit)?,
        shareCallback: (() -> Unit)?,
        targetUrlMini: String?,
        showPlatforms: Boolean
    ) {
        if (null == activity) {
            return
        }
        ViewModuleShare(activity, shareMediaType).apply {
            // Here the slots receive bodyTitle, firstLogoUrl, targetUrlMini, targetUrl, null and
            // bodyLogo, so the panel body draws its text and logos from different arguments than
            // the dialog heading.
            setShareContentWithMediaUrl(
                bodyTitle,
                firstLogoUrl,
                targetUrlMini,
                targetUrl,
                null,
                bodyLogo
            )
            setShareReturnListener(object :
                IWebBridge.OnShareReturnListener {
                override fun onShareReturn(success: Boolean, socialType: SocialConfig.SocialType) {
                    onShareResultCallback?.invoke(success, socialType)
                }

                override fun onShareClick(socialType: SocialConfig.SocialType) {

                }
            })
            setRendaVelShareListener {
                shareCallback?.invoke()
            }
            setRendaVelContent(content)
            // Opens the panel with title as its heading and passes showPlatforms through
            // unchanged.
            showDefaultShareDialog(title, showPlatforms)
        }
    }


}
