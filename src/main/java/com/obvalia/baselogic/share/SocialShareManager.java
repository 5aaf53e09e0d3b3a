/*
 * Routes share requests from the app to the social platform helpers and reports each outcome to
 * one IWebBridge.OnShareReturnListener. Every share entry point first stores the listener, the
 * social type and a start timestamp in the singleton's fields, calls onShareClick, and then
 * dispatches on the social type to the matching helper. Results come back later through the
 * Tencent IUiListener callbacks, the Weibo WbShareCallback callbacks, or onWeChatResponse. For an
 * OK WeChat response, how long the user was away decides whether the share counts, and it may then
 * be confirmed by a server check. Only one pending share is tracked at a time, so a new request
 * replaces the previous listener.
 */
package com.obvalia.baselogic.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import cn.cydevex.web.IWebBridge;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.BaseSPConstants;
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix;
import com.obvalia.baselogic.social.SinaHelper;
import com.obvalia.baselogic.social.TencentHelper;
import com.obvalia.baselogic.social.WeComHelper;
import com.obvalia.baselogic.social.WeiXinHelper;
import com.obvalia.data.SocialConfig;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.LogEx;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

/**
 * Acts as the callback object for both the Tencent and the Weibo SDKs, so both sets of result
 * callbacks land on the same listener and socialType fields.
 */
public class SocialShareManager implements IUiListener, WbShareCallback {

    /**
     * Volatile so that double-checked locking in getInstance never exposes a partly constructed
     * instance to another thread.
     */
    private static volatile SocialShareManager instance = null;
    /**
     * Listener for the share in progress; it is set to null once a result is delivered, so each
     * result path reports at most once.
     */
    private IWebBridge.OnShareReturnListener shareListener;
    /**
     * Platform of the share in progress, passed back with every onShareReturn call.
     */
    private SocialConfig.SocialType socialType;
    /**
     * System.nanoTime() taken when a share starts; onWeChatResponse subtracts it to measure how
     * long the user spent in the other app.
     */
    private long startTimeNanos;
    /**
     * Holds the optional Facebook and Twitter integrations; the share methods check it before
     * using them.
     */
    private ShareConfig shareConfig = new ShareConfig();

    public static SocialShareManager getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (SocialShareManager.class) {
                if (instance == null) {
                    instance = new SocialShareManager();
                }
            }
        }
        return instance;
    }


    private SocialShareManager() {
        initConfig();
    }

    /**
     * The Twitter integration is initialised once, when the singleton is built, and only if the
     * config enables it.
     */
    private void initConfig() {
        if (shareConfig.isTwitterEnabled()) {
            shareConfig.getTwitterShare().init();
        }
    }

    /**
     * Handles the server reply to requestShareCheck and maps it to a success or an invalid-share
     * result for the pending listener.
     */
    private void onShareCheckResult(HttpTask httpTask) {
        try {
            boolean isSuccess = false;
            // When the request itself failed, isSuccess stays false and the share is reported as
            // invalid, not as failed.
            if (httpTask.result.success) {
                JSONObject result = httpTask.result.data;
                // If the data has no "ent" object, optJSONObject returns null and this line
                // throws; the catch below then swallows it, so no toast is shown and shareListener
                // stays set.
                isSuccess = result.optJSONObject("ent").optBoolean("success");
            }
            if (isSuccess) {
                RendavelToastUtils.INSTANCE.showShortToast(BaseApp.getApplication().getString(R.string.share_success));
                if (null != this.shareListener) {
                    this.shareListener.onShareReturn(true, this.socialType);
                    this.shareListener = null;
                }
            } else {
                RendavelToastUtils.INSTANCE.showShortToast(BaseApp.getApplication().getString(R.string.share_invalid));
                if (null != this.shareListener) {
                    this.shareListener.onShareReturn(false, this.socialType);
                    this.shareListener = null;
                }
            }
        } catch (Exception e) {
            // malformed response: ignored
        }
    }

    /**
     * Sends an empty parameter set; the server decides from the request alone whether the share
     * counts, and onShareCheckResult receives the answer.
     */
    private void requestShareCheck() {
        Param param = new Param();
        new HttpTaskBuilder("/kidapi/kidstudentother/user/share/check").setParams(param.toJsonObject()).setListener(httpTask -> this.onShareCheckResult(httpTask)).execute();
    }

    /**
     * Takes the WeChat SDK result for the pending share and checks how long the user was away
     * before accepting it.
     */
    public void onWeChatResponse(SendMessageToWX.Resp resp) {
        long tmpNano = System.nanoTime();
        // Despite its name, secondes holds elapsed milliseconds: a 2.5 s gap is 2,500,000,000 ns,
        // divided by 1,000,000 gives 2500.
        long secondes = ((tmpNano - startTimeNanos) / 1000000);
        UMAnalyticsHelper.reportEvent(BaseApp.getApplication(), "Wx_Share", "微信分享总用时" + secondes);
        // A share counts only if the elapsed time reaches the configured share time, or if the app
        // skips share checks altogether; skipShareCheck overrides any elapsed time.
        boolean isvalidClick = secondes >= BaseSPConstants.INSTANCE.getShareTime() || BaseApp.skipShareCheck();
        if (!isvalidClick) {
            LogEx.logDebug("本次微信分享操作无效");
        }

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A success reported faster than the threshold is shown and returned as an invalid
                // share, with false sent to the listener.
                if (!isvalidClick) {
                    RendavelToastUtils.INSTANCE.showShortToast(BaseApp.getApplication().getString(R.string.share_invalid));

                    if (null != shareListener) {
                        shareListener.onShareReturn(false, socialType);
                        shareListener = null;
                    }
                } else {
                    // With checks skipped, success is reported at once; otherwise the listener
                    // stays pending until the server answers in onShareCheckResult.
                    if (BaseApp.skipShareCheck()) {
                        RendavelToastUtils.INSTANCE.showShortToast(BaseApp.getApplication().getString(R.string.share_success));

                        if (null != shareListener) {
                            shareListener.onShareReturn(true, socialType);
                            shareListener = null;
                        }
                    } else {
                        requestShareCheck();
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消操作，不做处理
                break;
            // Any other error code counts as a failure; for a user cancel the listener is neither
            // called nor cleared.
            default:
                RendavelToastUtils.INSTANCE.showShortToast(BaseApp.getApplication().getString(R.string.share_failed));

                if (null != shareListener) {
                    shareListener.onShareReturn(false, socialType);
                    shareListener = null;
                }
                break;
        }
    }

    /**
     * Forwards activity results to the Tencent and Sina helpers, which need them to finish their
     * share flows and fire the callbacks in this class.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        TencentHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        SinaHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }


    /**
     * @param socialType  社交工具类型
     * @param activity    分享的上下文环境
     * @param showTitle   是否在内容前显示标题
     * @param title       分享标题
     * @param desc        分享描述
     * @param subTitle    分享二级描述
     * @param shareBitmap 分享的图片bitmap
     * @param url         分享的链接
     * @param listener    分享结果监听
     */
    void shareByPlatform(final SocialConfig.SocialType socialType,
                         final Activity activity,
                         final boolean showTitle,
                         final String title,
                         final String desc,
                         final String subTitle,
                         final Bitmap shareBitmap,
                         final String url,
                         final IWebBridge.OnShareReturnListener listener) {

        // The shared fields must be set before dispatching, because the platform callbacks read
        // them later to report to the right listener.
        this.shareListener = listener;
        this.socialType = socialType;
        startTimeNanos = System.nanoTime();

        // onShareClick fires before any platform call, even for types the switch below ignores.
        if (null != shareListener) {
            shareListener.onShareClick(socialType);
        }

        switch (socialType) {
            case kWeiXin:
                // The boolean selects the target: false for kWeiXin, true for kWeiXinCircle; the
                // same mapping is used in every share method here.
                WeiXinHelper.getInstance().shareImage(activity, false, shareBitmap, url);
                break;
            case kWeiXinCircle:
                WeiXinHelper.getInstance().shareImage(activity, true, shareBitmap, url);
                break;
            case kFaceBook:
            case kMessenger:
                if (shareConfig.isFacebookEnabled()) {
                    // With showTitle true, title "Hi" and desc "Read" give "Hi — Read"; with it
                    // false the text is just "Read".
                    String content = String.format(Locale.getDefault(), "%s%s",
                            showTitle ? title + " — " : "", desc);
                    shareConfig.getFacebookShare().shareImage(socialType, activity, content, url, shareBitmap);
                }
                break;
            case kTwitter:
                if (shareConfig.isTwitterEnabled()) {
                    String content = String.format(Locale.getDefault(), "%s%s",
                            showTitle ? title + " — " : "", desc);
                    shareConfig.getTwitterShare().shareImage(activity, content, url, shareBitmap);
                }
                break;
            case kQzone:
                // The image is passed only as its url, and this object receives the Tencent result
                // through onComplete, onError or onCancel.
                TencentHelper.getInstance().shareImage(activity, true, url, this);
                break;
            case kQQ:
                TencentHelper.getInstance().shareImage(activity, false, url, this);
                break;
            case kSina:
                // The Weibo text joins the optional title, desc, subTitle and a fixed attribution
                // suffix; the bitmap is not passed, only the url.
                String weiboContent = (showTitle ? title + " — " : "") + desc + " " +
                        subTitle + "（分享自@伴鱼）";
                SinaHelper.getInstance().shareImage(activity, weiboContent, url, this);
                break;
            case kWeCom:
                // No callback object is passed for kWeCom, so none of this class's callbacks
                // report its result.
                WeComHelper.INSTANCE.shareImage(activity, url);
                break;
            default:
                break;
        }
    }

    /**
     * @param socialType  社交工具类型
     * @param activity    分享的上下文环境
     * @param title       分享标题
     * @param description 分享描述
     * @param imageUrl    分享的图片链接
     * @param listener    分享结果监听
     */
    public void shareWithMiniProgram(SocialConfig.SocialType socialType,
                                     Activity activity,
                                     String title,
                                     String description,
                                     String url,
                                     Bitmap defaultCover,
                                     String imageUrl,
                                     Bitmap iconBitmap,
                                     WXMiniProgramObject miniProgramObject,
                                     boolean displayTitle,
                                     IWebBridge.OnShareReturnListener listener) {
        // The timestamp is reset for every type, before the branch that sends non-WeChat types to
        // shareWithDefaults.
        startTimeNanos = System.nanoTime();
        // Only kWeiXin shares the mini program; other types get a plain link share through
        // shareWithDefaults.
        if (socialType == SocialConfig.SocialType.kWeiXin) {
            this.shareListener = listener;
            this.socialType = socialType;

            // Picks the cover: iconBitmap if set, else defaultCover, else the app logo decoded
            // from resources.
            Bitmap coverBitmap = defaultCover;
            if (null == iconBitmap) {
                if (null == defaultCover) {
                    coverBitmap = BitmapFactory.decodeResource(activity.getResources(), BaseApp.getInstance().getLogoResId());
                }
            } else {
                coverBitmap = iconBitmap;
            }
            if (null != shareListener) {
                shareListener.onShareClick(socialType);
            }
            // Unlike the other WeChat paths, neither the activity nor a moments flag is passed
            // here.
            WeiXinHelper.getInstance().shareMiniProgram(title, description, coverBitmap, miniProgramObject);
        } else {
            // shareWithDefaults sets the listener and socialType itself and fires onShareClick, so
            // this branch does not do it first.
            this.shareWithDefaults(socialType, activity, title, description, url, defaultCover, imageUrl, displayTitle, listener);
        }
    }

    /**
     * Shares a web page, with fallbacks for a missing bitmap or image url; types not in the
     * switch, such as kWeCom, send nothing after onShareClick.
     */
    void shareWebPage(final SocialConfig.SocialType socialType,
                      final Activity activity,
                      final String title,
                      final String desc,
                      final String subTitle,
                      final String url,
                      final Bitmap shareBitmap,
                      final String imageUrl,
                      final boolean showTitle,
                      final IWebBridge.OnShareReturnListener listener) {


        this.shareListener = listener;
        this.socialType = socialType;
        startTimeNanos = System.nanoTime();


        Bitmap realshareBitmap = shareBitmap;

        String realImageUrl;
        // A null bitmap is replaced by the default share logo, so the WeiXin and Sina calls always
        // get an image.
        if (null == shareBitmap) {
            realshareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_default_logo);
        }
        // The Tencent calls need an image url; without one this method uses kBounesShareLogoUrl,
        // while shareWithDefaults falls back to kShareLogoUrl.
        if (null == imageUrl) {
            realImageUrl = RendaVelShareUrlSuffix.kBounesShareLogoUrl.getUrl();
        } else {
            realImageUrl = imageUrl;
        }
        if (null != shareListener) {
            shareListener.onShareClick(socialType);
        }

        switch (socialType) {
            case kWeiXin:
                WeiXinHelper.getInstance().shareWebPage(false, title, desc, subTitle, url, realshareBitmap);
                break;
            case kWeiXinCircle:
                WeiXinHelper.getInstance().shareWebPage(true, title, desc, subTitle, url, realshareBitmap);
                break;
            case kFaceBook:
            case kMessenger:
                if (shareConfig.isFacebookEnabled()) {
                    String content = String.format(Locale.getDefault(), "%s%s",
                            showTitle ? title + " — " : "", desc);
                    shareConfig.getFacebookShare().shareWebPage(socialType, activity, content, url);
                }
                break;
            case kTwitter:
                if (shareConfig.isTwitterEnabled()) {
                    String content = String.format(Locale.getDefault(), "%s%s",
                            showTitle ? title + " — " : "", desc);
                    shareConfig.getTwitterShare().shareWebPage(activity, content, url);
                }
                break;
            case kQzone:
                // Tencent shares use the url, realImageUrl and this callback; the bitmap is not
                // used for them.
                TencentHelper.getInstance().shareWebPage(activity, true, title, desc, url, realImageUrl, this);
                break;
            case kQQ:
                TencentHelper.getInstance().shareWebPage(activity, false, title, desc, url, realImageUrl, this);
                break;
            case kSina:
                // For Weibo the page url goes into the text itself, because it is sent as text
                // plus an image, not as a link object.
                String weiboContent = (showTitle ? title + " — " : "") + desc + " " +
                        url + "（分享自@伴鱼）";
                SinaHelper.getInstance().shareTextWithImage(activity, weiboContent, realshareBitmap, this);
                break;
            default:
                break;
        }
    }

    /**
     * Same fallbacks and dispatch as shareWebPage, except that the WeiXin, Facebook and Twitter
     * calls use their Alt variants; the QQ, Qzone and Sina branches match it.
     */
    void shareWebPageAlt(final SocialConfig.SocialType socialType,
                         final Activity activity,
                         final String title,
                         final String desc,
                         final String subTitle,
                         final String url,
                         final Bitmap shareBitmap,
                         final String imageUrl,
                         final boolean showTitle,
                         final IWebBridge.OnShareReturnListener listener) {


        this.shareListener = listener;
        this.socialType = socialType;
        startTimeNanos = System.nanoTime();


        Bitmap realshareBitmap = shareBitmap;

        String realImageUrl;
        if (null == shareBitmap) {
            realshareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_default_logo);
        }
        if (null == imageUrl) {
            realImageUrl = RendaVelShareUrlSuffix.kBounesShareLogoUrl.getUrl();
        } else {
            realImageUrl = imageUrl;
        }
        if (null != shareListener) {
            shareListener.onShareClick(socialType);
        }

        switch (socialType) {
            case kWeiXin:
                WeiXinHelper.getInstance().shareWebPageAlt(false, title, desc, subTitle, url, realshareBitmap);
                break;
            case kWeiXinCircle:
                WeiXinHelper.getInstance().shareWebPageAlt(true, title, desc, subTitle, url, realshareBitmap);
                break;
            case kFaceBook:
            case kMessenger:
                if (shareConfig.isFacebookEnabled()) {
                    String content = String.format(Locale.getDefault(), "%s%s",
                            showTitle ? title + " — " : "", desc);
                    shareConfig.getFacebookShare().shareWebPageAlt(socialType, activity, content, url);
                }
                break;
            case kTwitter:
                if (shareConfig.isTwitterEnabled()) {
                    String content = String.format(Locale.getDefault(), "%s%s",
                            showTitle ? title + " — " : "", desc);
                    shareConfig.getTwitterShare().shareWebPageAlt(activity, content, url);
                }
                break;
            case kQzone:
                TencentHelper.getInstance().shareWebPage(activity, true, title, desc, url, realImageUrl, this);
                break;
            case kQQ:
                TencentHelper.getInstance().shareWebPage(activity, false, title, desc, url, realImageUrl, this);
                break;
            case kSina:
                String weiboContent = (showTitle ? title + " — " : "") + desc + " " +
                        url + "（分享自@伴鱼）";
                SinaHelper.getInstance().shareTextWithImage(activity, weiboContent, realshareBitmap, this);
                break;
            default:
                break;
        }
    }

    /**
     * @param socialType  社交工具类型
     * @param activity    分享的上下文环境
     * @param title       分享标题
     * @param description 分享描述
     * @param imageUrl    分享的图片链接
     * @param listener    分享结果监听
     */
    void shareWithDefaults(final SocialConfig.SocialType socialType,
                           final Activity activity,
                           final String title,
                           final String description, final String url,
                           final Bitmap defaultCover,
                           final String imageUrl,
                           final boolean displayTitle,
                           final IWebBridge.OnShareReturnListener listener) {

        // Shares a link; unlike the web page methods it also handles kWeCom, and displayTitle is
        // passed on to WeChat as well.
        this.shareListener = listener;
        this.socialType = socialType;
        startTimeNanos = System.nanoTime();


        // Without a cover the app logo from BaseApp is decoded, not the share_default_logo
        // resource used by the web page methods.
        Bitmap realShareBitmap = defaultCover;

        String realImageUrl;
        if (null == defaultCover) {
            realShareBitmap = BitmapFactory.decodeResource(activity.getResources(), BaseApp.getInstance().getLogoResId());
        }
        // 如果没传图片url  默认使用分享图标
        if (null == imageUrl) {
            realImageUrl = RendaVelShareUrlSuffix.kShareLogoUrl.getUrl();
        } else {
            realImageUrl = imageUrl;
        }

        if (null != shareListener) {
            shareListener.onShareClick(socialType);
        }

        switch (socialType) {
            case kWeiXin:
                // displayTitle goes to WeChat as is; for the other platforms it only decides
                // whether the title is put at the front of the text.
                WeiXinHelper.getInstance().shareLink(false, title, description, url, realShareBitmap, displayTitle);
                break;
            case kWeiXinCircle:
                WeiXinHelper.getInstance().shareLink(true, title, description, url, realShareBitmap, displayTitle);
                break;
            case kFaceBook:
            case kMessenger:
                if (shareConfig.isFacebookEnabled()) {
                    String content = String.format(Locale.getDefault(), "%s%s",
                            displayTitle ? title + " — " : "", description);
                    shareConfig.getFacebookShare().shareLink(socialType, activity, content, url);
                }
                break;
            case kTwitter:
                if (shareConfig.isTwitterEnabled()) {
                    String content = String.format(Locale.getDefault(), "%s%s",
                            displayTitle ? title + " — " : "", description);
                    shareConfig.getTwitterShare().shareLink(activity, content, url);
                }
                break;
            case kQzone:
                TencentHelper.getInstance().shareWebPage(activity, true, title, description, url, realImageUrl, this);
                break;
            case kQQ:
                TencentHelper.getInstance().shareWebPage(activity, false, title, description, url, realImageUrl, this);
                break;
            case kSina:
                String weiboContent = (displayTitle ? title + " — " : "") + description
                        + " " + url + "（分享自@伴鱼）";
                SinaHelper.getInstance().shareTextWithImage(activity, weiboContent, realShareBitmap, this);
                break;
            case kWeCom:
                // WeCom gets realImageUrl, so the kShareLogoUrl fallback applies here too.
                WeComHelper.INSTANCE.shareLink(activity, title, description, url, realImageUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the system share sheet for a local image file.
     */
    void shareImageBySystem(Activity activity, String imagePath, IWebBridge.OnShareReturnListener listener) {
        // The authority is the package name plus ".fileProvider"; it must match a FileProvider
        // declared for the app, or getUriForFile throws before anything is shared.
        Uri uri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileProvider", new File(imagePath));
        SystemShareHelper helper = new SystemShareHelper.Builder(activity)
                .setContentType("image/*")
                .setShareFileUri(uri)
                .build();
        // The sheet opens before the listener is stored; no callback in this class reports the
        // system share result, so only onShareClick with kSystem is sent.
        helper.share();

        // socialType is left as it was, so any later callback would report the previous share's
        // type.
        this.shareListener = listener;
        if (null != listener) {
            listener.onShareClick(SocialConfig.SocialType.kSystem);
        }

    }


    /**
     * Same flow as shareImageBySystem but with plain text; the listener is stored after share()
     * and gets only onShareClick.
     */
    void shareTextBySystem(Activity activity, String text, IWebBridge.OnShareReturnListener listener) {
        SystemShareHelper helper = new SystemShareHelper.Builder(activity)
                .setContentType("text/plain")
                .setTextContent(text)
                .build();
        helper.share();

        // A null listener still replaces the stored one, which drops any earlier pending share.
        this.shareListener = listener;
        if (null != listener) {
            listener.onShareClick(SocialConfig.SocialType.kSystem);
        }

    }


    /* ————— 腾讯回调接口 ———————— */

    @Override
    public void onComplete(Object o) {
        if (null != shareListener) {
            shareListener.onShareReturn(true, socialType);
        }
        shareListener = null;
        RendavelToastUtils.INSTANCE.showShortToast(BaseApp.getApplication().getString(R.string.share_success));
    }

    /**
     * Tencent error: reports failure, clears the listener and shows the failure toast.
     */
    @Override
    public void onError(UiError uiError) {
        if (null != shareListener) {
            shareListener.onShareReturn(false, socialType);
        }
        shareListener = null;
        RendavelToastUtils.INSTANCE.showShortToast(BaseApp.getApplication().getString(R.string.share_failed));
    }

    /**
     * Shared by the Tencent and Weibo listener interfaces, since both declare onCancel().
     */
    @Override
    public void onCancel() {
        if (null != shareListener) {
            // A cancel counts as success for every type except kSina: kQQ reports true, kSina
            // reports false.
            shareListener.onShareReturn(SocialConfig.SocialType.kSina != socialType, socialType);
        }

        shareListener = null;
    }


    /**
     * Weibo success: shows the toast first, then reports true and clears the listener.
     */
    @Override
    public void onComplete() {
        RendavelToastUtils.INSTANCE.showShortToast(BaseApp.getApplication().getString(R.string.share_success));
        if (null != shareListener) {
            shareListener.onShareReturn(true, socialType);
            shareListener = null;
        }
    }

    /**
     * Weibo error: failure toast and a false result, mirroring the Tencent onError above.
     */
    @Override
    public void onError(com.sina.weibo.sdk.common.UiError uiError) {
        RendavelToastUtils.INSTANCE.showShortToast(BaseApp.getApplication().getString(R.string.share_failed));

        if (null != shareListener) {
            shareListener.onShareReturn(false, socialType);
            shareListener = null;
        }
    }

    /**
     * Weibo warnings are ignored, so the listener stays pending.
     */
    @Override
    public void onWarning(int i) {
    }

    /**
     * Returns the live config object, not a copy, so changes made through it affect later shares.
     */
    public ShareConfig getShareConfig() {
        return shareConfig;
    }
}
