/*
 * Builds a share panel from config-driven targets and sends share content through
 * SocialShareManager, the system share sheet, the clipboard or an in-app share route. Callers set
 * title, content, URLs, images or a mini program object on an instance, then call showShareDialog
 * or share directly. A panel selection goes to onEditItemSelected (or to a caller's listener),
 * which maps item ids to social types and calls share. share checks that the target app is
 * installed, then loadShareImage fills the thumbnail and localImagePath before the media-type
 * branch picks which SocialShareManager call runs. When sTextOnlyShare is true, both entry points
 * skip the panel and platform checks and use the system share sheet.
 */
package com.obvalia.baselogic.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;

import cn.cydevex.ui.widget.XCEditSheet;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.web.IWebBridge;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.obvalia.baselogic.appconfig.AppConfig;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.social.WeComHelper;
import com.obvalia.baselogic.social.WeiXinHelper;
import com.obvalia.baselogic.utils.ClipboardUtil;
import com.obvalia.data.SocialConfig;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;

public class ViewModuleShare implements ShareDialog.OnShareItemClickListener {
    // 为 true 时不弹分享面板，直接使用系统分享
    private static Boolean sTextOnlyShare = false;

    private Activity activity;
    /**
     * Chooses the branch in both shareBySocialType and shareDirect; kText has no branch in either,
     * so a kText share sends nothing.
     */
    private WXMediaType mediaType;
    private IWebBridge.OnShareReturnListener shareReturnListener;

    // 分享页面标题
    private String shareTitle;
    // 分享内容
    private String shareContent;
    // 分享 url 链接
    private String shareUrl;
    // 分享媒体链接，目前kMusic、kVideo类型在使用
    private String mediaUrl;
    // 分享缩略图
    private Bitmap thumbnail;
    // 分享缩略图链接，会缓存
    private String imageUrl;
    // 分享图片本地缓存链接
    private String localImagePath;

    /**
     * True only when both title and the caller's content are non-empty; it is passed to every
     * SocialShareManager call.
     */
    private boolean hasTitleAndContent;

    /**
     * Used only by the kMiniProgram branch; setMiniProgram switches to that type only for an
     * object that passes checkArgs.
     */
    private WXMiniProgramObject miniProgramObject;
    private Bitmap miniProgramThumb;

    private RendaVelShareContent rendaVelShareContent;

    private OnRendaVelShareListener rendaVelShareListener;

    public enum WXMediaType {
        kImage,
        kText,
        kWebPage,
        kMusic,
        kVideo,
        kMiniProgram,
    }

    public interface OnRendaVelShareListener {
        void onRendaVelShareStart();
    }

    /**
     * Default title is "分享给好友" and default type is kWebPage.
     */
    public ViewModuleShare(Activity context) {
        this(context, "分享给好友", WXMediaType.kWebPage);
    }

    public ViewModuleShare(Activity context, WXMediaType type) {
        this(context, "分享给好友", type);
    }

    public ViewModuleShare(Activity context, String shareName, WXMediaType type) {
        this.activity = context;
        this.shareTitle = shareName;
        this.mediaType = type;
    }

    public void setMediaType(WXMediaType type) {
        this.mediaType = type;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    /**
     * Builds the invite text in the device language. For owner "A" and name "B", English gives A
     * invites you to join the group "B",click to join, and Chinese gives A邀请你加入群"B"，点击加入.
     */
    public static String getGroupInviteText(String owner, String name) {
        return owner
                + (AndroidPlatformUtil.isChineseLanguage() ? "邀请你加入群" : " invites you to join the group ")
                + "\"" + name + "\""
                + (AndroidPlatformUtil.isChineseLanguage() ? "，点击加入" : ",click to join");
    }

    public static String getTeacherRecommendText(String teacher) {
        return buildTeacherShareText(teacher, false);
    }

    private static String buildTeacherShareText(String teacher, boolean self) {
        if (self) {
            return "我是" + teacher + "老师，我在星学等你，一起成为能用英语交流的人";
        }
        return "我觉得星学上的" + teacher + "老师太棒了，你也来试试吧！";
    }

    /**
     * Sets mediaUrl before the shared setter, since only the kMusic and kVideo branches pass it
     * on.
     */
    public void setShareContentWithMediaUrl(String title, String content, String mediaUrl, String url, Bitmap thumbnail, String imageUrl) {
        this.mediaUrl = mediaUrl;
        setShareContent(title, content, url, thumbnail, imageUrl);
    }

    public void setRendaVelContent(RendaVelShareContent content) {
        this.rendaVelShareContent = content;
    }

    /**
     * The type switches to kMiniProgram only when miniProgram passes checkArgs. A null or invalid
     * miniProgram leaves the current media type unchanged.
     */
    public void setMiniProgram(WXMiniProgramObject miniProgram, Bitmap thumb) {
        this.miniProgramObject = miniProgram;
        this.miniProgramThumb = thumb;
        if (miniProgramObject != null && miniProgramObject.checkArgs()) {
            mediaType = WXMediaType.kMiniProgram;
        }
    }

    public void setRendaVelShareListener(OnRendaVelShareListener listener) {
        this.rendaVelShareListener = listener;
    }

    public void setShareContent(String title, String content, String url, Bitmap thumbnail, String imageUrl) {
        setShareFields(title, content, url, thumbnail, imageUrl, false);
    }

    public void setShareFields(String title, String content, String url, Bitmap thumbnail, String imageUrl, boolean forceDirectShare) {
        this.shareTitle = title;
        // A null content becomes "", so shareDirect's concatenation never prints "null" for it;
        // hasTitleAndContent still tests the raw argument.
        this.shareContent = content == null ? "" : content;
        this.shareUrl = url;
        this.thumbnail = thumbnail;
        this.imageUrl = imageUrl;
        // Both must be non-empty, so a null content gives false even though shareContent is stored
        // as "".
        this.hasTitleAndContent = TextUtils.isEmpty(title) || TextUtils.isEmpty(content) ? false : true;
    }

    public void setShareReturnListener(IWebBridge.OnShareReturnListener l) {
        this.shareReturnListener = l;
    }

    /**
     * 分享对象
     */
    public static class Item {
        public Item(int id, int iconResourceId, String label) {
            this.itemId = id;
            this.iconResId = iconResourceId;
            this.label = label;
        }

        int itemId;
        int iconResId;
        String label;
    }

    /**
     * A caller-supplied listener replaces this class's handling; the selected id then reaches
     * onEditItemSelected only if that listener forwards it.
     */
    private void dispatchEditItem(XCEditSheet.OnEditItemSelectedListener listener, int id) {
        if (listener != null) {
            listener.onEditItemSelected(id);
        } else {
            onEditItemSelected(id);
        }
    }

    /**
     * System-share fallback. kWebPage sends only the content text, with no URL; kImage needs
     * localImagePath and silently returns without it; kVideo and kMusic send content and URL
     * joined with no separator, so content "Hi " and URL "u" give "Hi u".
     */
    private void shareDirect() {
        if (mediaType == WXMediaType.kWebPage) {
            SocialShareManager.getInstance().shareTextBySystem(activity, shareContent, shareReturnListener);
        } else if (mediaType == WXMediaType.kImage) {
            if (TextUtils.isEmpty(localImagePath)) {
                return;
            }
            SocialShareManager.getInstance().shareImageBySystem(activity, localImagePath, shareReturnListener);
        } else if (mediaType == WXMediaType.kVideo) {
            String text = shareContent + shareUrl;
            SocialShareManager.getInstance().shareTextBySystem(activity, text, shareReturnListener);
        } else if (mediaType == WXMediaType.kMusic) {
            String text = shareContent + shareUrl;
            SocialShareManager.getInstance().shareTextBySystem(activity, text, shareReturnListener);
        }
    }

    /**
     * Dismisses the HUD first, keeps an existing thumbnail unless a bitmap really loaded, then
     * sets localImagePath to the loader's cache path for imageUrl, replacing any path set through
     * setLocalImagePath.
     */
    private void onShareImageLoaded(OnLoadImageComplete complete, boolean hasLoaded, Bitmap bitmap, String path) {
        if (activity != null) {
            XCProgressHUD.dismiss(activity);
        }
        if (hasLoaded && bitmap != null) {
            thumbnail = bitmap;
        }
        localImagePath = ImageLoaderImpl.getInstance().getCachePath(imageUrl);
        complete.onComplete();
    }

    /**
     * Runs onComplete at once when a thumbnail is already set or there is no imageUrl; otherwise
     * the share waits for the asynchronous image load behind a progress HUD.
     */
    private void loadShareImage(OnLoadImageComplete onComplete) {
        if (thumbnail != null || TextUtils.isEmpty(imageUrl)) {
            onComplete.onComplete();
            return;
        }

        if (activity != null) {
            XCProgressHUD.show(activity);
        }

        ImageLoaderImpl.getInstance().loadImage(imageUrl, (hasLoaded, bitmap, saveFilePath) -> {
            onShareImageLoaded(onComplete, hasLoaded, bitmap, saveFilePath);
        });
    }

    public boolean canShowEditSheet(Activity activity) {
        return XCEditSheet.canShow(activity);
    }

    public void showShareDialog(String title, boolean shareToRendavel, XCEditSheet.OnEditItemSelectedListener listener) {
        // The text-only mode never builds the panel; the title and listener arguments are not used
        // on this path.
        if (sTextOnlyShare) {
            loadShareImage(this::shareDirect);
            return;
        }

        // The order of additions is the order shown in the panel. Each id here must match a case
        // in onEditItemSelected, or a selection ends with a null target and nothing is shared.
        final ObservableArrayList<Item> arrayTags = new ObservableArrayList<>();
        if (shareToRendavel) {
            arrayTags.add(new Item(7, R.drawable.l, activity.getString(R.string.q)));
        }

        if (SocialShareManager.getInstance().getShareConfig().isTwitterEnabled()) {
            arrayTags.add(new Item(8, R.drawable.p, activity.getString(R.string.c0)));
        }

        if (SocialShareManager.getInstance().getShareConfig().isFacebookEnabled()) {
            // Ids 9 and 10 map to kFaceBook and kMessenger, so both appear or neither does.
            arrayTags.add(new Item(9, R.drawable.h, activity.getString(R.string.g)));
            arrayTags.add(new Item(10, R.drawable.k, activity.getString(R.string.l)));
        }

        arrayTags.add(new Item(2, R.drawable.s, activity.getString(R.string.j0)));
        arrayTags.add(new Item(1, R.drawable.t, activity.getString(R.string.k0)));
        if (AppConfig.INSTANCE.getBoolean("supportShareToWeiXinCompany", false)) {
            // The WeCom item (13) also needs the supportShareToWeiXinCompany config flag and is
            // offered only for web pages and images.
            if (mediaType == WXMediaType.kWebPage || mediaType == WXMediaType.kImage) {
                arrayTags.add(new Item(13, R.drawable.r, activity.getString(R.string.h0)));
            }
        }

        arrayTags.add(new Item(3, R.drawable.o, activity.getString(R.string.U)));

        // QQ items show when the install check is off or QQ is installed; share repeats the same
        // test for kQQ and kQzone.
        if (!BaseApp.isQQInstallCheckEnabled() || AndroidPlatformUtil.isAppInstalled(activity, "com.tencent.mobileqq")) {
            arrayTags.add(new Item(4, R.drawable.n, activity.getString(R.string.J)));
            arrayTags.add(new Item(5, R.drawable.m, activity.getString(R.string.K)));
        }

        // Copy link (id 6) and in-app share (id 7) appear only with shareToRendavel; in-app is
        // first and copy is last.
        if (shareToRendavel) {
            arrayTags.add(new Item(6, R.drawable.g, activity.getString(R.string.e)));
        }

        ShareDialog.Companion.show(activity, arrayTags, selectedId -> dispatchEditItem(listener, selectedId));
    }

    public void showDefaultShareDialog(String title, boolean shareToRendavel) {
        showShareDialog(title, shareToRendavel, null);
    }

    @Override
    public void onEditItemSelected(int id) {
        // Stays null for ids with no case, and share then loads the image and stops in
        // shareBySocialType without sharing.
        SocialConfig.SocialType targetType = null;
        switch (id) {
            case 1:
                targetType = SocialConfig.SocialType.kWeiXin;
                break;
            case 2:
                targetType = SocialConfig.SocialType.kWeiXinCircle;
                break;
            case 3:
                targetType = SocialConfig.SocialType.kSina;
                break;
            case 4:
                targetType = SocialConfig.SocialType.kQzone;
                break;
            case 5:
                targetType = SocialConfig.SocialType.kQQ;
                break;
            case 6:
                // Copies only shareUrl and returns before the external-channel analytics event and
                // share.
                ClipboardUtil.copyText(activity, shareUrl);
                return;
            case 7:
                if (rendaVelShareListener != null) {
                    // Fires before navigation so the listener runs ahead of the in-app share
                    // screen opening.
                    rendaVelShareListener.onRendaVelShareStart();
                }
                ARouter.getInstance()
                        .build("/message/activity/rendavel/share")
                        .withBoolean("transmit", false)
                        .withSerializable("object", rendaVelShareContent)
                        .navigation();
                UMAnalyticsHelper.reportEvent(BaseApp.getApplication(), "s_chat_group_page", "分享给星学好友");
                return;
            case 8:
                targetType = SocialConfig.SocialType.kTwitter;
                break;
            case 9:
                targetType = SocialConfig.SocialType.kFaceBook;
                break;
            case 10:
                targetType = SocialConfig.SocialType.kMessenger;
                break;
            case 13:
                targetType = SocialConfig.SocialType.kWeCom;
                break;
        }

        // The external-channel event is reported only when in-app share content is set, including
        // for unmapped ids.
        if (rendaVelShareContent != null) {
            UMAnalyticsHelper.reportEvent(BaseApp.getApplication(), "s_chat_group_page", "分享给外部渠道");
        }

        share(targetType);
    }

    private void shareBySocialType(SocialConfig.SocialType type) {
        if (type == null) {
            return;
        }

        if (mediaType == WXMediaType.kWebPage) {
            // Web pages go through shareWithDefaults; kMusic and kVideo instead pass mediaUrl to
            // shareWebPage and shareWebPageAlt.
            SocialShareManager.getInstance().shareWithDefaults(type, activity, shareTitle, shareContent, shareUrl, thumbnail, imageUrl, hasTitleAndContent, shareReturnListener);
        } else if (mediaType == WXMediaType.kMusic) {

            SocialShareManager.getInstance().shareWebPage(type, activity, shareTitle, shareContent, mediaUrl, shareUrl, thumbnail, imageUrl, hasTitleAndContent, shareReturnListener);
        } else if (mediaType == WXMediaType.kVideo) {
            SocialShareManager.getInstance().shareWebPageAlt(type, activity, shareTitle, shareContent, mediaUrl, shareUrl, thumbnail, imageUrl, hasTitleAndContent, shareReturnListener);
        } else if (mediaType == WXMediaType.kImage) {
            shareImage(type);
        } else if (mediaType == WXMediaType.kMiniProgram) {
            SocialShareManager.getInstance().shareWithMiniProgram(
                    type, activity, shareTitle, shareContent, shareUrl,
                    thumbnail, imageUrl, miniProgramThumb, miniProgramObject, hasTitleAndContent, shareReturnListener
            );
        }
    }

    private void shareToPlatform(SocialConfig.SocialType type) {
        shareBySocialType(type);
    }

    private void shareImage(SocialConfig.SocialType type) {
        // The toast only warns; shareByPlatform below still runs with the empty path.
        if (TextUtils.isEmpty(localImagePath)) {
            RendavelToastUtils.INSTANCE.showShortToast("请设置图片本地缓存路径");
        }

        SocialShareManager.getInstance().shareByPlatform(
                type, activity, hasTitleAndContent, shareTitle, shareContent, shareUrl, thumbnail, localImagePath, shareReturnListener);
    }

    /**
     * Returns false when the target app is missing and true once sharing is started; the actual
     * share runs later, after loadShareImage finishes. kQQ and kQzone fail without a toast, while
     * kWeiXin, kWeiXinCircle and kWeCom show one.
     */
    public boolean share(SocialConfig.SocialType type) {
        // Text-only mode ignores type and skips every install check.
        if (sTextOnlyShare) {
            loadShareImage(this::shareDirect);
            return true;
        }

        if (((type == SocialConfig.SocialType.kQQ) || (type == SocialConfig.SocialType.kQzone)) && BaseApp.isQQInstallCheckEnabled()
                && !AndroidPlatformUtil.isAppInstalled(activity, "com.tencent.mobileqq")) {
            return false;
        }
        if ((type == SocialConfig.SocialType.kWeiXin || type == SocialConfig.SocialType.kWeiXinCircle) && !WeiXinHelper.isWeiXinInstalled(activity)) {
            RendavelToastUtils.INSTANCE.showShortToastRes(R.string.p);
            return false;
        }
        if (type == SocialConfig.SocialType.kWeCom) {
            if (!WeComHelper.INSTANCE.isWeComAppInstalled(activity)) {
                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.o);
                return false;
            }
        }

        // The image loads first, so thumbnail and localImagePath are filled before the platform
        // call reads them.
        loadShareImage(() -> shareToPlatform(type));

        return true;
    }

    /**
     * Callback that loadShareImage runs once the thumbnail and cache path are ready or no load is
     * needed.
     */
    interface OnLoadImageComplete {
        void onComplete();
    }
}
