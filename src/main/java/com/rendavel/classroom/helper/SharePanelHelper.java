/*
 * Builds and runs a share flow for web pages and images through one lazily created singleton that
 * holds the current ViewModuleShare. shareWebPage and shareImageFile each create a fresh module
 * and then load an image asynchronously. For a web card, the load callback fills the module and
 * may load a second image for a mini-program before it shows a share dialog or shares straight to
 * one channel. The image-load callbacks return early if reset has cleared the module meanwhile.
 * Items picked in the share dialog go to the module and, on the teacher-invite page, are also
 * logged as analytics events.
 */
package com.rendavel.classroom.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.cydevex.web.IWebBridge;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.chat.ChatMessageType;

import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.obvalia.baselogic.model.Action;
import com.obvalia.baselogic.popup.dialog.WeChatShareSelectDlg;
import com.obvalia.baselogic.share.RendaVelCard;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.data.SocialConfig;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.web.WebViewShareParams;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 課堂分享面板
 */
public class SharePanelHelper {

    /**
     * Module for the share in progress. Each share call replaces it, reset nulls it, and the async
     * image callbacks check it before use.
     */
    private ViewModuleShare shareModule;
    private static SharePanelHelper instance;

    /**
     * Creates the instance on first use; after reset clears it, the next call builds a new one.
     */
    public static SharePanelHelper getInstance() {
        if (instance == null) {
            instance = new SharePanelHelper();
        }
        return instance;
    }

    private SharePanelHelper() {
    }

    /**
     * Clearing the module here makes any pending image-load callbacks on the old instance stop at
     * their null check.
     */
    public void reset() {
        shareModule = null;
        instance = null;
    }


    /**
     * Returns false when there is no module; in every case the helper is reset afterwards.
     */
    public boolean dismissPanel(Activity activity) {
        boolean isShow = shareModule != null && shareModule.canShowEditSheet(activity);
        reset();
        return isShow;
    }

    /**
     * 分享web頁面
     */
    public void shareWebPage(Activity activity,
                             @NonNull WebViewShareParams params,
                             WXMiniProgramObject exShareInfo,
                             String mediaUrl,
                             IWebBridge.OnShareReturnListener listener,
                             ViewModuleShare.WXMediaType webType) {
        // A new module per call discards whatever share was being prepared before.
        shareModule = new ViewModuleShare(activity);
        // Text content is set at once with no bitmap; shareWebCard sets it again with the loaded
        // bitmap.
        shareModule.setShareContent(params.getTitle(), params.getDescription(),
                params.getUrl(), null, params.getAvatar());
        RendaVelCard card = new RendaVelCard(params.getTitle(), params.getTitle(),
                params.getImageUrl(), params.getUrl(),
                params.getTitle(), params.getRoute(), params.getDescription(),
                params.getAvatar());
        // The action is optional JSON; if parsing fails, the stack trace is printed and the card
        // is shared without an action.
        if (!TextUtils.isEmpty(params.getAction())) {
            try {
                Action action = new Action().parse(new JSONObject(params.getAction()));
                card.setAction(action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        card.setShowType(RendaVelCard.ShowType.fromValue(params.getShowType()));
        // Captured here so the async callback uses the values read at call time.
        String title = params.getTitle();
        String desc = params.getDescription();
        String url = params.getUrl();
        // The share only continues inside the load callback. shareWebCard does not branch on
        // success, so it proceeds with whatever bitmap the loader delivers.
        ImageLoaderImpl.getInstance().loadImage(params.getImageUrl(), (success, resized, origin) ->
                shareWebCard(webType, params, title, desc, url, card,
                        listener, mediaUrl, exShareInfo, activity,
                        success, resized, origin));
    }

    /**
     * 分享圖片類型文件
     */
    public void shareImageFile(Activity activity, String title, String desc, String url, String mediaUrl,
                               String path, ViewModuleShare.WXMediaType webType,
                               IWebBridge.OnShareReturnListener listener) {
        shareModule = new ViewModuleShare(activity);
        shareModule.setMediaType(webType);
        shareModule.setShareReturnListener(listener);
        // The channel dialog below is shown right after this load starts, without waiting for
        // shareImage to fill in the content.
        ImageLoaderImpl.getInstance().loadImage(url, (success, resized, origin) ->
                shareImage(url, title, desc, path, success, resized, origin));
        WeChatShareSelectDlg dlg = new WeChatShareSelectDlg(activity, this::onWeChatTypeSelected);
        dlg.show();
    }

    /**
     * 分享圖片
     */
    private void shareImage(String url, String title, String desc, String path, boolean success, Bitmap resized, String origin) {
        // Stops if reset ran before the image finished loading.
        if (shareModule == null) {
            return;
        }
        // The file is taken from the loader's cache for the same url. path fills the slot that
        // shareWebPage fills with the page url.
        shareModule.setLocalImagePath(ImageLoaderImpl.getInstance().getCachePath(url));
        shareModule.setShareContent(title, desc, path, resized, url);
    }

    /**
     * 選擇微信分享渠道
     */
    private Unit onWeChatTypeSelected(Integer type) {
        // 0 maps to kWeiXin and 1 to kWeiXinCircle; any other value shares nothing. The Kotlin
        // callback expects Unit, and this returns null.
        switch (type) {
            case 0: {
                shareModule.share(SocialConfig.SocialType.kWeiXin);
            }
            break;
            case 1: {
                shareModule.share(SocialConfig.SocialType.kWeiXinCircle);
            }
            break;
        }

        return null;
    }

    /**
     * 分享webcard
     */
    private void shareWebCard(ViewModuleShare.WXMediaType type,
                              WebViewShareParams params,
                              String title, String desc, String url,
                              RendaVelCard card,
                              IWebBridge.OnShareReturnListener listener,
                              String mediaUrl,
                              WXMiniProgramObject exShareInfo,
                              Activity activity,
                              boolean success, Bitmap resized, String origin) {

        // Stops if reset ran while the image was loading.
        if (shareModule == null) {
            return;
        }
        shareModule.setMediaType(type);
        shareModule.setLocalImagePath(ImageLoaderImpl.getInstance().getCachePath(params.getImageUrl()));
        shareModule.setShareContent(title, desc, url, resized, params.getImageUrl());
        // The card JSON, including its action, becomes the in-app card content alongside the
        // external share data.
        RendaVelShareContent content = new RendaVelShareContent(ChatMessageType.kRendaVelCard,
                card.toJsonWithAction().toString());
        shareModule.setRendaVelContent(content);
        shareModule.setShareReturnListener(listener);
        // With a media url, a second image load must finish before anything is shown; without one,
        // sharing starts right away.
        if (!TextUtils.isEmpty(mediaUrl)) {

            ImageLoaderImpl.getInstance().loadImage(mediaUrl, (success1, resized1, origin1) -> shareMiniProgram(exShareInfo, params,
                    title, activity, url, success1, resized1, origin1));
        } else {
            // kAll opens the full channel dialog; any other social type shares directly to that
            // channel.
            if (params.getSocialType() == SocialConfig.SocialType.kAll) {
                shareModule.showShareDialog(title, params.getShowRendaVel(), itemId -> onInviteItemSelected(activity, url, itemId));
            } else {
                shareModule.share(params.getSocialType());
            }
        }
    }

    /**
     * 分享小程式
     */
    private void shareMiniProgram(WXMiniProgramObject exShareInfo, WebViewShareParams params,
                                  String title, Activity activity, String url,
                                  boolean success1, Bitmap resized1, String origin1) {
        if (shareModule == null) {
            return;
        }
        // The second load's bitmap becomes the mini-program thumbnail; the bitmap from the first
        // load stays as the card image.
        shareModule.setMiniProgram(exShareInfo, resized1);
        if (params.getSocialType() == SocialConfig.SocialType.kAll) {
            shareModule.showShareDialog(title, params.getShowRendaVel(),
                    itemId -> onInviteItemSelected(activity, url, itemId));
        } else {
            shareModule.share(params.getSocialType());
        }
    }

    /**
     * 分享项选中回调
     */
    private void onInviteItemSelected(Activity activity, String url, int itemId) {
        // Reads the shareModule field at the moment of selection, not the module from when the
        // dialog opened.
        trackInviteShare(activity, shareModule, url, itemId);
    }

    /**
     * 上传数据
     */
    private void trackInviteShare(Context context, ViewModuleShare shareModule, String url, int itemId) {
        // The module acts on the selection first; the analytics below only add a log entry.
        shareModule.onEditItemSelected(itemId);
        // Only this invite page is tracked. Ids are grouped by channel: 1 and 2 log the WeChat
        // label, 4 and 5 the QQ label, 9 and 10 the Facebook label. Id 7 and any unlisted id log
        // nothing.
        if (url.contains("/teacher/mobile/invite/invite_friend.html")) {
            switch (itemId) {
                case 1: case 2:
                    UMAnalyticsHelper.onEvent(context, "Invite_Teacher","微信邀请老师");
                    break;
                case 3:
                    UMAnalyticsHelper.onEvent(context, "Invite_Teacher","微博邀请老师");
                    break;
                case 4: case 5:
                    UMAnalyticsHelper.onEvent(context, "Invite_Teacher","QQ邀请老师");
                    break;
                case 6:
                    UMAnalyticsHelper.onEvent(context, "Invite_Teacher","复制邀请链接");
                    break;
                case 9: case 10:
                    UMAnalyticsHelper.onEvent(context, "Invite_Teacher","Facebook邀请老师");
                    break;
                case 8:
                    UMAnalyticsHelper.onEvent(context, "Invite_Teacher","Twitter邀请老师");
                    break;
                default:
                    break;
            }
        }
    }
}
