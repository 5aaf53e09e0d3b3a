/*
 * Shows a popup that plays a list of Lottie animation segments, one after another, inside a
 * floating ad button. It only appears once every segment URL has been cached. Each segment is
 * taken off the shared segments list as it starts, and the dialog closes itself when the list runs
 * out. Tapping the animation logs an event and then does one of three things before dismissing.
 * With a share image and WeChat installed, it shares that image to WeChat Moments. With no WeChat,
 * it shows a toast and opens route. With no share image, it just opens route.
 */
package com.obvalia.junior.starcoin.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import cn.cydevex.web.IWebBridge
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.share.ViewModuleShare
import com.obvalia.baselogic.social.WeiXinHelper
import com.obvalia.data.SocialConfig
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior.starcoin.R
import com.obvalia.junior.starcoin.model.SegmentedAnimation
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.util.FileCacheUtils
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.widgets.CommonAdFloatingButton
import com.obvalia.talk.baseui.widgets.LottieAnimationStatus
import com.obvalia.talk.baseui.widgets.LottieAnimationStatusListener
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.LogEx

/**
 * <h1>Segmented Animation Dialog Dialog </h1>
 * @Description 分段播放动画弹框
 */
class SegmentedAnimationDialog(val activity: Activity, private val width: Int, private val height: Int,
                               private val route: String, private val segments:ArrayList<SegmentedAnimation>,
                               private val shareImage: String, private val name : String) : RendaVelDialog(activity, R.layout.dialog_segmented_animation) {


    /**
     * Set by the view holder once the button is inflated; setLottie only starts if it is non-null.
     */
    private var adButton: CommonAdFloatingButton? = null
    private val EVENT_ID = "market_popup"
    /**
     * The child view left by the previous segment; it is removed when the next segment starts, so
     * only one animation view stays inside the button.
     */
    private var animationView : View?= null

    /**
     * When sharing starts, navigation to route is deferred to the share-return callback, so it
     * happens whether the share succeeded or failed.
     */
    private fun onDialogClick(view: View) {

        UMAnalyticsHelper.onEvent(EVENT_ID, "market_popup_click_$name")

        if (!TextUtils.isEmpty(shareImage)) {

            //分享时判断用户是否安装微信
            if (!WeiXinHelper.isWeiXinInstalled(activity)) {
                RendavelToastUtils.showLongToastRes(R.string.weixin_not_installed)
                RouterConstants.navigate(activity, route, Param())
            } else {
                shareSegmentImage(activity, shareImage, route, name)
            }
        } else {
            RouterConstants.navigate(activity, route)
        }
        // The dialog dismisses right after the share is requested; the share and load callbacks
        // still hold activity and go on after dismissal.
        dismiss(true)
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    init {

        UMAnalyticsHelper.onEvent(EVENT_ID, "market_popup_show_$name")

        addViewHolder(object : ViewHolder<CommonAdFloatingButton>(R.id.ad_floating_button) {
            override fun onGetView(dialog: RendaVelDialog?, view: CommonAdFloatingButton) {

                //设置广告的宽高
                val layoutParams = view.layoutParams
                if (layoutParams != null) {
                    // width and height are given in dp and turned into pixels; with no layout
                    // params the button keeps its layout size.
                    layoutParams.width = AndroidPlatformUtil.dpToPx(width, activity)
                    layoutParams.height = AndroidPlatformUtil.dpToPx(height, activity)
                }

                adButton = view

                if (null != adButton) {
                    // Starts the segment chain with the full list; setLottie consumes it from the
                    // front.
                    setLottie(adButton!!, segments)
                }
            }
        })

        addViewHolder(object : ViewHolder<View>(R.id.iv_close) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener { view -> onCloseClick(dialog, view) }
            }
        })
    }

    private fun onCloseClick(dialog: RendaVelDialog?, view: View) {

        dialog?.dismiss(true)
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 分段播放动画
     */
    private fun setLottie(adButton: CommonAdFloatingButton, segments: ArrayList<SegmentedAnimation>) {
        // Ending the chain: after the last segment's END, or right away for an empty list, the
        // dialog closes.
        if (segments.isEmpty()) {
            dismiss(true)
        } else {
            val segmentedAnimation = segments[0]
            LogEx.logError("setLottie : " + segmentedAnimation.url)
            // Taking the head off the list makes each recursive call play the next segment; three
            // segments give three plays and then a fourth call that dismisses.
            segments.remove(segmentedAnimation)
            adButton.addAnimationListener(object : LottieAnimationStatusListener {
                override fun onStatusChange(status: LottieAnimationStatus) {
                    if (LottieAnimationStatus.END == status) {
                        // The finished segment's listener is passed to skipListener before the
                        // next segment registers its own.
                        adButton.skipListener(this)
                        setLottie(adButton, segments)
                    } else if(LottieAnimationStatus.START == status){

                        animationView?.let {
                            adButton.removeView(it)
                        }

                        // The button's first child is taken as the new segment's view, so the
                        // following START can remove it.
                        if (adButton.childCount > 0) {
                            animationView = adButton.getChildAt(0)
                        }
                    }
                }
            })
            // Plays this segment's URL with its own repeat count, and sends taps to onDialogClick.
            adButton.setAdContent(true, segmentedAnimation.url, { view -> onDialogClick(view) },false, segmentedAnimation.repeatCount)
        }
    }

    // 分享图片
    private fun shareSegmentImage(activity: Activity, shareImage: String, route: String, name: String) {

        // The share uses the image's cache path. The bitmap is loaded asynchronously, and only a
        // successful load triggers the share, so a failed load gives no share and no navigation.
        val segementShare = ViewModuleShare(activity, ViewModuleShare.WXMediaType.kImage)
        val cachePath = ImageLoaderImpl.getInstance().getCachePath(shareImage)
        segementShare.setLocalImagePath(cachePath)

        segementShare.setMediaType(ViewModuleShare.WXMediaType.kImage)

        segementShare.setShareReturnListener(object : IWebBridge.OnShareReturnListener {

            override fun onShareClick(socialType: SocialConfig.SocialType) {

            }

            override fun onShareReturn(success: Boolean, socialType: SocialConfig.SocialType) {
                if (success) {
                    UMAnalyticsHelper.onEvent(EVENT_ID, "market_popup_sharesuccess_$name")
                } else {
                    UMAnalyticsHelper.onEvent(EVENT_ID, "market_popup_sharefail_$name")
                }
                RouterConstants.navigate(activity, route, Param())
            }
        })

        ImageLoaderImpl.getInstance().loadImage(shareImage) { code, bitmap, reason ->
            loadImage(segementShare,code, bitmap, reason)
        }
    }

    /**
     * Shares to WeChat Moments only when loading reported success and returned a bitmap.
     */
    private  fun loadImage(share: ViewModuleShare, code: Boolean, bitmap: Bitmap?, reason: String?) {
        if (code && bitmap != null) {
            share.setShareContent("", "", "", bitmap, "")
            share.share(SocialConfig.SocialType.kWeiXinCircle)
        }
    }

    /**
     * Only URLs still on the list are cached, and the real show runs inside the syncResource
     * callback.
     */
    override fun show() {
        val list = ArrayList<String>()
        for (ad in segments) {
            list.add(ad.url)
        }

        // 动画资源缓存完成后再显示弹框
        FileCacheUtils.syncResource(list) {
            super.show()
        }
    }
}
