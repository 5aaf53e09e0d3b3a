/*
 * Sets up and holds app-wide services for the Android application it wraps: crash reporting,
 * analytics, routing, push and chat, image loading, video caching and logging. It also answers
 * build-role and feature questions through static flags. The constructor stores the Application
 * and itself in static fields, which the static helpers and the other methods read. init runs
 * first and calls initAfterConsent directly only when no privacy consent is needed;
 * initAfterConsent hands the slower setup to initDeferred on the shared ThreadPool. onAppStart,
 * reinitialize and onExtraInit redo push setup, chat refresh and resource downloads, coordinated
 * by the skipInit flag, while destroy undoes the push handler registration and trims caches.
 */
package com.obvalia.baselogic.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.cydevex.util.DiskLruCacheUtil;
import cn.cydevex.util.file.ClearFileTask;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.cydevex.webview.ResourceManager;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.chat.DependablePushMessageHandler;
import cn.weldalor.im.chat.MemberInfoManager;
import cn.weldalor.im.util.NotifyUtils;
import cn.weldalor.push.client.PushManager;
import cn.weldalor.push.distribute.PushMessageHandler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydalin.autoinit.api.AutoInitialize;
import com.danikula.videocache.HttpProxyCacheServer;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.obvalia.autotracker.AutoTrackerEngine;
import com.obvalia.baselogic.TagGet;
import com.obvalia.baselogic.UrlGet;
import com.obvalia.baselogic.appconfig.AppConfig;
import com.obvalia.baselogic.arse.AreaByIPHelper;
import com.obvalia.baselogic.arse.PackageHelper;
import com.obvalia.baselogic.device.UpLoadDeviceInfoManager;
import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.baselogic.serverconfig.OnlineResourceManager;
import com.obvalia.baselogic.social.wechat.OpenWeChatApp;
import com.obvalia.baselogic.utils.DebugHelper;
import com.obvalia.baselogic.utils.ExecutorPoolHelper;
import com.obvalia.baselogic.utils.PrivacyHelper;
import com.obvalia.baselogic.utils.VideoCacheFileNameGenerator;
import com.obvalia.baselogic.utils.manage.PadManager;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.image.PictureManagerImpl;
import com.obvalia.imageloader.ImageLoadEngineCallback;
import com.obvalia.imageloader.ImageLoadUtil;
import com.obvalia.log.IndexParam;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.log.lifecycle.AppLifeMgr;
import com.obvalia.log.monitor.MonitorManager;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.ThreadPool;
import com.obvalia.network.hostswitcher.UploadSwitcher;
import com.obvalia.talk.baseservice.badge.BadgeMessageManager;
import com.obvalia.talk.baseservice.query.ServerUrlUtil;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.service.ShanYanService;
import com.obvalia.talk.baseservice.service.ThirdPushService;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.utils.BackgroundObserver;
import com.obvalia.task_cache.launcher.HttpTaskCacheLauncher;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.PathManager;
import com.obvalia.utils.Util;
import com.obvalia.utils.helper.MiitHelper;
import com.obvalia.utils.toast.ToastUtil;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * Extends ContextWrapper around the Application so it can act as a Context itself. It implements
 * BackgroundObserver.Listener to get the foreground and background callbacks it registers for in
 * registerLifecycleCallbacks.
 */
public class BaseApp extends ContextWrapper implements IResourceUtil, IBaseRouteContainer, IExtraInit, IAppMemory,
        BackgroundObserver.Listener {

    /**
     * Supplies the resource id getters; it may be null, in which case each of those getters
     * returns 0.
     */
    private final IResourceUtil resourceUtil;
    private final IBaseRoute baseRoute;
    private final IExtraInit extraInit;

    /**
     * Written on every onActivityResumed. It is cleared in onActivityDestroyed only when the
     * destroyed activity is still the one stored, so destroying an older activity leaves the newer
     * one in place.
     */
    public static Activity currentActivity;
    /**
     * Set by the main activity while it exists; parentActivity is the shared host that back
     * presses are handed to, when one is set.
     */
    public static Activity mainActivity;
    public static Activity parentActivity;
    /**
     * Static copies written by the constructor: getApplication and getInstance return null until a
     * BaseApp is built, and a second construction replaces both.
     */
    private static Application application;
    /**
     * Null until initAfterConsent looks it up for a logged-out user; the activity-created callback
     * checks it before each use.
     */
    private static ShanYanService shanYanService;
    private static BaseApp instance;
    /**
     * Set by reinitialize so that the next onAppStart does not run onExtraInit again; onAppStart
     * clears it after that check.
     */
    private boolean skipInit;
    /**
     * While null, getPaySrcId builds a new DefaultPaySrcCreator on each call.
     */
    private PaySrcCreator paySrcCreator;
    /**
     * Must be set through setUmengAppKey before init. Both the Umeng pre-init in init and
     * initUmeng skip all Umeng setup while it is null or empty.
     */
    private String umengAppKey;
    /**
     * Read by initCrashReport to pick the global crash-report id, so it must be set before
     * initAfterConsent schedules initDeferred.
     */
    private String flavor;
    private String appName;
    private String channel;
    /**
     * Created on the first getProxyCacheServer call and reused after that.
     */
    private HttpProxyCacheServer proxyCacheServer;

    @Nullable
    private OpenWeChatApp weChatApp;

    /**
     * Only stores references and the static copies; no SDK is touched until init is called.
     */
    public BaseApp(Application application, IResourceUtil resourceUtil, IBaseRoute baseRoute, IExtraInit extraInit) {
        super(application);
        BaseApp.application = application;
        BaseApp.instance = this;
        this.resourceUtil = resourceUtil;
        this.baseRoute = baseRoute;
        this.extraInit = extraInit;
        this.weChatApp = null;
    }

    @Nullable
    private String getShanYanAppId() {
        // Kids builds are checked before overseas builds, so a build reporting both gets the kids
        // id. Any other build returns null, and initAfterConsent then skips one-click login setup.
        if (AppInstanceHelper.getInstance().isKids()) {
            return "SHANYAN_APP_ID_KIDS";
        }
        if (AppInstanceHelper.getInstance().isOverseas()) {
            return "SHANYAN_APP_ID_OVERSEAS";
        }
        return null;
    }

    /**
     * Called only from initDeferred, and only in the main process.
     */
    private void initCrashReport(@NonNull Application application) {
        String domesticProductId = "BUGLY_APP_ID_DOMESTIC";
        String kidsProductId = "BUGLY_APP_ID_KIDS";
        // The flavor-specific global id is used only when flavor is exactly "palfih-global"; a
        // null flavor gets the plain global id, because equals is called on the literal.
        String globalProductId = !"palfih-global".equals(BaseApp.instance.flavor) ? "BUGLY_APP_ID_GLOBAL" : "BUGLY_APP_ID_GLOBAL_FLAVOR";
        String overseasProductId = "BUGLY_APP_ID_OVERSEAS";
        String rendavelProductId = "BUGLY_APP_ID_RENDAVEL";
        String demoProductId = "BUGLY_APP_ID_DEFAULT";
        String productId = domesticProductId;
        // The checks run in order and the first match wins: domestic, overseas, kids, rendavel,
        // then global, else the default id. For example, an overseas build gets the overseas id
        // even when isGlobalBuild would also be true, because that test is never reached.
        if (AppInstanceHelper.getInstance().isDomestic()) {
            productId = domesticProductId;
        } else if (AppInstanceHelper.getInstance().isOverseas()) {
            productId = overseasProductId;
        } else if (AppInstanceHelper.getInstance().isKids()) {
            productId = kidsProductId;
        } else if (AppInstanceHelper.getInstance().isRendavel()) {
            productId = rendavelProductId;
        } else if (isGlobalBuild()) {
            productId = globalProductId;
        } else {
            productId = demoProductId;
        }
        PackageHelper packageHelper = PackageHelper.INSTANCE;
        // The "log" channel overrides every choice above with the default id.
        if ("log".equals(packageHelper.getHelper().getChannel())) {
            productId = demoProductId;
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(packageHelper.getHelper().getChannel());
        strategy.setAppVersion(Util.getVersionName(application));
        strategy.setAppPackageName(application.getPackageName());
        // Bugly calls this callback when it catches a crash; it forwards the crash to TKLog and
        // attaches the account's user id.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            // Tags the report with the top activity's scene tag when that activity implements
            // TagGet; tags of 0 or below are not set.
            private void updateSceneTag() {
                Activity activity = AppLifeMgr.getInstance().getTopActivity();
                if (activity instanceof TagGet) {
                    final int tag = ((TagGet) activity).getTag();
                    if (tag > 0) {
                        CrashReport.setUserSceneTag(activity, tag);
                    }
                }
            }

            // Describes the top activity for TKLog by its class name, plus the URL path when it
            // implements UrlGet with a non-empty URL. It returns null when there is no top
            // activity, and the report calls receive that null as is.
            private IndexParam buildIndexParam() {
                Activity now = AppLifeMgr.getInstance().getTopActivity();
                if (now != null) {
                    IndexParam indexParam = new IndexParam();
                    indexParam.setClassName(now.getClass().getName());
                    if (now instanceof UrlGet) {
                        String url = ((UrlGet) now).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            indexParam.setPath(Uri.parse(url).getPath());
                        }
                    }
                    return indexParam;
                }
                return null;
            }

            @Override
            public Map<String, String> onCrashHandleStart(
                    int crashType,
                    String errorType,
                    String errorMessage,
                    String errorStack
            ) {
                updateSceneTag();
                // ANR, Java and native crash, and block types go to the ANR, crash and block
                // reports. Any other type gets only the scene tag and the user id.
                if (crashType == CRASHTYPE_ANR) {
                    TKLog.reportAnr(crashType, errorType, errorMessage, errorStack,
                            buildIndexParam());
                } else if (crashType == CRASHTYPE_JAVA_CRASH
                        || crashType == CRASHTYPE_NATIVE) {
                    TKLog.reportCrash(crashType, errorType, errorMessage, errorStack,
                            buildIndexParam());
                } else if (crashType == CRASHTYPE_BLOCK) {
                    // Block reports carry a fixed 0 duration and only the stack.
                    TKLog.reportBlock(0L, errorStack, buildIndexParam());
                }
                // The returned map is added to the report as user data; concatenating with an
                // empty string turns the numeric user id into its decimal text.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("user_id", "" + AccountHelper.INSTANCE.getAccount().getUserId());
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(
                    int crashType,
                    String errorType,
                    String errorMessage,
                    String errorStack
            ) {
                try {
                    // Every report gets the same fixed UTF-8 text as extra data; any exception
                    // makes this return null instead of throwing out of the crash handler.
                    return "Extra data.".getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // The false argument is Bugly's debug-mode flag.
        CrashReport.initCrashReport(
                application,
                productId,
                false,
                strategy);
    }

    private void registerLifecycleCallbacks() {
        // Registers the observer on the Application and adds this object, so onForeground and
        // onBackground run when the app's visibility changes.
        BackgroundObserver.getInstance().register(getApplication());
        BackgroundObserver.getInstance().addListener(this);
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Each created activity is passed to finishOneClickLogin once initAfterConsent has
                // found the service; before then nothing happens here.
                if (shanYanService != null) {
                    shanYanService.finishOneClickLogin(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * 图片引擎初始化
     *
     * @param optBool true Glide ,false ImageLoader
     */
    private void initImageEngine(Boolean optBool) {
        // optBool is a boxed Boolean, so a null argument would throw on unboxing; init passes
        // true, which selects Glide.
        String imageEngine = optBool ? "Glide" : "ImageLoader";
        LogEx.logDebug("imageEngine:" + imageEngine);
        ImageLoadUtil.instance.init2(application, imageEngine, new ImageLoadEngineCallback() {
            @Override
            public void onLoadSuccess(int engine, @Nullable String imageUrl, int imageSize, int costTime) {
                //只上报耗时大于2的图片加载
                if (costTime <= 2) {
                    // Example: a load with costTime 2 sends nothing, while one with costTime 3
                    // sends a success event.
                    return;
                }
                UMAnalyticsHelper.trackEvent(application, false, 1, com.obvalia.data.Util.buildParams(
                        "engine_type", engine,
                        "image_size", imageSize,
                        "load_time", costTime,
                        "image_url", imageUrl,
                        //第三方统计事件名
                        "third_party_analytics_name", "App图片加载_图片加载成功"

                ), "1.2_Homepage_page.2_Default_area.2_A3550214_ele");
            }

            @Override
            public void onLoadFailure(int engine, @Nullable String imageUrl, @Nullable String errorMessage) {
                // Failures are reported whatever their load time.
                UMAnalyticsHelper.trackEvent(application, false, 1, com.obvalia.data.Util.buildParams(
                        "engine_type", engine,
                        "error_message", errorMessage,
                        "image_url", imageUrl,
                        //第三方统计事件名
                        "third_party_analytics_name", "App图片加载_图片加载失败"
                ), "1.2_Homepage_page.2_Default_area.2_A3370136_ele");
            }
        });
    }


    private void initUmeng(@NonNull Application application) {
        // Skips all Umeng setup when no app key was set. The channel comes from Walle's channel
        // info in the APK, not from the channel field.
        if (!TextUtils.isEmpty(BaseApp.instance.umengAppKey)) {
            UMConfigure.init(BaseApp.application, BaseApp.instance.umengAppKey,
                    WalleChannelReader.getChannel(BaseApp.application), UMConfigure.DEVICE_TYPE_PHONE, "");
            // Umeng is told not to catch uncaught exceptions, leaving them to the crash reporter
            // set up in initCrashReport.
            MobclickAgent.setCatchUncaughtExceptions(false);
            MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
            // Google Play builds turn off Umeng's device check.
            if (isGooglePlayBuild()) {
                MobclickAgent.setCheckDevice(false);
            }
        }
    }

    /**
     * 是否是特殊版本
     */
    public static boolean isSpecialBuild() {
        // Kids, overseas, rendavel and talk builds count as special.
        return AppInstanceHelper.getInstance().isKids() ||
                AppInstanceHelper.getInstance().isOverseas() ||
                AppInstanceHelper.getInstance().isRendavel()
                || AppInstanceHelper.getInstance().isTalk();
    }

    /**
     * Called once AreaByIPHelper reports the region. True switches HttpEngine's DNS to the "hk"
     * region; false leaves the region unchanged. Both cases log which path was taken, and the Unit
     * return type lets it serve as the Kotlin callback.
     */
    private static Unit setHttpDnsRegion(@NonNull Boolean shouldUseHKDns) {
        if (shouldUseHKDns) {
            HttpEngine.getInstance().setDnsRegion("hk");
            TKLog.reportMessageSimple("init", "setHttpDnsRegion-hk");
        } else {
            TKLog.reportMessageSimple("init", "setHttpDnsRegion-default");
        }
        return null;
    }

    /**
     * Account listener added in initDeferred. On login it tags crash reports with the user id and
     * uploads device info; on logout it does nothing.
     */
    private static void onUserInfoChanged(boolean login, String token) {
        if (login) {
            CrashReport.setUserId(Long.toString(AccountHelper.INSTANCE.getAccount().getUserId()));
            UpLoadDeviceInfoManager.getInstance(getApplication()).upload();
        }
    }

    /**
     * Posted to the ThreadPool by initAfterConsent, so none of these calls run on the main thread.
     */
    private void initDeferred() {
        Tencent.setIsPermissionGranted(true);
        // Only creates the UpLoadDeviceInfoManager instance here; the upload itself happens in
        // onUserInfoChanged on login.
        UpLoadDeviceInfoManager.getInstance(application);
        initUmeng(application);
        // Crash reporting and the WebView core are set up only in the main process; other
        // processes still get Umeng, online config and auto tracking.
        if (AndroidPlatformUtil.isMainProcess(application)) {
            initCrashReport(application);

            // Google Play builds force the system WebView instead of the X5 core.
            if (isGooglePlayBuild()) {
                QbSdk.forceSysWebView();
            } else {
                //优先使用X5内核
                QbSdk.initX5Environment(application, null);
            }
        }

        //请求线上配置
        OnlineConfig.getInstance().requestConfig();
        AutoTrackerEngine.init(application, 0, AppInstanceHelper.getInstance().getAppKey(), "", false);
        // Each call adds one more listener, which runs onUserInfoChanged on every login change.
        AccountHelper.INSTANCE.getAccount().addListener((login, token) -> onUserInfoChanged(login, token));
    }

    private static void refreshIm() {
        // Reloads member info, then requests chat messages; onExtraInit runs this on the
        // ThreadPool.
        MemberInfoManager.getInstance().refresh();
        ChatManager.getInstance().requestMessages();
    }

    protected void initARouter() {
        // The "log" channel turns on ARouter logging and debug mode, which must happen before
        // ARouter.init to take effect.
        if ("log".equals(PackageHelper.INSTANCE.getHelper().getChannel())) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // Routes are registered before ARouter.init, and init calls this before any ARouter
        // navigation in this class.
        com.alibaba.android.arouter.routes.RouteRegister.register();
        ARouter.init(application);
    }

    protected void initPush(@NonNull Application application) {
        // Auto reconnect follows the "keepalive" config flag, which defaults to true when absent.
        PushManager.setAutoReconnect(AppConfig.INSTANCE.getBoolean("keepalive", true));
        String routeURL = ServerUrlUtil.INSTANCE.buildApiUrl("/route/route");
        String pushURL = ServerUrlUtil.INSTANCE.buildApiUrl("/route/installid");
        // A tapped push notification opens the main screen, which handles its route, under the
        // app's logo and notification title, as the chat notifications of PushMessageManager do.
        try {
            // The home route string is loaded as a class name; if no such class exists, the
            // warning is logged and push still starts without a target.
            PushMessageHandler.setPushTarget(Class.forName(BaseAppHelper.INSTANCE.getHomeRoute()), getLogoResId(),
                    application.getString(com.obvalia.talk.baselogic.R.string.push_notification_title));
        } catch (ClassNotFoundException e) {
            LogEx.logWarn("push target: " + e);
        }
        // Both init and onExtraInit call initPush, so PushManager.init can run more than once in a
        // process.
        PushManager.init(application, application.getPackageName(), Util.getVersionName(application), routeURL, pushURL);
        // debugMode is switched off only after PushManager.init has run.
        PushManager.debugMode = false;
    }

    /**
     * Example: after reinitialize has run onExtraInit and set skipInit, the next onAppStart skips
     * onExtraInit and resets the flag, and the call after that runs it again. Push handlers are
     * registered on every call.
     */
    public void onAppStart() {
        if (!skipInit) {
            onExtraInit();
        }
        skipInit = false;
        registerPushHandlers();
    }

    /**
     * 初始化函数
     */
    public void init() {
        // Lifecycle callbacks go first so that currentActivity and the foreground listener track
        // every activity created after this point.
        registerLifecycleCallbacks();

        // Guest sessions are kept only when the "supportguest" config flag is true; isRouteToMain
        // reads the same flag.
        AccountHelper.INSTANCE.setKeepSession(AppConfig.INSTANCE.getBoolean("supportguest", false));
        // ARouter must be ready before the navigation calls below and in initAfterConsent.
        initARouter();
        boolean isMainProc = AndroidPlatformUtil.isMainProcess(BaseApp.application);

        //线程池初始化
        ExecutorPoolHelper.init(ThreadPool.getInstance());

        DebugHelper.applyEnvironment(BaseApp.application);

        // The server URL engine is reset before TKLog is initialized, since TKLog takes its report
        // URL from ServerUrlUtil.
        ServerUrlUtil.INSTANCE.resetEngine(BaseApp.application);

        //日志目录初始化
        PathManager.getInstance().init(BaseApp.application, true);
        TKLog.initialize(BaseApp.application, ServerUrlUtil.INSTANCE.buildReportUrl(""));
        TKLog.setThirdPlatformEnabled(false);

        //预先初始化
        if (!TextUtils.isEmpty(BaseApp.instance.umengAppKey)) {
            // Umeng gets only a pre-init here; the full UMConfigure.init happens in initUmeng,
            // which initDeferred runs.
            UMConfigure.preInit(application, BaseApp.instance.umengAppKey,
                    WalleChannelReader.getChannel(application));
        }

        // When no consent is needed, everything runs now; otherwise initAfterConsent is left for a
        // later call.
        if (!PrivacyHelper.needsPrivacyConsent()) {
            initAfterConsent();
        }

        //通知创建
        NotifyUtils.createNotificationChannels(getApplication(),
                getApplication().getPackageName(), getApplication().getPackageName());
        //初始化推送服务
        initPush(getApplication());

        // Toasts, the disk cache, web resources and the image engine are set up only in the main
        // process.
        if (isMainProc) {
            //toast初始化
            ToastUtil.init(getApplication());
            //toast初始化
            RendavelToastUtils.INSTANCE.register(getApplication());
            //磁盘缓存初始化
            DiskLruCacheUtil.getInstance().init(getApplication(), HttpEngine.getCacheDir(getApplication()));

            ResourceManager.init(getApplication(), null);
            // true Glide ,false ImageLoader
            initImageEngine(true);
        }

        // destroy calls the same route with method "destroy", so the handler behind it sees both
        // ends of the app's life.
        Param param = new Param();
        param.put("method", "init");
        RouterConstants.INSTANCE.navigate(null, "/app_common/application/init", param);
        // Sent through the Application rather than LocalBroadcastManager, so receivers outside
        // this process can get it.
        getApplication().sendBroadcast(new Intent("com.rendavel.app.Intent.ACTION_INIT"));
    }

    public void onTrimMemory(@NonNull Context context, int flag) {
        // Once the UI is hidden, the image loader's memory cache is cleared outright; every level,
        // that one included, is then passed to its own onTrimMemory.
        if (flag == Application.TRIM_MEMORY_UI_HIDDEN) {
            ImageLoaderImpl.getInstance().clearMemory(context);
        }
        ImageLoaderImpl.getInstance().onTrimMemory(context, flag);
    }

    public void reinitialize() {
        // The flag stops the next onAppStart from repeating the onExtraInit that runs right here.
        skipInit = true;
        onExtraInit();
    }

    @Override
    public int getLogoResId() {
        // Each resource getter in this class returns 0 when no IResourceUtil was given.
        return resourceUtil != null ? resourceUtil.getLogoResId() : 0;
    }

    @Override
    public int getBannerResId() {
        return resourceUtil != null ? resourceUtil.getBannerResId() : 0;
    }

    @Override
    public void onExtraInit() {
        // Sets up push again, refreshes chat off the main thread and downloads online resources.
        // It then lets the injected IExtraInit add its own steps, if one was given.
        initPush(getApplication());
        Runnable imOperationTask = BaseApp::refreshIm;
        runAsync(imOperationTask);
        OnlineResourceManager.getInstance().downloadAllResources();
        if (extraInit != null) {
            extraInit.onExtraInit();
        }
    }

    @Override
    public void refreshFunctionNotify() {
        // Only delegates; nothing happens without an IExtraInit.
        if (extraInit != null) {
            extraInit.refreshFunctionNotify();
        }
    }

    @Override
    public int getPlaceholderResId() {
        return resourceUtil != null ? resourceUtil.getPlaceholderResId() : 0;
    }

    @Override
    public int getEmptyResId() {
        return resourceUtil != null ? resourceUtil.getEmptyResId() : 0;
    }

    @Override
    public int getErrorResId() {
        return resourceUtil != null ? resourceUtil.getErrorResId() : 0;
    }

    @Override
    public int getLoadingResId() {
        return resourceUtil != null ? resourceUtil.getLoadingResId() : 0;
    }


    @Override
    public void onForeground() {

        // Both visibility callbacks send ACTION_CLOSE_SYSTEM_DIALOGS through
        // LocalBroadcastManager, so only receivers registered with it in this process see it; the
        // "reason" extra tells foreground from background.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intent.putExtra("reason", "rendavel-app-foreground");
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
    }

    @Override
    public void onBackground() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intent.putExtra("reason", "rendavel-app-background");
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
    }

    public void initAfterConsent() {
        //延迟初始化
        AutoInitialize.delayInitialize(application);
        //移动安全联盟初始化
        MiitHelper.init(application);
        //日志初始化
        TKLog.initUserLogging();
        //监控初始化
        MonitorManager.initMonitors(application, true, false);
        // HttpTaskCache 初始化
        if (AndroidPlatformUtil.isSdkVersionAtLeast(Build.VERSION_CODES.N)) {
            // HttpTaskCache starts only on API 24 (N) and above, and only in the main process.
            HttpTaskCacheLauncher.initIfMainProcess(application);
        }
        ServerUrlUtil.INSTANCE.init(getApplication());
        //上传服务器域名更新
        UploadSwitcher.getInstance().init(application);
        //初始化服务器ip获取相关参数
        AreaByIPHelper.requestAreaCode();
        // The region callback may run later, once the area code is known; it then sets the DNS
        // region through setHttpDnsRegion.
        AreaByIPHelper.whenInterAreaReady(overSea -> setHttpDnsRegion(overSea));

        // 如果同意了合法性，就初始化三方推送
        if (isSpecialBuild()) {
            // Third-party push starts only in special builds. The service is looked up by route,
            // and ARouter returns null when the route is not found, in which case the step is
            // skipped.
            ThirdPushService thirdPushService
                    = (ThirdPushService) ARouter.getInstance().build("/baseui/third/push/service").navigation();
            if (thirdPushService != null) {
                thirdPushService.init(application);
            }
        }
        Runnable deferredTask = this::initDeferred;
        // initDeferred runs on the ThreadPool, so the steps below do not wait for it.
        ThreadPool.getInstance().execute(deferredTask);

        // 如果同意了合法性，就初始化闪验
        if (!AccountHelper.INSTANCE.getAccount().isLogin()) {
            // One-click login is set up only for a logged-out user, only when the service is
            // found, and only when the build has an app id, meaning kids or overseas builds.
            shanYanService = (ShanYanService) ARouter.getInstance().build("/shanyan/service").navigation();
            if (shanYanService != null && getShanYanAppId() != null) {
                shanYanService.initOneClickLogin(application, getShanYanAppId());
            }
        }
    }

    public void destroy() {
        // Undoes the badge handler registration from onAppStart, then starts a ClearFileTask on
        // the storage cache directory with an age of 1000*60*60*24*7 = 604,800,000, seven days in
        // milliseconds.
        unregisterPushHandlers();

        // 清理缓存目录中的旧文件
        new ClearFileTask(
                PathManager.getInstance().getStorageCacheDir(),
                1000L * 60L * 60L * 24L * 7L
        ).start();

        // Clears the picture manager's cache; then the init route is told the app is being
        // destroyed.
        PictureManagerImpl.getInstance().clearCache();

        Param param = new Param();
        param.put("method", "destroy");
        RouterConstants.INSTANCE.navigate(null, "/app_common/application/init", param);
    }

    public void onLowMemory(@NonNull Context context) {
        ImageLoaderImpl.getInstance().onLowMemory(context);
    }

    public int getPaySrcId() {
        // Without a creator, each call builds a new DefaultPaySrcCreator to produce the id.
        if (paySrcCreator == null) {
            return new DefaultPaySrcCreator().createPaySrc();
        }
        return paySrcCreator.createPaySrc();
    }

    public void setWeChatApp(@Nullable OpenWeChatApp weChatApp) {
        this.weChatApp = weChatApp;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public void setUmengAppKey(String umengAppKey) {
        this.umengAppKey = umengAppKey;
    }

    @Override
    @NonNull
    public IBaseRoute getRoute() {
        return this.baseRoute;
    }

    public boolean isThirdPushEnabled() {
        return isSpecialBuild();
    }

    protected void runAsync(Runnable task) {
        ThreadPool.getInstance().execute(task);
    }

    public HttpProxyCacheServer getProxyCacheServer(Context context) {
        // Builds the server on first use and returns that same instance on later calls.
        if (proxyCacheServer == null) {
            proxyCacheServer = createProxyCacheServer();
        }
        return proxyCacheServer;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDomesticBuild() {
        return AppInstanceHelper.getInstance().isDomestic();
    }

    public static boolean isGooglePlayBuild() {
        // Compares the packaging channel from PackageHelper, not the channel field set by
        // setChannel.
        return "googleplay".equals(PackageHelper.INSTANCE.getHelper().getChannel());
    }

    public static boolean isOverseasBuild() {
        return AppInstanceHelper.getInstance().isOverseas();
    }

    public static boolean isGlobalBuild() {
        return AppInstanceHelper.isGlobal();
    }

    private void registerPushHandlers() {
        // Routes badge-gain chat messages to BadgeMessageManager.
        DependablePushMessageHandler.getInstance().registerHandler
                (ChatMessageType.kBadgeGainMessage, BadgeMessageManager.getInstance());
    }

    private void unregisterPushHandlers() {
        DependablePushMessageHandler.getInstance().unregisterHandler
                (ChatMessageType.kBadgeGainMessage, BadgeMessageManager.getInstance());
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static String getAppName() {
        // A fixed name, separate from the appName field that setAppName writes.
        return "rendavel-talk-kids";
    }

    public static String getAppType() {
        // The role flags below all derive from this value: with "kids", isJuniorApp and
        // isStudentApp are true and isTeacherApp is false.
        return "kids";
    }

    public static int getAppCode() {
        // 2 for global builds, 1 for all others.
        return isGlobalBuild() ? 2 : 1;
    }

    @Nullable
    public OpenWeChatApp getWeChatApp() {
        return weChatApp;
    }

    public String getFlavor() {
        return flavor;
    }

    /**
     * 创建HttpProxyCacheServer
     *
     * @return HttpProxyCacheServer
     */
    public HttpProxyCacheServer createProxyCacheServer() {
        // Video cache files go to the directory and names that VideoCacheFileNameGenerator gives.
        // Each call builds a new server, unlike getProxyCacheServer, which keeps one.
        return new HttpProxyCacheServer.Builder(getApplication())
                .cacheDirectory(VideoCacheFileNameGenerator.INSTANCE.getCacheDirectory(getApplication()))
                .fileNameGenerator(VideoCacheFileNameGenerator.INSTANCE)
                .build();
    }


    /**
     * The splash window has focus: the deferred resource downloads start now rather than during
     * Application.onCreate.
     */
    public void onWindowFocused() {
        // onExtraInit starts the same download, so both paths can request it.
        OnlineResourceManager.getInstance().downloadAllResources();
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isCalendarEnabled() {
        return true;
    }

    /**
     * The customer-service account that LearningSystem opens a chat with, from the online config.
     */
    public long getServiceUid() {
        return OnlineConfig.getInstance().getConfig().optLong("service_uid");
    }

    /**
     * Background of the one-click login page.
     */
    public int getAuthBackgroundRes() {
        // Uses the main background color resource, or 0 without an IResourceUtil.
        return resourceUtil != null ? resourceUtil.getMainBackgroundColorRes() : 0;
    }

    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        // Forwards to the static Application, so callers need no Application reference of their
        // own.
        application.registerActivityLifecycleCallbacks(callback);
    }

    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        application.unregisterActivityLifecycleCallbacks(callback);
    }

    /**
     * Deep-link prefix that routes back into this app; the route follows it.
     */
    public static String getAppScheme() {
        return "weldalor://weldalor.com/applinks?route=";
    }

    public static boolean isLoggedIn() {
        return AccountHelper.INSTANCE.getAccount().isLogin();
    }

    public static boolean isGuestMode() {
        return AccountHelper.INSTANCE.getAccount().isGuest();
    }

    public static boolean isPad() {
        return PadManager.Companion.getInstance().isPadModeEnabled();
    }

    public static boolean isActivityChannel() {
        // False before any BaseApp exists, or when setChannel was not given exactly "activity".
        return instance != null && "activity".equals(instance.channel);
    }

    /**
     * With guest sessions supported, a logged-out guest goes back to the main page instead of the
     * login page.
     */
    public static boolean isRouteToMain() {
        // Reads the same "supportguest" flag that init passes to setKeepSession, false when
        // absent.
        return AppConfig.INSTANCE.getBoolean("supportguest", false);
    }

    // ---- Build roles. This build is the kids (junior) student app, see getAppType. ----

    public static boolean isJuniorApp() {
        return "kids".equals(getAppType());
    }

    public static boolean isTeacherApp() {
        // False in this build, since getAppType returns "kids"; that makes isStudentApp true and
        // getCheckRunnable false.
        return "teacher".equals(getAppType());
    }

    public static boolean isStudentApp() {
        return !isTeacherApp();
    }

    public static boolean isAssistantApp() {
        return false;
    }

    /**
     * The classroom checks that the RTC engine is runnable only on the teacher side.
     */
    public static boolean getCheckRunnable() {
        return isTeacherApp();
    }

    // Variant builds (parent, lite, second package, landscape and lesson-only apps); this is none
    // of them.

    public static boolean isParentApp() {
        return false;
    }

    public static boolean isJuniorVariantApp() {
        return false;
    }

    public static boolean isLiteApp() {
        return false;
    }

    public static boolean isSecondPackage() {
        return false;
    }

    public static boolean isLandscapeApp() {
        return false;
    }

    public static boolean isRoomLessonApp() {
        return false;
    }

    public static boolean isTaskLessonApp() {
        return false;
    }

    public static boolean isCourseOnly() {
        return false;
    }

    public static boolean isLimitedMode() {
        return false;
    }

    // ---- Features, by role. ----

    public static boolean isScreenShotEnabled() {
        // The junior-only features here return true in this build, and the teacher-only ones below
        // return false.
        return isJuniorApp();
    }

    public static boolean supportsParentCheck() {
        return isJuniorApp();
    }

    public static boolean isBadgeHidden() {
        return isJuniorApp();
    }

    public static boolean isVoiceInputPreferred() {
        return isJuniorApp();
    }

    public static boolean onlyDefaultBusinessType() {
        return isJuniorApp();
    }

    public static boolean shouldShowOfficialGroupEntry() {
        return isJuniorApp();
    }

    public static boolean shouldShowChatTip() {
        return isJuniorApp();
    }

    public static boolean isDragEnabled() {
        return isTeacherApp();
    }

    public static boolean shouldShowCollapseButton() {
        return isTeacherApp();
    }

    public static boolean isPodcastEditorEnabled() {
        return isTeacherApp();
    }

    public static boolean isCountHidden() {
        return isTeacherApp();
    }

    public static boolean isQQInstallCheckEnabled() {
        // Fixed answers that do not depend on the build role.
        return true;
    }

    public static boolean isReportEnabled() {
        return true;
    }

    public static boolean isEnglishEnabled() {
        return true;
    }

    public static boolean skipShareCheck() {
        return false;
    }

    public static boolean isLiveUnsupported() {
        return false;
    }

    public static boolean isClassroomPreviewDisabled() {
        return false;
    }

    public static boolean isFlatStyle() {
        return false;
    }

    public static boolean isAlternateStyle() {
        return false;
    }
}
