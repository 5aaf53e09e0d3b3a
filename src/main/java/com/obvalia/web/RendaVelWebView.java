/*
 * Hosts web pages in a WebView subclass and exposes native features to page scripts through a
 * bridge. The constructor creates the bridge, configures settings and clients, then registers
 * handlers keyed by a domain and method name for navigation, schemes, sharing, dialogs, local
 * preferences, calendar, payment, downloads and video upload. A handler reads its Param, does the
 * native work and usually answers the page through the callback it was given. Activity results,
 * push messages, memory trims and activity resume and pause events are fed into the view and
 * turned into bridge callbacks or pending file answers. The view expects an Activity context,
 * registers its app-wide listeners only while attached, and on destroy releases its recorder,
 * upload and web service.
 */
package com.obvalia.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.cydevex.ui.UiUtil;
import cn.cydevex.ui.widget.XCEditSheet;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.web.IWebBridge;
import cn.cydevex.web.RendavelWebView;
import cn.cydevex.web.SingleMediaScanner;
import cn.cydevex.web.WebBridge;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.cydevex.webkit.ValueCallback;
import cn.weldalor.push.distribute.PushMessageHandler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.Result;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.baselogic.MainTabController;
import com.obvalia.baselogic.PackageDownload;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.calendar.CalendarUtil;
import com.obvalia.baselogic.device.UpLoadDeviceInfoManager;
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg;
import com.obvalia.baselogic.share.SystemShareHelper;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.baselogic.social.WeiXinHelper;
import com.obvalia.baselogic.utils.PrivacyHelper;
import com.obvalia.baselogic.utils.permission.PermissionUtil;
import com.obvalia.data.SocialConfig;
import com.obvalia.log.Param;
import com.obvalia.log.lifecycle.AppLifeMgr;
import com.obvalia.network.largefileupload.UploadResult;
import com.obvalia.network.largefileupload.UploadTask;
import com.obvalia.network.largefileupload.Uploader;
import com.obvalia.talk.baseservice.file.RendavelLargeFileUploader;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.query.ServerUrlUtil;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.service.ClassGiftWeeklyDialogService;
import com.obvalia.talk.baseservice.service.ClassRoomProgressDialogService;
import com.obvalia.talk.baseservice.service.RendaVelWebViewService;
import com.obvalia.talk.baseservice.service.StudyDiaryShareService;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.utils.voice.VoiceRecordBackground;
import com.obvalia.talk.baseui.utils.zxing.ZxingUtil;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RendaVelWebView extends RendavelWebView
        implements PushMessageHandler.MessageHandler2,
        ComponentCallbacks2,
        Application.ActivityLifecycleCallbacks,
        IWebBridge.NavigationCallback, IWebBridge.SocialCallback, IWebBridge.NavigationCustomCallback {

    /**
     * Item ids for the photo sheet built in showPhotoSelectDialog; its click handler switches on
     * these values, so any other value falls to the branch that answers the pending file chooser
     * with null.
     */
    private static final int TAKE_PHOTO = 1, SELECT_PIC = 2;
    private static final String ACCOUNT = "account";
    private static final String ALERT = "alert";
    private static final String AVATAR = "avatar";
    private static final String COURSEREPORT = "courseReport";
    private static final String VIDEO = "video";
    private static final String IMAGE_TYPE_JPG = ".jpg";
    /**
     * Bytes per megabyte (1024 × 1024 = 1,048,576), used to turn upload sizes into whole megabytes
     * by integer division.
     */
    private static final long MB_TO_B = 1024 * 1024;
    /**
     * Name under which the JavaScript interface object is added in configWebView, so page scripts
     * reach it as a global of this name; canShare builds its script on the same name.
     */
    static final String JS_INTERFACE_NAME = "rendavel";
    /**
     * Request codes for activities started from this view; onActivityResult dispatches on them, so
     * the hosting activity has to forward its results here with the code unchanged.
     */
    static final int REQUEST_CODE_CHOOSE_FILE = 10000;
    static final int REQUEST_CODE_TAKE_PHOTO = 1001;
    static final int REQUEST_CODE_SELECT_VIDEO = 1002;
    /**
     * Cached output file for the camera, filled lazily by takePhotoPath() so that the capture
     * intent and the later result handler use the same path.
     */
    private String takePhotoPath;
    IWebBridge mBridge;
    IWebBridge.OnWebPageLoadListener mWebpageLoading;

    ValueCallback<Uri> mUploadMessage;
    /**
     * Pending file-chooser callback; onActivityResult and the photo sheet's fallback branch
     * deliver to it, and the chooser branch clears it after delivery so one pick is reported once.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveFive;
    private OnNavBarAction onNavBarAction;
    private UploadTask mVideoUploadTask;

    RendaVelWebView.OnJsShareListener mOnJsShare;
    /**
     * Set when the page has configured sharing itself (see setupNavigationBar); canShare then
     * defers to the page instead of allowing a native share.
     */
    private boolean mHasJsSetShare = false;
    private boolean supportLongClick;
    /**
     * Callback of the latest video/upload request from the page; the upload result is delivered
     * through it, and resetCallbacks drops it.
     */
    private IWebBridge.Callback mUploadVideoCallBack;
    OnPageFinished mOnPageFinished;
    /**
     * True after the app UI was hidden (see onTrimMemory); moveForeground reads it to tell a
     * return from the background apart from a return within the app, then clears it.
     */
    private boolean isInBackground;

    private final PayHelper payHelper;

    private static final String LOCAL_DATA_KEY = "key";
    private static final String TYPE = "type";
    private static final String VALUE = "value";
    private static final String TYPE_STRING = "string";
    private static final String TYPE_BOOL = "boolean";
    private static final String TYPE_INT = "int";
    private static final String OPEN = "open";
    private static final String SCHEME = "scheme";

    private static final String CORE = "core";
    private static final String MODULE_LOCAL_DATA = "localdata";
    private static final String DIALOG = "dialog";

    private static final String WEI_XIN = "weixin";

    private static final String CHANNEL = "channel";
    private static final String SOCIAL = "social";

    private static final String TITLE = "title";

    private static final String IMAGE_URL = "image_url";
    private static final String MEDIA_TYPE = "media_type";

    static final String CALLBACK = "callback";

    private static final String PARAMS = "params";

    static final String DESCRIPTION = "description";
    static final String ERROR_CODE = "errorCode";
    static final String METHOD = "method";
    static final String RECEIVED_ERROR = "onReceivedError";
    static final String URL = "url";

    public RendaVelWebView(Context context) {
        this(context, null);
    }

    public RendaVelWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RendaVelWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The bridge must exist before configWebView runs, because that method sets a voice
        // recorder on it; it is given a fixed comma-separated host list.
        this.mBridge = new WebBridge(this,
                ".webhost-a.example,.webhost-b.example,.webhost-c.example,.webhost-d.example,.webhost-e.example,webhost-e.example");
        configWebView();
        mBridge.setNavigationCallback(this);
        mBridge.setNavigationCustomCallback(this);
        mBridge.setSocialCallback(this);
        // The context is cast to Activity here and in many handlers, so this view can only be
        // built with an Activity context; any other context throws ClassCastException.
        payHelper = new PayHelper((Activity) context);
        mBridge.configurePay(-1, R.string.webview_permission_require, payHelper);
        mBridge.registerDefaultHandlers(R.string.webview_permission_require);
        registerNavigationHandlers();

        // Device info is supplied to the bridge only when no privacy consent is pending; otherwise
        // no device getter is set at construction.
        if (!PrivacyHelper.needsPrivacyConsent()) {
            mBridge.setDeviceGetter(UpLoadDeviceInfoManager.getInstance(context));
        }

        // Each register call adds handlers keyed by a domain and a method name; the page invokes
        // them through the bridge, and answers go back on the callback handed to each handler.
        registerVideoHandler();
        registerSchemaHandler();
        registerDialogHandlers();
        registerCoreHandlers();
        registerWeChatShare();
        registerSystemShare();
        registerLocalDataHandler();
        registerDownloadResource();
        registerCalendarHandlers();
        registerPermissionHandlers();
        registerWeiXinBridge();
        reginterMainTabBridge();
        reginterPackageDownloadBridge();
        registerBusinessBuyHandler();
        registerLogoutHandler();

        RendaVelWebViewService service =
                (RendaVelWebViewService) ARouter.getInstance().build("/classroom/service/web").navigation();
        if (null != service) {
            service.addWebBridge(mBridge);
            service.removeWebBridge(mBridge);
        }
    }

    private void reginterMainTabBridge() {
        // Finishes every activity above the current one first; the tab is selected and success
        // reported only if that succeeds and the current activity is a MainTabController,
        // otherwise the page gets no reply. The index defaults to 0 when "idx" is absent.
        mBridge.registerHandler("maintab", "select", (param, callback) -> {
            int selectIndex = param.optInt("idx", 0);
            boolean res = AppLifeMgr.getInstance().finishActivitiesAbove(BaseApp.currentActivity);
            if (res) {
                Activity currentActivity = BaseApp.currentActivity;
                if (currentActivity instanceof MainTabController) {
                    MainTabController activity = (MainTabController) currentActivity;
                    activity.selectTab(selectIndex);
                    callback.onSuccess(null);
                }
            }
            return true;
        });
    }

    private void reginterPackageDownloadBridge() {
        mBridge.registerHandler("core", "packageDownload", (param, callback) -> {
            // Launches or installs the named package through PackageDownload and reports success
            // right after the call returns.
            String packageName = param.getString("packageName");
            PackageDownload.INSTANCE.launchOrInstall(RendaVelWebView.this.getContext(), packageName);
            callback.onSuccess(null);
            return true;
        });
    }

    private void registerBusinessBuyHandler() {
        mBridge.registerHandler("business", "buy", (param, callback) -> {
            // A missing or empty parameter map is rejected with false and no callback.
            if (null == param || param.getMap().isEmpty()) {
                return false;
            }

            if (payHelper != null) {
                // Reads the four integer payment fields and the context string, passes an empty
                // callback URL, and uses empty strings for the optional currency fields when they
                // are absent.
                int paymethod = param.getInt("paymethod");
                int channel = param.getInt("channel");
                int paytype = param.getInt("paytype");
                int amount = param.getInt("amount");
                String paycontext = param.getString("paycontext");
                String callback_url = "";
                String currency = param.optString("currency", "");
                String foreignAmount = param.optString("foreign_currency_amount", "");
                payHelper.pay(paymethod, channel, paytype, amount, paycontext, callback_url, currency, foreignAmount);
                return true;
            }
            return false;
        });
    }

    private void registerCalendarHandlers() {
        mBridge.registerHandler("calendar", "write", (param, callback) -> {
            // The page sends start and end in seconds; multiplying by 1000 gives milliseconds,
            // e.g. 90 becomes 90000. The result callback reports isSuc as 1 or 0.
            long startTime = param.getLong("start") * 1000;
            long endTime = param.getLong("end") * 1000;
            CalendarUtil.INSTANCE.addCalendarEvent((Activity) getContext(), param.getString("title"), param.getString("note"), param.getString("location"), startTime, endTime, param.getInt("repeat"), param.getInt("times"), param.getInt("alert"), (bool) -> {
                Param p = new Param();
                p.put("isSuc", bool ? 1 : 0);
                callback.onSuccess(p);
                return null;
            });
            return true;
        });
    }

    private void registerPermissionHandlers() {
        PermissionRegister.registerPermissionHandler(this);
    }

    private void registerCoreHandlers() {
        // Answers "test" when the server config says test, else "product" for production, else
        // "unknown"; the test check wins if both are true.
        mBridge.registerHandler(CORE, "appenv", (null_params, callback) -> {
            Param result = new Param();
            ServerUrlUtil instance = ServerUrlUtil.INSTANCE;
            String env = "unknown";
            if (instance.isTest()) {
                env = "test";
            } else if (instance.isProduction()) {
                env = "product";
            }
            result.put("env", env);
            callback.onSuccess(result);
            return true;
        });
    }

    private void registerLogoutHandler() {
        mBridge.registerHandler(ACCOUNT, "logout", (null_params, callback) -> {
            // Logs the current account out; the callback is not called, so the page gets no reply.
            AccountHelper.INSTANCE.getAccount().logout();
            return true;
        });
    }

    private void registerNavigationHandlers() {
        mBridge.registerHandler("navigator", "open", (param, callback) -> {
            Activity activity = UiUtil.getActivity(this);
            // Returns false when the view is not inside an activity, since the router needs one.
            if (activity == null) {
                return false;
            }
            // The url and fallback are read first, then blanked in the param map and the callback
            // is added, so the router receives the page's other fields plus the callback but not
            // the two targets.
            String url = param.optString("url", "");
            String fallback = param.getString("fallback");
            param.put("callback", callback);
            param.put("url", "");
            param.put("fallback", "");
            boolean res = RouterConstants.INSTANCE.navigate(activity, url, param).getSuccess();
            // The fallback route is opened with an empty Param only when the first navigation
            // fails and a fallback was given; the handler still returns the first navigation's
            // result.
            if (!res) {
                if (fallback != null) {
                    RouterConstants.INSTANCE
                            .navigate(activity, fallback, new Param());
                }
            }
            return res;
        });
    }

    private void registerSchemaHandler() {
        mBridge.registerHandler(SCHEME, OPEN, (param, callback) -> {
            String url = param.getString("url");
            Intent intent = new Intent();
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setAction("android.intent.action.VIEW");
            // NEW_TASK lets startActivity run from this view's context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.DEFAULT");
            PackageManager manager = getContext().getPackageManager();
            // The intent is started only when at least one activity resolves it, which avoids
            // ActivityNotFoundException; otherwise the page receives failure code 2 and the
            // handler returns false.
            if (!AndroidPlatformUtil.queryIntentActivities(manager, intent).isEmpty()) {
                getContext().startActivity(intent);
                callback.onSuccess(new Param());
                return true;
            }
            callback.onFailure(new IWebBridge.Error(SCHEME, "没有安装APP", 2));
            return false;
        });
    }

    private void registerWeChatShare() {
        mBridge.registerHandler(SOCIAL, "shareWeChat", (param, callback) -> {
            // Empty fields fall back: the title to the page title, the url to the page URL, and
            // the description to the resolved title.
            String shareTitle = param.optString("title", "");
            shareTitle = shareTitle.length() == 0 ? getTitle() : shareTitle;
            String shareUrl = param.optString("url", "");
            shareUrl = shareUrl.length() == 0 ? getUrl() : shareUrl;
            String shareDes = param.optString("description", "");
            shareDes = shareDes.length() == 0 ? shareTitle : shareDes;
            String shareIconUrl = param.optString("image_url", "");
            String avatar = param.optString("avatar", "");
            // image_url and avatar fill each other: with image_url "a.png" and no avatar both
            // become "a.png"; with only an avatar the icon takes the avatar's value.
            if (avatar.length() == 0 && shareIconUrl.length() > 0) {
                avatar = shareIconUrl;
            }
            shareIconUrl = shareIconUrl.length() == 0 && avatar.length() > 0 ? avatar : shareIconUrl;
            // media_type 1 shares as an image; every other value, including the default 0, shares
            // as a web page.
            int mediaType = param.optInt("media_type", 0);
            ViewModuleShare.WXMediaType wxMediaType = ViewModuleShare.WXMediaType.kWebPage;
            if (mediaType == 1) {
                wxMediaType = ViewModuleShare.WXMediaType.kImage;
            }
            // With no share listener set nothing is shown and the page gets no reply, although the
            // handler still returns true.
            if (mOnJsShare != null) {
                mOnJsShare.onShareToWeChat(shareTitle, shareDes, shareIconUrl, avatar, shareUrl, wxMediaType, new IWebBridge.OnShareReturnListener() {
                    @Override
                    public void onShareReturn(boolean success, SocialConfig.SocialType socialType) {
                        // Only a successful share answers the page; the channel field is set for
                        // the two WeChat targets and left out for any other type.
                        if (success && null != callback) {
                            Param resp = new Param();
                            if (socialType == SocialConfig.SocialType.kWeiXinCircle) {
                                resp.put("channel", "WeChatCircle");
                            } else if (socialType == SocialConfig.SocialType.kWeiXin) {
                                resp.put("channel", "WeChatFriend");
                            }
                            callback.onSuccess(resp);
                        }
                    }

                    @Override
                    public void onShareClick(SocialConfig.SocialType socialType) {

                    }
                });
            }
            return true;
        });
    }

    private void registerWeiXinBridge() {
        mBridge.registerHandler(WEI_XIN, "requestAuth", (param, callback) -> {
            // Requests an authorization code; success returns code and appId to the page, failure
            // returns the message with error code 0.
            WeiXinHelper.getInstance().requestAuth("auth_code", new WeiXinHelper.AuthReqListener() {
                @Override
                public void onAuthReqGetSuccess(String code, String appId) {
                    Param p = new Param();
                    p.put("code", code);
                    p.put("appId", appId);
                    callback.onSuccess(p);
                }

                @Override
                public void onAuthReqGetFailed(String message) {
                    callback.onFailure(new IWebBridge.Error(WEI_XIN, message, 0));
                }
            });
            return true;
        });
    }

    private void registerDialogHandlers() {
        mBridge.registerHandler(DIALOG, "parent", (param, callback) -> {
            // Result 0 from the parent check dialog means passed; any other value fails with code
            // 2.
            new ParentCheckDlg().show((Activity) getContext(), false, which -> {
                if (which == 0) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(new IWebBridge.Error(DIALOG, "家长验证失败", 2));
                }
            });
            return true;
        });

        mBridge.registerHandler(DIALOG, "classGiftWeekly", (param, callback) -> {
            // The dialog service is looked up by route path; when it is absent the page gets no
            // reply.
            ClassGiftWeeklyDialogService service =
                    (ClassGiftWeeklyDialogService) ARouter.getInstance().build("/advertise/service/class/gift/weekly").navigation();

            if (null != service) {
                try {
                    // The "params" field carries a JSON object as a string; a parse failure
                    // reports code 2 instead of showing the dialog.
                    JSONObject jsonObject = new JSONObject(param.getString("params"));
                    service.showDialog((Activity) getContext(),
                            jsonObject,
                            (bIsShowed) -> {
                                if (null != callback) {
                                    callback.onSuccess(bIsShowed);
                                }
                                return null;
                            });

                } catch (JSONException e) {
                    callback.onFailure(new IWebBridge.Error(DIALOG, "数据解析异常", 2));
                }
            }

            return true;
        });

        mBridge.registerHandler(DIALOG, "liftrate", (param, callback) -> {
            // A null param map gets no reply; otherwise the parsed "params" object is handed
            // together with the callback to FinishClassProgressManager, which answers the page.
            if (null != param) {
                try {
                    JSONObject jsonObject = new JSONObject(param.getString(PARAMS));
                    FinishClassProgressManager.INSTANCE.getService(jsonObject, getContext(), callback);
                } catch (JSONException e) {
                    callback.onFailure(new IWebBridge.Error(DIALOG, "完课弹框数据解析异常", 2));
                }
            }
            return true;
        });

        mBridge.registerHandler(COURSEREPORT, ALERT, (param, callback) -> {
            StudyDiaryShareService service =
                    (StudyDiaryShareService) ARouter.getInstance().build("/junior_afterclass/service/class/report/share").navigation();
            if (null != service) {
                try {
                    // Same pattern as classGiftWeekly: the "params" string is parsed and the
                    // service result is forwarded, and parse errors are reported under the dialog
                    // domain.
                    JSONObject jsonObject = new JSONObject(param.getString(PARAMS));
                    service.shareStudyDiary(jsonObject, (Activity) getContext(), (bIsShowed) -> {
                        if (null != callback) {
                            callback.onSuccess(bIsShowed);
                        }
                        return null;
                    });

                } catch (JSONException e) {
                    callback.onFailure(new IWebBridge.Error(DIALOG, "课程报告数据解析异常", 2));
                }
            }
            return true;
        });
    }

    private void registerSystemShare() {
        mBridge.registerHandler(SOCIAL, "systemshare", (param, callback) -> {
            if (null != param) {
                // Only the "text" field is shared, as plain text through the system share sheet;
                // an absent field shares an empty string.
                JSONObject jsonObject = param.toJSONObject();
                String shareContent = jsonObject.optString("text", "");
                new SystemShareHelper.Builder((Activity) getContext())
                        .setContentType("text/plain")
                        .setTextContent(shareContent)
                        .build()
                        .share();
            }
            return true;
        });
    }

    private void registerLocalDataHandler() {
        mBridge.registerHandler(MODULE_LOCAL_DATA, "save", (param, callback) -> {
            // Stores one value under "key" in shared preferences using the declared type; the
            // value defaults to "", 0 or false when missing, and an unknown type returns false
            // without answering the page.
            if (null == param || param.getMap().isEmpty()) {
                return false;
            }
            String key = param.getString(LOCAL_DATA_KEY);
            String type = param.getString(TYPE);
            if (TYPE_STRING.equals(type)) {
                SPUtil.putString(key, param.optString(VALUE, ""));
                callback.onSuccess(new Param());
                return true;
            } else if (TYPE_INT.equals(type)) {
                SPUtil.putInt(key, param.optInt(VALUE, 0));
                callback.onSuccess(new Param());
                return true;
            } else if (TYPE_BOOL.equals(type)) {
                SPUtil.putBoolean(key, param.optBoolean(VALUE, false));
                callback.onSuccess(new Param());
                return true;
            }
            return false;
        });
        mBridge.registerHandler(MODULE_LOCAL_DATA, "read", (param, callback) -> {
            if (null == param || param.getMap().isEmpty()) {
                return false;
            }
            String key = param.getString(LOCAL_DATA_KEY);
            String type = param.getString(TYPE);
            if (TYPE_STRING.equals(type)) {
                Param result = new Param();
                // The stored string is tried as a JSON object: its top-level fields are copied
                // into the result, so a stored {"a":1} answers {a:1}, while anything that does not
                // parse, e.g. hi, answers {value:"hi"}.
                String value = SPUtil.getString(key, param.optString(key, ""));
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    JSONArray nameJsonArray = jsonObject.names();
                    // names() is null for an empty object
                    if (nameJsonArray != null) {
                        for (int index = 0; index < nameJsonArray.length(); index++) {
                            String name = nameJsonArray.getString(index);
                            result.put(name, jsonObject.get(name));
                        }
                    }
                } catch (JSONException e) {
                    result.put(VALUE, value);
                }
                callback.onSuccess(result);
                return true;
            } else if (TYPE_INT.equals(type)) {
                // Ints and booleans answer under "value", with 0 or false when nothing was stored.
                Param result = new Param();
                result.put(VALUE, SPUtil.getInt(key, 0));
                callback.onSuccess(result);
                return true;
            } else if (TYPE_BOOL.equals(type)) {
                Param result = new Param();
                result.put(VALUE, SPUtil.getBoolean(key, false));
                callback.onSuccess(result);
                return true;
            }
            return false;
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configWebView() {
        // Creates the cache directory when a path is available, so later cache writes have a place
        // to go.
        String cacheDirPath = PathManager.getInstance().getStorageCacheDir();
        if (null != cacheDirPath) {
            File cacheDir = new File(cacheDirPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        mBridge.loadUrl(cacheDirPath);
        getPalSettings().setSupportZoom(false);
        getPalSettings().setCacheMode(0);
        getPalSettings().setBuiltInZoomControls(false);
        // The clients, the download listener and the JavaScript interface all receive this view,
        // which gives them access to its bridge and package-visible fields.
        setWebViewClient(new MyWebViewClient(this, getContext()));
        setDownloadListener(new MyWebViewDownLoadListener(getContext(), this));
        setWebChromeClient(new MyWebChromeClient(this));
        setOnLongClickListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        addJavascriptInterface(new RendaVelJavaScriptInterface(this, this), JS_INTERFACE_NAME);

        mBridge.setVoiceRecord(new VoiceRecordBackground(getContext()));
        mBridge.getVoiceRecord().setSpeakerEnabled(true);
        mBridge.getVoiceRecord().setMaxDuration(2000 * 90);
        // Long-press image handling is on by default; disableLongClick turns it off, and no method
        // in this class turns it back on.
        supportLongClick = true;
    }

    public void disableLongClick() {
        supportLongClick = false;
    }

    /**
     * 检查当前是否能够分享，如果当前页面已经有js设置了分享信息，则会发送消息给js，请求它设置分享相关
     * 内容。
     * @return true:可以分享，false:不可以分享
     */
    public boolean canShare() {
        // When the page set its own share data, a script asking the page to pass
        // document.shareObject to the interface's share method is handed to the bridge, and false
        // tells the caller not to share natively now.
        if (hasJsSetShare()) {
            String sql = "rendavel.shareRendaVel(JSON.stringify(document.shareObject))";
            mBridge.onPageLoaded(sql);
            return false;
        }
        return true;
    }

    public boolean hasJsSetShare() {
        return mHasJsSetShare;
    }

    public void setJsShare(boolean hasJsSet) {
        mHasJsSetShare = hasJsSet;
    }

    public void clear() {
        // Detaches from the parent first, then stops loading, turns off JavaScript, clears
        // history, loads a blank page and destroys; the overridden destroy also cancels recording
        // and any video upload.
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        stopLoading();
        getPalSettings().setJavaScriptEnabled(false);
        clearHistory();
        reset();
        removeAllViews();
        destroy();

    }

    @Override
    public void destroy() {
        // After the web view is torn down, any voice recording and running video upload are
        // cancelled, and the web service is asked to release its web view.
        super.destroy();
        if (mBridge.getVoiceRecord() != null) {
            mBridge.getVoiceRecord().cancel();
        }

        if (mVideoUploadTask != null) {
            mVideoUploadTask.cancel();
        }

        unregisterDownloadResourceWithProgress();
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, new HashMap<>());
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // A null header map is replaced with a new one; a caller's own map is modified in place by
        // the two puts below.
        if (additionalHttpHeaders == null) {
            additionalHttpHeaders = new HashMap<>();
        }
        // Every load carries the host source as a decimal string (e.g. 3 becomes "3") and the app
        // version name, including the about:blank load from reset.
        String hostSrc = String.format(Locale.getDefault(), "%d", AppInstanceHelper.getInstance().getHostSource());
        additionalHttpHeaders.put("h-src", hostSrc);
        additionalHttpHeaders.put("app-ver", Util.getVersionName(getContext()));
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void reset() {
        // Going through the overridden loadUrl attaches the same headers; the auto-track helper is
        // told about the load separately.
        String url = "about:blank";
        loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl(this, url);
    }

    public void setWebInterceptor(IWebBridge.WebHttpInterceptor interceptor) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The push handler and the app-wide callbacks are registered only while attached and
        // removed on detach, so the app-level registries do not keep a detached view.
        PushMessageHandler.register(this, this);
        registerHomeListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PushMessageHandler.unregister(this);
        unRegisterHomeListener();
    }

    private void registerHomeListener() {
        BaseApp.getInstance().registerComponentCallbacks(this);
        BaseApp.getInstance().registerActivityLifecycleCallbacks(this);
    }

    public void unRegisterHomeListener() {
        BaseApp.getInstance().unregisterComponentCallbacks(this);
        BaseApp.getInstance().unregisterActivityLifecycleCallbacks(this);
    }

    void resetCallbacks() {
        // Pauses the bridge and forgets the pending video upload callback, so a later upload
        // result is not delivered to the page.
        mBridge.onPause();
        mUploadVideoCallBack = null;
    }

    @Override
    public void setCloseButtonVisibility(int visibility) {
        // Without a nav-bar listener the call is ignored; otherwise only the value 2 shows the
        // close button and every other value hides it.
        if (null == onNavBarAction) return;
        onNavBarAction.setNavBarCloseButtonVisible(
                visibility == 2);
    }

    @Override
    public void shareWithConfig(Param config, IWebBridge.OnShareReturnListener listener,
                                SocialConfig.SocialType type) {
        // Same fallbacks as the shareWeChat handler for title, url, description, icon and avatar.
        String shareTitle = config.optString("title", "");
        shareTitle = shareTitle.length() == 0 ? getTitle() : shareTitle;
        String shareUrl = config.optString("url", "");
        shareUrl = shareUrl.length() == 0 ? getUrl() : shareUrl;
        String shareDes = config.optString("description", "");
        shareDes = shareDes.length() == 0 ? shareTitle : shareDes;
        String shareIconUrl = config.optString("image_url", "");
        String avatar = config.optString("avatar", "");
        if (avatar.length() == 0 && shareIconUrl.length() > 0) {
            avatar = shareIconUrl;
        }
        shareIconUrl = shareIconUrl.length() == 0 && avatar.length() > 0 ? avatar : shareIconUrl;
        String shareObject = config.optString("action", "");
        // show_type defaults to the large-card value; route and action default to empty strings.
        int showType = config.optInt("show_type", RendaVelCard.ShowType.kLargeCard.value());
        String jumpRoute = config.optString("route", "");
        int mediaType = config.optInt(MEDIA_TYPE, 0);
        ViewModuleShare.WXMediaType wxMediaType = ViewModuleShare.WXMediaType.kWebPage;
        if (mediaType == 1) {
            wxMediaType = ViewModuleShare.WXMediaType.kImage;
        }
        // rendavel_share_enable defaults to true and is passed unchanged as the last share
        // parameter.
        boolean disabled = config.optBoolean("rendavel_share_enable", true);
        WXMiniProgramObject miniProgramObject = WXProgramShareContent.fromParam(config);
        String miniProgramImagePath = config.getString("miniprogram_image");
        // Nothing is shared when no share listener is set; the bitmap argument is always null from
        // here.
        if (mOnJsShare != null) {
            WebViewShareParams params = new WebViewShareParams(shareTitle, shareDes,
                    avatar, type, shareIconUrl, shareUrl,
                    shareObject, jumpRoute, showType, disabled);
            mOnJsShare.onShare(params, null, miniProgramObject, miniProgramImagePath
                    , listener, wxMediaType);
        }
    }

    void showPhotoSelectDialog() {
        // Returns early without a context; the cast below requires an Activity.
        if (getContext() == null) {
            return;
        }

        final Activity activity = (Activity) getContext();
        List<RendaVelSelectSheet.Item> items = new ArrayList<>();
        items.add(new RendaVelSelectSheet.Item(TAKE_PHOTO, activity.getString(R.string.webview_camera)));
        items.add(new RendaVelSelectSheet.Item(SELECT_PIC, activity.getString(R.string.webview_photo)));
        RendaVelSelectSheet selectSheet = new RendaVelSelectSheet(activity, "",
                items, which -> {
            switch (which){
                case TAKE_PHOTO:
                    takePhoto(activity);
                    break;
                case SELECT_PIC:
                    // GET_CONTENT for openable images; the pick arrives in onActivityResult under
                    // REQUEST_CODE_CHOOSE_FILE.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    ((Activity)getContext()).startActivityForResult(Intent.createChooser(intent,
                            getContext().getString(R.string.webview_file_chooser)),REQUEST_CODE_CHOOSE_FILE);
                    break;
                default:
                    // Any other value answers the pending chooser with null, so the page's file
                    // request gets an answer.
                    if (mUploadCallbackAboveFive != null) {
                        mUploadCallbackAboveFive.onReceiveValue(null);
                    }
            }
        });
        selectSheet.show();
    }

    private void takePhoto(Activity activity) {
        // The camera is launched only after CAMERA permission is granted; a denial does nothing
        // here.
        PermissionUtil.INSTANCE.requestPermission(
                activity,
                Manifest.permission.CAMERA,
                granted -> {
                    if (granted) {
                        String takePhotoPath = takePhotoPath();
                        // No camera directory means no file to write to, so the capture is
                        // skipped; takePhotoPath has already shown the toast.
                        if (takePhotoPath == null) return null;

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File file = new File(takePhotoPath);
                        Uri photoURI;
                        if (AndroidPlatformUtil.isSdkAtLeast(Build.VERSION_CODES.N)) {
                            photoURI = FileProvider.getUriForFile(getContext(),
                                    BaseApp.getInstance().getPackageName() + ".fileProvider",
                                    file);
                        } else {
                            photoURI = Uri.fromFile(file);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                    }
                    return null;
                },
                null
        );
    }

    private void setUploadedVideo(@NonNull String uri) {
        // Delivers the uploaded URI under "uri" only if a page request is still pending.
        if (mUploadVideoCallBack != null) {
            Param param = new Param();
            param.put("uri", uri);
            mUploadVideoCallBack.onSuccess(param);
        }
    }

    @Nullable
    private String takePhotoPath() {
        // The path is built once, as camera dir + "/" + current millis + ".jpg", and reused by
        // later captures and by the photo result branch.
        if (takePhotoPath == null) {
            String dir = PathManager.getInstance().getCameraDir();
            if (dir == null) {
                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.webview_camera_permission);
                return null;
            }
            takePhotoPath = dir + "/" + System.currentTimeMillis() + IMAGE_TYPE_JPG;
        }
        return takePhotoPath;
    }

    public boolean onBackPressed() {
        // While recording and a callback is available, back is consumed and an empty success is
        // sent; otherwise false lets the host handle back.
        if (mBridge.isRecording() && mBridge.createCallback() != null) {
            Param param = new Param();
            mBridge.createCallback().onSuccess(param);
            return true;
        }
        return false;
    }

    @Override
    public boolean canGoBack() {
        return mBridge.isRecording() && super.canGoBack();
    }

    @Override
    public boolean onLongClick(View view) {
        // Disabled long click, no hit result, or a hit that is not one of the three image types
        // returns false so default handling applies.
        if (!supportLongClick) {
            return false;
        }

        cn.cydevex.webkit.HitTestResult result = getPalHitTestResult();
        if (result == null) {
            return false;
        }

        int type = result.getType();
        if (type != WebView.HitTestResult.IMAGE_TYPE && type != WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        // The image at the hit's URL is loaded asynchronously and true is returned at once,
        // consuming the long press.
        ImageLoaderImpl.getInstance().loadImage(result.getExtra(), (success, bmp, uri) -> {
            if (success && bmp != null) {
                if (getContext() instanceof Activity) {
                    final Activity activity = (Activity) getContext();
                    List<XCEditSheet.Item> items = new ArrayList<>();
                    items.add(new XCEditSheet.Item(0, activity.getString(R.string.webview_save_picture)));
                    // A "decode QR" item with id 1 is offered only when ZXing finds a QR code in
                    // the bitmap; item 0 always saves the picture.
                    final Result qr_result = ZxingUtil.decodeQrCode(bmp);
                    if (qr_result != null) {
                        items.add(new XCEditSheet.Item(1, activity.getString(R.string.webview_decode_qr)));
                    }
                    XCEditSheet.showWithBackground((Activity) getContext(), null, items, which -> {
                        if (which == 0) {
                            // The file name, built from the current millis plus ".jpg", is
                            // appended directly to the public picture directory string.
                            File savePicFile = new File(PathManager.getInstance().getPublicPicDir() +
                                    System.currentTimeMillis() +
                                    ".jpg");
                            FileEx.saveBitmap(bmp, savePicFile);
                            new SingleMediaScanner(getContext(), savePicFile);
                            String hint;
                            if (AndroidPlatformUtil.isChinese()) {
                                hint = "已保存到";
                            } else {
                                hint = "Saved to ";
                            }
                            RendavelToastUtils.INSTANCE.showLongToast(hint + savePicFile.getAbsolutePath());
                        } else if (1 == which && qr_result != null) {
                            // The decoded QR text is loaded in this view as a URL, with the same
                            // headers as any other load.
                            String url = qr_result.getText();
                            loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl(this, url);
                        }
                    });
                }
            }
        });

        return true;
    }

    @Override
    public void onTrimMemory(int level) {
        // Only TRIM_MEMORY_UI_HIDDEN is handled: it sends type 0 through the bridge's success
        // callback and marks the view as in the background.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            //程序从前台被切入到后台，UI不可见时回调
            Param param = new Param();
            param.put("type", 0);
            if (mBridge.createSuccessCallback() != null) {
                mBridge.createSuccessCallback().onSuccess(param);
            }
            isInBackground = true;
        }
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void setFullScreen(int fullScreen) {
        if (null == onNavBarAction) return;
        // 1 shows the nav bar, 2 hides it and 3 switches to immersive mode; other values and a
        // missing listener do nothing.
        switch (fullScreen) {
            case 1:
            case 2:
                onNavBarAction.setNavBarVisible(fullScreen == 1);
                break;
            case 3:
                onNavBarAction.setImmersiveMode();
                break;
        }
    }

    @Override
    public void orientationSetting(String orientationSetting) {

    }

    @Override
    public void setCustomRightBarButtons(List<String> buttons, IWebBridge.Callback callback) {

    }

    @Override
    public void setupNavigationBar(boolean isCreated) {
        // Records whether the page set up its own nav bar share config, which canShare reads, and
        // tells the share listener.
        mHasJsSetShare = isCreated;
        if (mOnJsShare != null) {
            mOnJsShare.onJsShareConfigured();
        }
    }

    public void setAllowFileAccessFromFileURLs(boolean allow) {
        // Both file-URL access flags are switched together by the same argument.
        getPalSettings().setAllowFileAccessFromFileUrls(allow);
        getPalSettings().setAllowUniversalAccessFromFileUrls(allow);
    }

    public void setOnJsShare(RendaVelWebView.OnJsShareListener onJsShare) {
        mOnJsShare = onJsShare;
    }

    public void setOnPageFinished(RendaVelWebView.OnPageFinished onPageFinished){
        mOnPageFinished = onPageFinished;
    }

    public void setOnNavBarAction(OnNavBarAction action) {
        onNavBarAction = action;
    }

    public void setOnNavCloseListener(IWebBridge.OnNaClickListener listener) {
        mBridge.setNaClickListener(listener);
    }

    public void setWebPageLoadingListener(IWebBridge.OnWebPageLoadListener listener) {
        mWebpageLoading = listener;
    }

    public void moveForeground(@Nullable Activity activity) {
        // Only the hosting activity's resume reports; the callback from createFailureCallback gets
        // type 1 for a return within the app and 0 after the UI was hidden. The flag is cleared on
        // any activity's resume.
        if (getContext() == activity && mBridge.createFailureCallback() != null) {
            Param param = new Param();
            param.put("type", !isInBackground ? 1 : 0);
            mBridge.createFailureCallback().onSuccess(param);
        }
        isInBackground = false;
    }
    public void moveBackground(@Nullable Activity activity) {
        // Reacts only to the hosting activity's pause and sends type 1 unless already in
        // background; it does not set the flag. Trace: another activity over this one gives pause
        // 1 then resume 1, while UI_HIDDEN sets the flag and the next resume sends 0.
        if (!(getContext() == activity)) {
            return;
        }

        if (!isInBackground) {
            if (mBridge.createSuccessCallback() != null) {
                Param param = new Param();
                param.put("type", 1);
                mBridge.createSuccessCallback().onSuccess(param);
            }
        }
    }

    /**
     * Only resume and pause are used; the other lifecycle and configuration callbacks are required
     * by the implemented interfaces and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveForeground(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        moveBackground(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_FILE) {
            // With no pending chooser callback the result is ignored; a cancelled pick answers
            // null.
            if (mUploadCallbackAboveFive == null) {
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                mUploadCallbackAboveFive.onReceiveValue(null);
                return;
            }
            Uri[] results = null;
            // Several picked items come through ClipData and one through the data string; when
            // both are present the single data URI replaces the clip list, and no data delivers
            // null.
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            mUploadCallbackAboveFive.onReceiveValue(results);
            mUploadCallbackAboveFive = null;
        } else if (REQUEST_CODE_TAKE_PHOTO == requestCode) {
            if (mUploadCallbackAboveFive != null) {
                if (resultCode != Activity.RESULT_OK) {
                    mUploadCallbackAboveFive.onReceiveValue(null);
                    return;
                }

                // Uses the same cached path the capture intent wrote to; this branch does not
                // clear the chooser callback.
                String cameraPath = takePhotoPath();
                if (cameraPath == null) return;

                new SingleMediaScanner(getContext(), new File(cameraPath));
                mUploadCallbackAboveFive.onReceiveValue(new Uri[]{Uri.fromFile(new File(cameraPath))});
            }

        } else if (REQUEST_CODE_SELECT_VIDEO == requestCode) {
            // A cancelled or empty result, or a view without an Activity context, fails the
            // pending request with code 2 and an empty message.
            if (resultCode != Activity.RESULT_OK || data == null || getContext() == null || !(getContext() instanceof Activity)) {
                // 失败
                if (mUploadVideoCallBack != null) {
                    mUploadVideoCallBack.onFailure(new IWebBridge.Error(VIDEO, "", 2));
                }
                return;
            }

            // The picker returns its selection as a serializable "pics" list; only the first item
            // is uploaded, and an empty list returns without answering the page.
            Serializable medias = data.getSerializableExtra("pics");
            if (medias instanceof ArrayList) {
                ArrayList<Picture> list = (ArrayList<Picture>) medias;
                if (list.isEmpty()) {
                    return;
                }
                final Object media = list.get(0);
                if (media instanceof Picture) {

                    Picture picture = (Picture) media;
                    Activity activity = (Activity) getContext();
                    XCProgressHUD.show(activity);
                    mVideoUploadTask = RendavelLargeFileUploader.getShared().uploadPodcastVideo(((Picture) media).getPath(), picture.getCoverPath(), new RendavelLargeFileUploader.OnVideoUploadListener() {
                        @Override
                        public void onFailure(Exception e) {
                            XCProgressHUD.dismiss(activity);
                            if (e instanceof Uploader.FileTooLargeException) {
                                // Upload failures are shown only as toasts; a size error shows the
                                // limit in whole MB, e.g. 104857600 bytes / 1048576 = 100.
                                RendavelToastUtils.INSTANCE.showShortToast(activity.getString(R.string.webview_file_size_limit, ((Uploader.FileTooLargeException) e).getMaxSize() / MB_TO_B));
                            } else {
                                RendavelToastUtils.INSTANCE.showShortToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onProgress(int progress, int total) {
                            // Bytes become whole MB by integer division, e.g. 3,500,000 becomes 3;
                            // the format receives the total first, then the amount done.
                            int now = (int) (progress / MB_TO_B);
                            int all = (int) (total / MB_TO_B);
                            String messageStr = activity.getString(R.string.webview_file_upload_format, all, now);
                            XCProgressHUD.updateMessage(activity, messageStr);
                        }

                        @Override
                        public void onSuccess(UploadResult result) {
                            setUploadedVideo(result.getUri());
                            XCProgressHUD.dismiss(activity);
                        }

                        @Override
                        public void onVideoCompressProgress(float progress) {
                            // The compression fraction is scaled and truncated, e.g. 0.427 becomes
                            // "42%".
                            String str = activity.getString(R.string.file_compressing, ((int) (progress * 100)) + "%");
                            XCProgressHUD.updateMessage(activity, str);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onMessage(int messageType, JSONObject jsonObject) {
        // Push messages reach the page through an indexed callback chosen by message type; with
        // none for that type the message is dropped.
        IWebBridge.Callback callback = mBridge.createIndexedCallback(messageType);
        if (null != callback) {
            Param param = new Param();
            param.put("msgtype", messageType);
            param.put("data", jsonObject);
            callback.onSuccess(param);
        }
    }

    @Override
    public void back() {

    }

    public void registerWebBridgeHandler(@NonNull String domain, @NonNull String method, @NonNull IWebBridge.Handler handler) {
        // Lets other code add handlers to this view's bridge after construction, under the same
        // domain and method keys.
        mBridge.registerHandler(domain, method, handler);
    }

    @NonNull
    public IWebBridge getWebBridge() {
        return mBridge;
    }

    private void registerDownloadResource() {
        // The resource manager is initialised before the download handler is registered so the
        // handler can use its instance.
        ResourceManager.init(getContext(), null);
        mBridge.registerHandler("classroom", "downloadResource", (param, callback) -> {
            String domain = "classroom";
            String url = param.getString("url");
            // A missing or empty url fails with code -1 and the handler still returns true.
            if (null == url || url.length() == 0) {
                callback.onFailure(new IWebBridge.Error(domain,
                        "empty url", -1));
                return true;
            }

            ResourceManager.instance().downloadResource(url, new ResourceManager.OnDownloadResourceCallback() {
                @Override
                public void onSuccess(boolean success, String url, String localUrl) {
                    if (TextUtils.isEmpty(localUrl)) {
                        // An empty local URL, or a missing or empty file, is reported as a failure
                        // with code 200 plus a reason.
                        onFail(url, 200, "local url is empty");
                    } else {
                        String path = localUrl;
                        if (localUrl.startsWith("file://")) {
                            path = localUrl.substring("file://".length());
                        }

                        File file = new File(path);
                        if (file.exists() && file.length() > 0) {
                            Param result = new Param();
                            result.put("url", url);
                            result.put("localUrl", localUrl);
                            callback.onSuccess(result);
                        } else {
                            onFail(url, 200, "file exist : " + file.exists() + ", file size: " + file.length());
                        }
                    }
                }

                @Override
                public void onFail(String url, int errorCode, String message) {
                    IWebBridge.Error error = new IWebBridge.Error(domain,
                            message, errorCode);
                    callback.onFailure(error);
                }
            });
            return true;
        });

        mBridge.registerHandler("classroom", "progressalert", (param, callback) -> {
            ClassRoomProgressDialogService service = (ClassRoomProgressDialogService) ARouter.getInstance()
                    .build("/classroom/class/progress/dialog").navigation();
            // The whole param map is passed to the dialog as JSON; without the service or params
            // the page gets no reply.
            if (service != null && null != param) {
                JSONObject jsonObject = param.toJSONObject();
                service.showDialog((Activity) getContext(), jsonObject,
                        (null_param) -> {
                    if (callback != null) {
                        callback.onSuccess(null_param);
                    }
                            return null;
                        });
            }
            return true;
        });
    }

    private void unregisterDownloadResourceWithProgress() {
        // Looks up the same service route as the constructor and asks it to release the web view;
        // called from destroy.
        RendaVelWebViewService service =
                (RendaVelWebViewService) ARouter.getInstance().build("/classroom/service/web").navigation();
        if (service != null) {
            service.releaseWebView();
        }
    }

    private void registerVideoHandler() {
        mBridge.registerHandler(VIDEO, "upload", (param, callback) -> {
            // Keeps the callback for the result, then opens the picture selector for one non-image
            // item with REQUEST_CODE_SELECT_VIDEO, whose result returns through onActivityResult.
            mUploadVideoCallBack = callback;
            Param sendParam = new Param();
            sendParam.put("selectCount", 1);
            sendParam.put("isSelectImage", false);
            sendParam.put("requestCode", REQUEST_CODE_SELECT_VIDEO);
            RouterConstants.INSTANCE.navigate((Activity) getContext(), "/image_select/activity/select/picture", sendParam);
            return true;
        });
    }

    /**
     * Implemented by the host to drive the native nav bar; setFullScreen and
     * setCloseButtonVisibility call it when it is set.
     */
    public interface OnNavBarAction {
        void setNavBarVisible(boolean visible);

        void setNavBarCloseButtonVisible(boolean visible);

        void setImmersiveMode();
    }

    /**
     * Implemented by the host to perform shares: onShare for bridge share configs, onShareToWeChat
     * for the shareWeChat handler, and onJsShareConfigured when the page sets up its nav bar.
     */
    public interface OnJsShareListener {
        void onShare(@NonNull WebViewShareParams shareParams,
                     Bitmap bitmap,
                     WXMiniProgramObject miniProgramObject,
                     String miniProgramImagePath,
                     IWebBridge.OnShareReturnListener listener,
                     ViewModuleShare.WXMediaType wxMediaType);

        void onShareToWeChat(String title, String describe, String imageUrl,
                             String avatarUrl, String
                                     shareUrl, ViewModuleShare.WXMediaType wxMediaType, IWebBridge.OnShareReturnListener listener);

        void onJsShareConfigured();
    }

    /**
     * Listener type stored by setOnPageFinished in mOnPageFinished; this class only stores it.
     */
    public interface OnPageFinished {
        void onPageFinished();
    }
}
