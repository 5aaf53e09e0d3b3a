/*
 * Hosts a classroom screen whose web page drives native real-time audio, video, camera stickers
 * and overlay views through a JS bridge. onCreate applies window settings and calls the subclass's
 * getLayoutResId and initData, finishing at once when initData returns false. It then calls
 * getViews, initViews and registerListeners, which hand this activity as the callback to the five
 * bridge register objects before each registers its handlers on the web view's bridge. Many audio
 * and video calls go to rtcEngine, which subclasses supply, and return -1 while it is null;
 * isLocalMediaMode sends sound playback to MediaHelper instead. Timed tasks share mainHandler, and
 * finish runs releaseResources, which cancels them, releases the registers and sets those fields
 * to null.
 */
package com.rendavel.classroom.newroom;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.gray.FunctionGray;
import cn.cydevex.ui.ViewUtil;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.web.IWebBridge;
import cn.weldalor.push.distribute.PushMessageHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.rendavel.classroom.R;
import com.rendavel.classroom.base.bridge.AiClassRoomRegister;
import com.rendavel.classroom.base.bridge.AlertDialogRegister;
import com.rendavel.classroom.base.bridge.ClassRoomActionRegister;
import com.rendavel.classroom.base.bridge.UserViewRegister;
import com.rendavel.classroom.base.bridge.WebBridgeRegister;
import com.rendavel.classroom.base.bridge.callback.AudioMixCallback;
import com.rendavel.classroom.base.bridge.callback.AudioSwitchCallback;
import com.rendavel.classroom.base.bridge.callback.CameraCallback;
import com.rendavel.classroom.base.bridge.callback.OnARSelectedCallback;
import com.rendavel.classroom.base.bridge.callback.OptionalFunctionCallback;
import com.rendavel.classroom.base.bridge.callback.PanelCallback;
import com.rendavel.classroom.base.bridge.callback.RoomCallback;
import com.rendavel.classroom.base.helper.MediaHelper;
import com.rendavel.classroom.base.helper.NewClassRoomHelper;
import com.rendavel.classroom.base.helper.OfflinePackageHelper;
import com.rendavel.classroom.base.helper.RtcDataUploader;
import com.rendavel.classroom.base.manager.AudioRouteManager;
import com.rendavel.classroom.base.model.AlertDialogInfo;
import com.rendavel.classroom.base.model.SliderInfo;
import com.rendavel.classroom.base.model.UserViewStyle;
import com.rendavel.classroom.base.utils.ViewUtils;
import com.rendavel.classroom.base.widgets.ClassRoomSliderView;
import com.rendavel.classroom.builder.ClassroomOperation;
import com.rendavel.classroom.faceunity.manager.OnFaceUnityControlManager;
import com.rendavel.classroom.helper.SharePanelHelper;
import com.rendavel.classroom.newroom.helper.PhoneStateMonitor;
import com.rendavel.classroom.newroom.workers.UploadRtcSdkLogWorkerKt;
import com.rendavel.classroom.performance.AbnormalityMonitor;
import com.rendavel.face.entity.Effect;
import com.rendavel.face.interfaces.IEffectSelectListener;
import com.rendavel.face.interfaces.IFaceLogListener;
import com.rendavel.face.interfaces.IFaceRender;
import com.rendavel.face.interfaces.ISystemErrorListener;
import com.rendavel.onlineclass.classroom.monitor.BlueScreenMonitor;
import com.rendavel.onlineclass.helper.ActivityProvider;
import com.rendavel.onlineclass.helper.ClassRoomDilaogHelper;
import com.rendavel.onlineclass.helper.HttpInterceptor;
import com.obvalia.talk.baseui.utils.ImmersionUtil;
import com.rendavel.onlineclass.helper.KeyboardObserver;
import java.util.HashMap;
import com.rendavel.rtc.callback.RtcCallback;
import com.rendavel.rtc.camerakit.callback.OnFirstLocalVideoFrameCallback;
import com.rendavel.rtc.camerakit.callback.OpenCameraFailureCallback;
import com.rendavel.rtc.camerakit.capture.CameraLog;
import com.rendavel.rtc.camerakit.capture.CaptureParams;
import com.rendavel.rtc.camerakit.render.FISORenderView;
import com.rendavel.rtc.rtc.OnDataCollectedCallback;
import com.rendavel.rtc.rtc.RTCEngine;
import com.rendavel.rtc.rtc.RTCEngineFactory;
import com.rendavel.rtc.rtc.RTCEventHandler;
import com.rendavel.rtc.rtc.RTCHelper;
import com.rendavel.rtc.rtc.model.RtcEngineOptions;
import com.rendavel.rtc.rtc.videosource.BaseVideoSource;
import com.rendavel.rtc.rtc.videosource.RendavelVideoSource;
import com.rendavel.rtc.utils.SdkLogUploadHelper;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.smtt.sdk.QbSdk;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.base.BaseAppHelper;
import com.obvalia.baselogic.constants.BaseEventType;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.baselogic.utils.DeviceUtils;
import com.obvalia.baselogic.utils.permission.PermissionUtil;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.router.Route;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.baseservice.course.KidDefinition;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseui.utils.BackgroundObserver;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.Event;
import com.obvalia.utils.RomUtil;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.permission.PermissionHelper;
import com.obvalia.web.RendaVelWebView;
import com.obvalia.web.WebViewShareParams;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ClassRoomBaseActivity extends FragmentActivity implements OnARSelectedCallback,
        HttpEngine.NetworkInterceptor, IWebBridge.OnNaClickListener, IWebBridge.WebHttpInterceptor,
        IWebBridge.WebJSInterceptor, AudioMixCallback, CameraCallback, PanelCallback, RoomCallback,
        OptionalFunctionCallback, AudioSwitchCallback, ClassRoomActionRegister.ActionCallback,
        AlertDialogRegister.AlertDialogCallback, AiClassRoomRegister.AudioRecordCallback,
        AiClassRoomRegister.MoveVideoViewCallback, UserViewRegister.UserViewCallback, IEffectSelectListener, ISystemErrorListener, IFaceLogListener, RTCEventHandler, OpenCameraFailureCallback, OnFirstLocalVideoFrameCallback, PushMessageHandler.MessageHandler2, BackgroundObserver.Listener, OnDataCollectedCallback, RendaVelWebView.OnJsShareListener, UserViewRegister.SliderCallback, KeyboardObserver.OnKeyboardStateChangedListener, CustomAdapt, IWebBridge.OnWebPageLoadListener {

    /**
     * Cleared and set to null in releaseResources.
     */
    protected List<ImageView> imageViews = new ArrayList<>();
    /**
     * Slider overlays keyed by slider id; updateSlider fills it, and clearSliders removes each
     * view from its parent and empties it.
     */
    protected Map<Long, ClassRoomSliderView> sliderViews = new HashMap<>();
    /**
     * Render views keyed by user id; onVideoStat looks up localUid here to reveal the local
     * preview. releaseResources sets the map to null, and each reader checks for that.
     */
    protected Map<Long, View> renderViews = new java.util.HashMap<>();
    /**
     * Bound to the thread that constructs the activity and shared by the blue-screen monitor, the
     * heartbeat, the delayed camera close and ClassRoomCallback's join timeout; releaseResources
     * cancels all its messages and sets it to null.
     */
    protected Handler mainHandler = new Handler();

    /**
     * The five register objects below get this activity as their callback in registerListeners and
     * are released and set to null in releaseResources, which is why callers check them for null.
     */
    public WebBridgeRegister webBridgeRegister = WebBridgeRegister.newInstance();

    public UserViewRegister userViewRegister = UserViewRegister.newInstance();

    public ClassRoomActionRegister actionRegister = ClassRoomActionRegister.create();

    public AlertDialogRegister alertDialogRegister = AlertDialogRegister.create();

    public AiClassRoomRegister aiClassRoomRegister = AiClassRoomRegister.create();

    /**
     * Set by createFaceRender; handed to the video source in setupVideoSource and used to apply
     * and close stickers.
     */
    protected IFaceRender faceRender;
    /**
     * Camera source created in setupVideoSource; stopVideoSource stops it and clears the field.
     */
    BaseVideoSource videoSource;
    private RtcDataUploader rtcDataUploader;
    FrameLayout contentContainer;

    RendaVelWebView webView;

    View coverView;
    boolean hasEnteredRoom;

    protected boolean isFrontCamera;
    /** 渲染区域是否就绪 */
    private boolean isSurfaceReady;
    /** 当前贴纸效果（surface未就绪时暂存） */
    private Effect pendingEffect;

    /**
     * Not assigned in this class; subclasses set it, and many media methods return -1 or fail
     * their callback while it is null.
     */
    protected RTCEngine rtcEngine;
    /**
     * When true, sound playback goes through MediaHelper on the device instead of the RTC engine's
     * mixing.
     */
    protected boolean isLocalMediaMode;
    protected String logTag;
    protected String sceneName;
    /**
     * Read by onVideoStat: in the teacher app the local render view is revealed only when this is
     * 1.
     */
    public int displayMode;
    /**
     * Sound id of the latest playEffect call, reported with state 3 when mixing finishes.
     */
    private int lastSoundId;
    private FrameLayout loadingLayout;
    private KeyboardObserver keyboardObserver;
    private BlueScreenMonitor blueScreenMonitor;
    /**
     * Latest CPU usage taken from collected RTC data in onDataCollected.
     */
    protected double cpuUsage;
    /**
     * Set by onLeaveClassInfo and read by routeOpenUrl.
     */
    protected Param pageParam;
    /**
     * Current account's user id, set in onCreate; switchVideo and switchAudio compare against it
     * to choose the local or the remote engine call.
     */
    protected long localUid;
    protected long userId;
    protected String sceneId;

    /**
     * Static, so the device check goes out once per account per process across every instance of
     * this activity; see reportDeviceStatus.
     */
    private static boolean hasSentDeviceStatus = false;
    private static String lastDeviceCheckAccountId = "";

    public abstract int getLayoutResId();

    /**
     * Runs after setContentView and before the views are fetched; returning false finishes the
     * activity before any listener is registered.
     */
    public abstract boolean initData();

    /**
     * Stored as NewClassRoomHelper.classType at the end of onCreate and passed to RtcDataUploader.
     */
    public abstract int getSceneId();

    protected boolean isScreenLandscape() {
        return false;
    }

    protected int userRole;

    protected long lessonId;

    protected String roomToken;

    protected String roomKey;

    /**
     * Must run before initViews and registerListeners, which use contentContainer and webView;
     * overrides must call super so both views are found.
     */
    @CallSuper
    protected void getViews() {
        webView = (RendaVelWebView) findViewById(R.id.web_view);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
    }

    /**
     * Builds a loading overlay: a looping Lottie animation filling a box sized by dimension
     * resources, with a text label pinned to its bottom center. onProgressChanged removes it once
     * the page reaches 100.
     */
    protected void initViews() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.classroom_sdk_web_loading_width), (int) getResources().getDimension(R.dimen.classroom_sdk_web_loading_height));
        params.gravity = Gravity.CENTER;

        loadingLayout = new FrameLayout(this);
        FrameLayout.LayoutParams animationParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LottieAnimationView animationView = new LottieAnimationView(this);
        animationView.setAnimation(R.raw.classroom_sdk_web_loading);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
        loadingLayout.addView(animationView, animationParams);

        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.bottomMargin = (int) getResources().getDimension(R.dimen.classroom_sdk_web_loading_margin_bottom);
        TextView loadingText = new TextView(this);
        loadingText.setText(getResources().getString(R.string.classroom_sdk_web_title_text));
        loadingText.setTextColor(ResourcesUtils.getColor(this, R.color.classroom_sdk_web_loading_text_color));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(this, R.dimen.classroom_sdk_style_font_bigger));
        loadingParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        loadingLayout.addView(loadingText, loadingParams);

        // Added last and centered, so in the FrameLayout it is drawn above the views the layout
        // already placed in contentContainer.
        contentContainer.addView(loadingLayout, params);
    }

    /**
     * Requires webView from getViews. Each register object gets its callbacks set before it
     * registers its handlers on the web view's bridge, so calls from the page reach this activity.
     * The phone-state monitor starts only when its FunctionGray flag is on.
     */
    protected void registerListeners() {
        webView.setAllowFileAccessFromFileURLs(true);

        webView.setOnNavCloseListener(this);
        webView.setWebInterceptor(this);
        webView.setOnJsShare(this);
        // webview拦截Js api的回调
        webView.getWebBridge().setJsInterceptor(this);
        webView.setWebPageLoadingListener(this);

        if (webBridgeRegister != null) {
            webBridgeRegister.setAudioMixCallback(this);
            webBridgeRegister.setCameraCallback(this);
            webBridgeRegister.setPanelCallback(this);
            webBridgeRegister.setOptionalFunctionCallback(this);
            webBridgeRegister.setRoomCallback(this);
            webBridgeRegister.setAudioSwitchCallback(this);
            webBridgeRegister.setOnArSelectedCallback(this);
            webBridgeRegister.registerBridgeHandlers(webView.getWebBridge());
        }

        if (userViewRegister != null) {
            userViewRegister.setUserViewCallback(this);
            userViewRegister.setSliderCallback(this);
            userViewRegister.registerHandlers(webView.getWebBridge());
        }

        if (actionRegister != null) {
            actionRegister.setActionCallback(this);
            actionRegister.registerBridge(webView.getWebBridge());
        }

        if (alertDialogRegister != null) {
            alertDialogRegister.setAlertDialogCallback(this);
            alertDialogRegister.registerBridge(webView.getWebBridge());
        }

        if (aiClassRoomRegister != null) {
            aiClassRoomRegister.setMoveVideoViewCallback(this);
            aiClassRoomRegister.setAudioRecordCallback(this);
            aiClassRoomRegister.registerBridge(webView.getWebBridge());
        }

        // Push messages reach this activity until releaseResources unregisters it.
        PushMessageHandler.register(this, this);

        if (FunctionGray.isEnabled("listen_phone_state", false)) {
            PhoneStateMonitor.getInstance().startListen(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NewClassRoomHelper.background = false;
        ActivityProvider.getInstance().init(getApplication());
        // The immersive settings come from showBlackStatusBar and hideStatusBar, which subclasses
        // can override, and are applied before super.onCreate.
        ImmersionUtil.INSTANCE.setImmersive(this, showBlackStatusBar(), hideStatusBar());
        localUid = AccountHelper.INSTANCE.getAccount().getUserId();
        // Routing stays off while the classroom is open; onDestroy enables it again.
        RouterConstants.INSTANCE.setEnabled(false);
        super.onCreate(savedInstanceState);

        // The monitor fires after 5 s unless interceptJsCall or intercept removes it first, that
        // is, unless the page has made an intercepted JS call or loaded a JS file by then.
        blueScreenMonitor = new BlueScreenMonitor(lessonId, userId);
        mainHandler.postDelayed(blueScreenMonitor, 5 * 1000);
        // The heartbeat first runs after 60 s and then reposts itself every 60 s.
        mainHandler.postDelayed(heartbeatTask, 60 * 1000);

        // Only reports that the X5 web engine cannot load; the screen still opens.
        if (!QbSdk.canLoadX5(this)) {
            TKLog.reportMessageSimple("classroom", "X5 can not Load");
        }
        if (logTag != null) {
            TKLog.reportMessageSimple("classroom", logTag + " create");
        }
        setContentView(getLayoutResId());

        // On false, finish runs releaseResources and onCreate stops here, so keyboard observing,
        // EventBus, the teacher busy status and the listeners are not set up.
        if (!initData()) {
            finish();
            return;
        }

        if (needMonitorKeyboard()) {
            keyboardObserver = new KeyboardObserver(this);
            keyboardObserver.register(this, isScreenLandscape());
        }

        // Registered so onEventMainThread can finish this screen on a destroy-all event; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        // Marks the teacher busy; releaseResources sends the matching status false.
        if (BaseApp.isTeacherApp()) {
            Param param = new Param();
            param.put("method", "setBusy");
            param.put("status", true);
            RouterConstants.INSTANCE.navigate(BaseApp.currentActivity, "/teacher_home/service/teacher/status", param);
        }

        // Order matters: initViews needs contentContainer from getViews, and registerListeners
        // needs webView.
        getViews();
        initViews();
        registerListeners();
        BackgroundObserver.getInstance().addListener(this);
        NewClassRoomHelper.classType = getSceneId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When reached through finish, releaseResources has already run, so this call normally
        // finds videoSource already null and does nothing.
        stopVideoSource();

        EventBus.getDefault().unregister(this);

        RouterConstants.INSTANCE.setEnabled(true);
        if (logTag != null) {
            TKLog.reportMessageSimple("classroom", logTag + " destroy");
        }

        // Detaches the listeners set in registerListeners so the web view no longer calls back
        // into this activity, then drops the reference; later users of webView check for null.
        if (webView != null) {
            webView.clear();
            webView.setOnNavCloseListener(null);
            webView.setWebInterceptor(null);
            webView.setOnJsShare(null);
            if (webView.getWebBridge() != null) {
                webView.getWebBridge().setJsInterceptor(null);
            }
            webView = null;
        }

        NewClassRoomHelper.reset();
    }

    @Override
    public void finish() {
        // releaseResources runs on each finish call, so resources are released at once instead of
        // waiting for onDestroy.
        super.finish();
        releaseResources();
    }

    /**
     * Overrides must call super. Besides stopping the camera, it sends the teacher status false,
     * releases the keyboard observer and face render, cancels every pending mainHandler task,
     * stops local playback and the data uploader, and releases each register, setting the fields
     * to null.
     */
    @CallSuper
    public void releaseResources() {
        stopVideoSource();

        if (BaseApp.isTeacherApp()) {
            Param param = new Param();
            param.put("method", "setBusy");
            param.put("status", false);
            RouterConstants.INSTANCE.navigate(BaseApp.currentActivity, "/teacher_home/service/teacher/status", param);
        }

        if (keyboardObserver != null) {
            keyboardObserver.release();
            keyboardObserver = null;
        }

        if (faceRender != null) {
            faceRender.onClose();
            faceRender.setFaceLogListener(null);
            faceRender = null;
        }

        if (renderViews != null) {
            renderViews.clear();
            renderViews = null;
        }

        if (mainHandler != null) {
            // Removing all callbacks stops the heartbeat, the blue-screen monitor, closeCameraTask
            // and any pending ClassRoomCallback timeout at once.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (imageViews != null) {
            imageViews.clear();
            imageViews = null;
        }

        pendingEffect = null;

        stopDataUploader();

        resetMix();

        if (alertDialogRegister != null) {
            alertDialogRegister.release();
            alertDialogRegister = null;
        }

        if (webBridgeRegister != null) {
            webBridgeRegister.release();
            webBridgeRegister = null;
        }

        if (userViewRegister != null) {
            userViewRegister.release();
            userViewRegister = null;
        }

        if (actionRegister != null) {
            actionRegister.clearActionCallback();
            actionRegister = null;
        }

        if (aiClassRoomRegister != null) {
            aiClassRoomRegister.release();
            aiClassRoomRegister = null;
        }

        PushMessageHandler.unregister(this);
        PhoneStateMonitor.getInstance().stopListen();
        BackgroundObserver.getInstance().removeListener(this);
    }

    /**
     * The stop result arrives through the callback and is only logged; the field is cleared right
     * away, so a second call does nothing.
     */
    void stopVideoSource() {
        if (videoSource != null) {
            videoSource.stop(enabled -> {
                logCameraStop(enabled);
            });
            videoSource = null;
        }
    }

    /**
     * The camera's first frame reached the screen; the size is logged with the room's ids.
     */
    @Override
    public void onFirstLocalVideoFrame(int width, int height) {
        Param param = NewClassRoomHelper.fillRoomParams(null);
        param.put("width", width);
        param.put("height", height);
        TKLog.reportCustomSimple("client_first_local_video_frame", param);
    }

    @Override
    public void onOpenCameraFailure(Throwable throwable) {
        // Forwards the camera error to the page through the bridge; skipped once the register has
        // been released.
        if (webBridgeRegister != null) {
            webBridgeRegister.notifyOpenCameraFailure(throwable);
        }
    }

    @Override
    public void onNavClose() {
        Param param = new Param();
        param.put("action", "classroom close");
        TKLog.reportCustomSimple("classroom", param);

        AbnormalityMonitor.Companion.clearRoomInfo();
        finish();
    }

    @SensorsDataInstrumented
    private void onSliderClicked(long userId, View view) {
        if (userViewRegister != null) {
            userViewRegister.notifySliderClick(userId);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 清空滑块视图和渲染视图
     */
    public void clearSliders() {
        // Slider views are detached from the layout, but render views are only dropped from the
        // map and stay in their parents.
        if (sliderViews != null && sliderViews.size() > 0) {
            for (Map.Entry<Long, ClassRoomSliderView> entry : sliderViews.entrySet()) {
                ViewUtils.removeFromParent(entry.getValue());
            }

            sliderViews.clear();
        }

        if (renderViews != null) {
            renderViews.clear();
        }
    }

    @Override
    @CallSuper
    public void interceptJsCall(String method, String api, Param params) {
        removeMonitorCallbacks();
    }

    @Override
    @CallSuper
    public void intercept(String jsFile) {
        removeMonitorCallbacks();
    }

    private void removeMonitorCallbacks() {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(blueScreenMonitor);
        }
    }

    @Override
    public int setCaptureVolume(int volume) {
        if (volume >= 0) {
            // 将数值保存
            SPUtil.putInt("classroom_record_volume", volume);
        }
        return setRecordVolumeInternal(volume);
    }

    /**
     * 调整本地采集音量
     */
    private int setRecordVolumeInternal(int volume) {
        return rtcEngine != null ? rtcEngine.adjustRecordingSignalVolume(volume) : -1;
    }

    @Override
    public int setPlayVolume(int volume) {
        if (volume >= 0) {
            // 将数值保存
            SPUtil.putInt("classroom_play_volume", volume);
        }
        return setPlayVolumeInternal(volume);
    }

    /**
     * 设置播放音量
     */
    private int setPlayVolumeInternal(int volume) {
        return rtcEngine != null ? rtcEngine.adjustPlaybackSignalVolume(volume) : -1;
    }

    /**
     * 恢复默认的音量
     */
    protected void restoreVolumes() {
        int volume = SPUtil.getInt("classroom_record_volume", -1);
        if (volume > 0) {
            setRecordVolumeInternal(volume);
        }
        volume = SPUtil.getInt("classroom_play_volume", -1);
        if (volume > 0) {
            setPlayVolumeInternal(volume);
        }
    }

    /**
     * The flag from the dialog is not read. The restart target class is looked up by the
     * registered route's name and launched after 1500 ms; a missing class is only printed.
     */
    private void restartApp(boolean isClose) {
        try {
            // 延迟1.5s重启
            AndroidPlatformUtil.restartApp(this, Class.forName(BaseAppHelper.INSTANCE.getRegisterRoute()), 1500);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoStat(int fpsDecoded, int fpsRendered) {
        // 记录渲染区域已就绪
        isSurfaceReady = true;
        // 渲染区域就绪且有待应用的贴纸时，立即应用
        if (pendingEffect != null && faceRender != null) {
            // pendingEffect is not cleared here; it stays as the current sticker that
            // onArEffectSelected compares against.
            faceRender.onClose();
            NewClassRoomHelper.applySticker(faceRender, pendingEffect);
        }
        // The local preview is revealed only when it is a FISORenderView; in the teacher app it
        // also needs displayMode 1.
        if (renderViews != null && renderViews.containsKey(localUid)) {
            View renderView = renderViews.get(localUid);
            if (renderView instanceof FISORenderView) {
                if (BaseApp.isTeacherApp()) {
                    if (1 == displayMode) {
                        ViewUtil.setVisible(true, renderView);
                    }
                } else {
                    ViewUtil.setVisible(true, renderView);
                }
            }
        }
    }

    @Override
    public void onRoomResult(boolean isExit, int errorCode, String errorMsg) {
        TKLog.logError("classroom", errorMsg);

        if (errorCode == 1500) {
            Param param = new Param();
            param.put("reason", errorMsg);
            TKLog.reportCustomSimple("exit_app", param);

            SDAlertDlg sdAlertDlg = SDAlertDlg.showDlg(getString(R.string.classroom_sdk_exception_exit), this, ClassRoomBaseActivity.this::restartApp);
            sdAlertDlg.setCanceledOnTouchOutside(false);
            sdAlertDlg.setCancelable(false);
            sdAlertDlg.setConfirmText(getString(R.string.classroom_sdk_avoid_exception_success));
        }
    }

    @Override
    public void submitOptionData(JSONArray jsonArray, RtcCallback rtcCallback) {
        if (isLocalMediaMode) {
            playAudioMix("/assets/star_music.mp3", rtcCallback);
        } else {
            playMediaFile("/assets/star_music.mp3", rtcCallback);
        }
    }

    @Override
    public void preloadEffect(int soundId, String url, boolean loop, RtcCallback callback) {
        if (isLocalMediaMode) {
            playAudioMix(url, callback);
        } else {
            NewClassRoomHelper.openUrl(soundId, rtcEngine, url, loop, callback, webBridgeRegister);
        }
    }

    /**
     * The sound id is kept in lastSoundId so onAudioMixingFinished can report state 3 for it. This
     * always returns 0.
     */
    @Override
    public int playEffect(int soundId, String url, boolean mixing, boolean loop, RtcCallback callback) {
        lastSoundId = soundId;
        NewClassRoomHelper.openUrlAndNotify(soundId, rtcEngine, url, mixing, loop, callback, webBridgeRegister);
        return 0;
    }

    @Override
    public void stopEffect(int soundId, RtcCallback callback) {
        NewClassRoomHelper.stopEffect(soundId, rtcEngine, callback);
    }

    @Override
    public int stopAllEffects() {
        if (isLocalMediaMode) {
            resetMix();
        } else {
            return NewClassRoomHelper.stopAllEffects(rtcEngine);
        }
        return 0;
    }

    @Override
    public int setAudioMixingVolume(int volume) {
        return rtcEngine != null ? rtcEngine.adjustAudioMixingVolume(volume) : -1;
    }

    @Override
    public int resumeAudioMixing() {
        return NewClassRoomHelper.resumeAudioMixing(rtcEngine);
    }

    @Override
    public int pauseAudioMixing() {
        return NewClassRoomHelper.pauseAudioMixing(rtcEngine);
    }

    /**
     * A negative position returns -1 without touching the engine.
     */
    @Override
    public int seekAudioMixing(int position) {
        return (rtcEngine != null && position >= 0) ? NewClassRoomHelper.setAudioMixingPosition(rtcEngine, position) : -1;
    }

    @Override
    public void playAudioMix(String url, RtcCallback callback) {
        MediaHelper.playOnce(url, callback);
    }

    @Override
    public void resetMix() {
        MediaHelper.stopAll();
    }

    @Override
    public long getAudioMixingPosition() {
        return rtcEngine == null ? -1 : NewClassRoomHelper.getAudioMixingCurrentPosition(rtcEngine);
    }

    @Override
    public long getAudioMixingDuration() {
        return rtcEngine == null ? -1 : NewClassRoomHelper.getAudioMixingDuration(rtcEngine);
    }

    @Override
    public int stopAudioMixing() {
        return NewClassRoomHelper.stopAudioMixing(rtcEngine);
    }

    /**
     * The camera is turned off only after 30 s. Coming back to the foreground within that window cancels it.
     */
    @Override
    @CallSuper
    public void onBackground() {
        mainHandler.postDelayed(closeCameraTask, 30 * 1000);
    }

    private final Runnable closeCameraTask = new Runnable() {
        @Override
        public void run() {
            Param param = new Param();
            param.put("statusMsg", "关闭本地摄像头");
            param.put("position", "classroom");
            TKLog.reportCustomSimple("client_set_video_status", param);
            // With the local uid, switchVideo calls setLocalVideoEnabled, so this turns off local
            // video.
            switchVideo(localUid, false);
        }
    };

    @Override
    @CallSuper
    public void onForeground() {
        Param param = new Param();
        param.put("position", "classroom");
        param.put("statusMsg", "打开本地摄像头");
        TKLog.reportCustomSimple("client_set_video_status", param);

        // Cancels a close still waiting from onBackground before re-enabling local video.
        mainHandler.removeCallbacks(closeCameraTask);
        switchVideo(localUid, true);
    }

    @Override
    public void onJsShareConfigured() {

    }

    @Override
    public void setVideoRotation(int vendor, boolean preview, int rotation) {
        RTCHelper.saveVideoRotation(vendor, this.getWindowManager().getDefaultDisplay().getRotation(), preview, rotation);
        if (videoSource != null) {
            videoSource.onVideoRotation(preview, rotation);
        }
    }

    @Override
    public void enterRoom(long rid, int channelType, int audioType, String token, boolean boolAudio, boolean boolVideo,
                          long uid, IWebBridge.Callback callback) {
    }

    @Override
    public int setEffectVolume(int index) {
        return rtcEngine != null ? NewClassRoomHelper.setEffectsVolume(rtcEngine, index) : -1;
    }

    @Override
    public int setCameraMode(boolean frontCamera) {
        return rtcEngine != null ? rtcEngine.setFrontCamera(frontCamera) : -1;
    }

    @Override
    public int switchVideo(long userId, boolean open) {
        if (rtcEngine == null) {
            return -1;
        }
        // 本地用户
        if (localUid == userId) {
            return rtcEngine.setLocalVideoEnabled(open);
        }
        return rtcEngine.setRemoteVideoEnabled(userId, open);
    }

    /**
     * Same split as switchVideo, for audio.
     */
    @Override
    public int switchAudio(long userId, boolean open) {
        if (rtcEngine == null) {
            return -1;
        }
        if (localUid == userId) {
            return rtcEngine.setLocalAudioEnabled(open);
        }
        return rtcEngine.setRemoteAudioEnabled(userId, open);
    }

    @Override
    public void startAudioRecord(RtcCallback callback, long maxDuration) {
        RTCEngine rtcEngine = this.rtcEngine;
        if (rtcEngine == null) {
            if (callback != null) {
                callback.onFailure("classroom", "rtc invalid", -7);
            }
            return;
        }
        rtcEngine.startRecord(callback, maxDuration);
    }

    @Override
    public void stopAudioRecord(RtcCallback callback) {
        RTCEngine rtcEngine = this.rtcEngine;
        if (rtcEngine == null) {
            if (callback != null) {
                callback.onFailure("classroom", "rtc invalid", -7);
            }
            return;
        }
        rtcEngine.stopRecord(callback);
    }

    /**
     * Same split as preloadEffect, using the helper's default open call when the engine plays the
     * file.
     */
    public void playMediaFile(String url, RtcCallback callback) {
        if (isLocalMediaMode) {
            playAudioMix(url, callback);
        } else {
            NewClassRoomHelper.openUrlDefault(rtcEngine, url, callback, webBridgeRegister);
        }
    }

    /**
     * When options ask for the camera engine, a source is created only on the first call, with
     * this activity as failure and first-frame callback and the current faceRender, which is null
     * if createFaceRender has not run yet. Each call then binds the source to the current
     * rtcEngine and updates the publish and preview rotations. Other options stop the source.
     */
    public void setupVideoSource(RtcEngineOptions options) {
        if (options.useCameraEngine()) {
            if (videoSource == null) {
                videoSource = new RendavelVideoSource(this, options.getRotation(), options.isMagicWindow(), options.isComputerMode());
                videoSource.setCameraFailureCallback(this);
                videoSource.setFirstFrameCallback(this);
                videoSource.setCaptureParams(buildCaptureParams());
                videoSource.setFaceRender(faceRender);
                videoSource.start(enabled -> {
                    logCameraStart(enabled);
                });
            }
            videoSource.setVideoConsumer(rtcEngine);
            videoSource.updateRotation(options.getPublishVideoRotation(), options.getPreviewVideoRotation());
        } else {
            stopVideoSource();
        }
    }

    /**
     * The camera version comes from NewClassRoomHelper for the local user.
     */
    private CaptureParams buildCaptureParams() {
        return new CaptureParams.Builder()
                .setCameraVern(NewClassRoomHelper.getCameraVersion(localUid))
                .build();
    }

    private static void logCameraStart(boolean result) {
        CameraLog.debug("first start camera, result : " + result);
    }

    private static void logCameraStop(boolean result) {
        CameraLog.debug("classroom close, stop camera: " + result);
    }

    @Override
    public void openPanel() {
    }

    @Override
    public void closePanel(long userId) {
    }

    /**
     * Turns the local video on or off as switchVideo does; true means it returned 0.
     */
    @Override
    public boolean enableCamera(boolean enable) {
        return switchVideo(localUid, enable) == 0;
    }

    @Override
    public float getSizeInDp() {
        return 375.0F;
    }

    @Override
    public boolean isBaseOnWidth() {
        return getRequestedOrientation() == 1;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (!(this instanceof CancelAdapt)) {
            AutoSizeCompat.autoConvertDensityOfGlobal(resources);
            AutoSizeCompat.autoConvertDensity(resources, getSizeInDp(), this.isBaseOnWidth());
        } else {
            if (resources.getConfiguration().fontScale != 1) {//非默认值
                resources.getConfiguration().fontScale = 1; //设置默认值
            }
            resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void showUserView(long userId, boolean enable) {

    }

    @Override
    public void setUserViewFrame(long userId, JSONObject params) {

    }

    @Override
    public void onVideoViewMoved(boolean enable) {

    }

    @Override
    public void setDragging(long userId, boolean enable) {

    }

    @Override
    public void setDragViewSquare(long userId, boolean enable) {

    }

    @Override
    public void onRemoteVolume(int userId, int volume) {

    }

    @Override
    public void showPosterView(long userId, boolean enable) {

    }

    @Override
    public void moveUserView(long userId, double xPosition, double yPosition) {

    }

    @Override
    public void applyUserViewStyle(long userId, UserViewStyle userViewStyle) {

    }

    @Override
    public void showVideoView(long userId, boolean visible) {

    }

    @Override
    public void showInfoView(long userId, boolean visible) {

    }

    @Override
    public void setOptionLevel(long userId, int level) {

    }

    @Override
    public void setOptionLocked(long userId, boolean lock) {

    }

    @Override
    public void setOptionText(long userId, String text) {

    }

    @Override
    public void setOptionEnabled(long userId, boolean enable) {

    }

    @Override
    public void setOptionVisible(long userId, boolean visible) {

    }

    @Override
    public void setOptionalFeature(long userId, boolean enable) {

    }

    @Override
    public void showCartoon(long userId, String url, double animatedTime) {

    }

    @Override
    public void destroyUserView(long userId) {

    }

    @Override
    public void showToastText(String text) {

    }

    @Override
    public void showLoadingText(String text) {

    }

    /**
     * 显示加载状态
     *
     * @param show true:显示loading,false:隐藏loading
     */
    public void showProgress(boolean show) {
        if (show) {
            XCProgressHUD.show(this);
        } else {
            XCProgressHUD.dismiss(this);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRoomJoined() {

    }

    public void exitQuad() {

    }

    @Override
    public void updateSlider(long sliderId, SliderInfo sliderInfo) {
        ClassRoomSliderView existingSliderView = sliderViews.get(sliderId);
        if (existingSliderView != null) {
            existingSliderView.update(contentContainer, sliderInfo);
        } else {
            // create returns a plain View, so it is stored through a raw Map cast.
            View sliderView = ClassRoomSliderView.create(contentContainer, sliderInfo);
            sliderView.setOnClickListener(v -> onSliderClicked(sliderId, v));
            ((Map) sliderViews).put(sliderId, sliderView);
        }
    }

    @Override
    public void showSlider(long sliderId, boolean visible) {
        ViewUtil.setVisible(visible, sliderViews.get(sliderId));
    }

    public boolean isTeacherRole() {
        // A userRole of 1 counts as teacher; the field is not set in this class.
        return userRole == 1;
    }

    @Override
    public void setDragEnabled(long userId, boolean enable) {

    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (newProgress >= 100) {
            contentContainer.removeView(loadingLayout);
        }
    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void showAlertInfo(AlertDialogInfo alertDialogInfo) {
        ClassRoomDilaogHelper.INSTANCE.showAlertDialog(this, alertDialogInfo, null, alertDialogRegister);
    }

    @Override
    public void onArEffectSelected(Effect model) {
        // surface未就绪，先暂存贴纸，等onVideoStat回调后再应用
        if (!isSurfaceReady) {
            pendingEffect = model;
            return;
        }

        // 传空则不做处理
        if (model == null || faceRender == null) {
            return;
        }
        // 若当前贴纸正在显示，且是同一个贴纸，不做处理
        if (pendingEffect != null && TextUtils.equals(pendingEffect.getBundleName(), model.getBundleName())) {
            return;
        }
        // 已有贴纸，先关闭
        if (pendingEffect != null) {
            faceRender.onClose();
        }
        // 应用新贴纸
        NewClassRoomHelper.applySticker(faceRender, model);
        // 更新当前贴纸
        pendingEffect = model;
    }

    @Override
    public void onAudioLevel(int uid, int level, short AGCLevel, short NSLevel) {

    }

    @Override
    public void onPeerJoined(int uid) {

    }

    @Override
    public void onPeerLeft(int uid) {

    }

    @Override
    public void onStatsUpdated(long count, long time_1s_Count, int fps1, int fps2) {

    }

    @Override
    public void onRemoteVideoSize(int uid, int width, int height, int rotation) {

    }

    @Override
    public void onDataCollected(String event, int msgId, Param msg) {
        Param param = NewClassRoomHelper.fillRoomParams(msg);
        if (msgId == 8028 || msgId == 8211) {
            param = NewClassRoomHelper.appendMemoryUsage(param);
        }
        if (msgId == 8028) {
            Param stats = (Param) param.get("rtcStats");
            cpuUsage = (Double) stats.get("cpuTotalUsage");
        } else if (msgId == 8108) {
            cpuUsage = param.getInt("cpuTotalUsage");
        } else if (msgId == 8211) {
            cpuUsage = param.getInt("systemCpu") * 1.0 / 100;
        }
        if (msgId == 8010
                || msgId == 8210
                || msgId == 8110 || msgId == 8026
                || msgId == 8113 || msgId == 8219
        ) {
            // Each of these six ids is turned into a network bean for the local user and passed to
            // onNetworkUpdate.
            ClassroomOperation.UserNetworkBean bean = ClassroomOperation.parseNetworkBean(localUid, msgId, param);
            onNetworkUpdate(bean);
        }
        if (webBridgeRegister != null) {
            webBridgeRegister.notifyCollectData(event, param);
        }
        TKLog.reportParam(msgId, param);
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    protected void onNetworkUpdate(ClassroomOperation.UserNetworkBean bean) {

    }

    @Override
    public void onMessage(int msgId, JSONObject msg) {

    }

    @Override
    public void setRoomMode(int modeId) {
        AudioRouteManager.setAudioRoute(this, modeId);
    }

    @Override
    public void showStarCount(int nStarCount) {

    }

    @Override
    public void onKeyboardStateChange(boolean isKeyboardShown) {
    }

    @Override
    public void onNavBack() {
    }

    @Override
    public void onAudioMixingFinished() {
        if (webBridgeRegister != null) {
            webBridgeRegister.notifyAudioMixingState(3);
            webBridgeRegister.notifyStateChanged(lastSoundId, 3);
        }
    }

    @Override
    public void updateRoomParam(Param param) {
        if (param == null) {
            return;
        }
        onNavClose();

        new Handler(Looper.getMainLooper()).postDelayed(() -> openClassRoom(param), 1000);
    }

    @Override
    public void onOpenUrl(String url) {
        RouterConstants.INSTANCE.navigate(this, url, new Param());
        finish();
    }

    @Override
    public void onLeaveClassInfo(Param param) {
        // Kept for routeOpenUrl.
        this.pageParam = param;
    }

    /**
     * Keys here are lowercase: classtype, lessonid, prepareid and isparent. Class type 0 opens a
     * single class through the builder route from this activity; 5 opens a preview classroom from
     * the top activity; any other type opens nothing.
     */
    private void openClassRoom(Param param) {
        int classType = param.getInt("classtype");

        Param parameter = new Param();
        parameter.put("lessonId", param.getLong("lessonid"));
        parameter.put("extra", param.getString("extra", ""));

        if (classType == 0) {
            parameter.put("courseType", CourseType.kSingleClass.value());
            parameter.put("isParent", param.getBoolean("isparent", false));
            RouterConstants.INSTANCE.navigate(this, "/classroom/service/classroom/builder", parameter);
        } else if (classType == 5) {
            parameter.put("previewId", param.getLong("prepareid"));
            parameter.put("classroomType", 5);
            RouterConstants.INSTANCE.navigate(getTopActivity(), "/classroom/service/open/classroom", parameter);
        }
    }

    @Override
    public void requestRoomState(int packageId, IWebBridge.Callback callback) {
        OfflinePackageHelper.downloadProject(packageId, new OfflinePackageHelper.OfflinePkgCallback() {
            @Override
            public void onReady(String projectPath, String projectName) {
                Param param = new Param();
                param.put("projectPath", projectPath);
                param.put("projectName", projectName);
                callback.onSuccess(param);
            }

            @Override
            public void onError(String message) {
                callback.onFailure(new IWebBridge.Error("offline_package", message, -1));
            }
        });
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        return HttpInterceptor.getInstance().intercept(chain);
    }

    @Override
    public void onShare(@NonNull WebViewShareParams webViewShareParams, Bitmap bitmap, WXMiniProgramObject wxMiniProgramObject, String title,
                        IWebBridge.OnShareReturnListener onShareReturnListener, ViewModuleShare.WXMediaType oosType) {

        SharePanelHelper.getInstance().shareWebPage(this, webViewShareParams, wxMiniProgramObject, title, onShareReturnListener, oosType);
    }

    @Override
    public void onShareToWeChat(String title, String text, String iconUrl, String link, String unused,
                                ViewModuleShare.WXMediaType type, IWebBridge.OnShareReturnListener onShareReturnListener) {

        SharePanelHelper.getInstance().shareImageFile(this, title, text, iconUrl, link, unused, type, onShareReturnListener);
    }

    @Override
    public long getPanelId() {
        return 0;
    }

    @Override
    public void onOpenGreatMoments(long classId, long teacherId, long studentId, long nMoment) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            updateImmersionMode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.getInstance().onRequestPermissionsResult(permissions, grantResults);
        PermissionUtil.INSTANCE.onRequestPermissionsResult(permissions, grantResults);
        RTCEngine rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.onPermissionResult(permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs on every resume; reportDeviceStatus itself limits how often a request goes out.
        reportDeviceStatus(this);
    }

    /**
     * Sends the OS version, maker and model, and total RAM to the device check endpoint. The
     * request is skipped once a response has been handled for the current account; a different
     * account clears that flag. The flag is set only in handleDeviceStatusResult, and a JSON error
     * drops the report.
     */
    public static void reportDeviceStatus(Activity context) {
        if (context == null) {
            return;
        }

        String currentAccountId = String.valueOf(AppInstanceHelper.getInstance().getAccountId());
        if (!TextUtils.equals(lastDeviceCheckAccountId, currentAccountId)) {
            hasSentDeviceStatus = false;
        }

        if (hasSentDeviceStatus) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("os", "Android " + Build.VERSION.RELEASE);
            params.put("device", Build.MANUFACTURER + " " + Build.MODEL);

            ActivityManager activityManager = (ActivityManager) ContextUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            params.put("ram", memoryInfo.totalMem);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The request is tied to the activity's lifecycle owner.
        new HttpTaskBuilder("/rtc/status/device/check")
                .setParams(params)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(httpTask -> handleDeviceStatusResult(context, httpTask))
                .execute();
    }

    /**
     * Marks the check done for the current account whatever the outcome. A successful reply whose
     * ent has ok false and non-empty tips shows that text in a dialog closed only by its confirm
     * button; ok true, a missing ent or empty tips show nothing.
     */
    private static void handleDeviceStatusResult(Activity context, HttpTask httpTask) {
        hasSentDeviceStatus = true;
        lastDeviceCheckAccountId = String.valueOf(AppInstanceHelper.getInstance().getAccountId());

        HttpEngine.Result result = httpTask.result;
        if (result.success) {
            JSONObject ent = result.data.optJSONObject("ent");
            if (ent != null) {
                boolean ok = ent.optBoolean("ok");
                String tips = ent.optString("tips");
                if (!ok && !TextUtils.isEmpty(tips)) {
                    SDAlertDlg sdAlertDlg = SDAlertDlg.showDlg(tips, context, null);
                    if (sdAlertDlg != null) {
                        sdAlertDlg.setButtonStyle(1);

                        sdAlertDlg.setCancelable(false);
                        // Overseas builds use a fixed English label.
                        sdAlertDlg.setConfirmText(AppInstanceHelper.isOverseas() ? "Got it" : context.getString(R.string.app_base_ok));
                        sdAlertDlg.setConfirmTextColor(com.obvalia.talk.baseui.R.color.base_ui_text_color);
                        sdAlertDlg.setCanceledOnTouchOutside(false);
                        sdAlertDlg.show();
                    }
                }
            }
        }

    }

    @CallSuper
    public void onEventMainThread(@NotNull Event event) {
        if (BaseEventType.DESTROY_ALL_ACTIVITIES == event.getType()) {
            finish();
        }
    }

    protected void updateImmersionMode() {
        // Skipped only when the device is detected as a pad while BaseApp.isPad is false.
        if (BaseApp.isPad() || !AndroidPlatformUtil.isPad(this)) {
            ImmersionUtil.INSTANCE.setImmersive(this);
        }
    }

    @CallSuper
    public synchronized void onRoomStatusChanged(boolean joined, int state) {
    }

    /**
     * Beauty levels stay 0 unless this is a kid course in the overseas app, which gets whitening
     * 0.8 and red 0.2. The render is built with the current videoSource, stored in faceRender,
     * given this activity as log listener and linked to the FaceUnity manager when
     * getFaceUnityManager returns one.
     */
    public IFaceRender createFaceRender(boolean frontCamera) {
        float whiteningLevel = 0.0f;
        float redLevel = 0.0f;

        if (KidDefinition.isKidCourse(NewClassRoomHelper.kid) && AppInstanceHelper.isOverseas()) {
            whiteningLevel = 0.8f;
            redLevel = 0.2f;
        }

        faceRender = NewClassRoomHelper.createFaceRender(this, AppInstanceHelper.getInstance().getAppType(),
                frontCamera, this, new FaceRenderCallback(this),
                this, videoSource, whiteningLevel, redLevel);

        if (faceRender != null) {
            faceRender.setFaceLogListener(this);
        }

        OnFaceUnityControlManager faceUnityControlManager = getFaceUnityManager();
        if (faceUnityControlManager != null) {
            faceUnityControlManager.setOnFaceUnityControlListener(faceRender);
        }

        return faceRender;
    }

    @androidx.annotation.Nullable
    public OnFaceUnityControlManager getFaceUnityManager() {
        return null;
    }

    protected boolean shouldUseExoPlayer() {
        // A saved flag wins; without one, ExoPlayer is used except on EMUI or when
        // DeviceUtils.isEebbkDevice is true.
        return SPUtil.getBoolean("play_media_use_exoplayer", !(RomUtil.isEmui() || DeviceUtils.INSTANCE.isEebbkDevice()));
    }

    /**
     * Opens the route named in the page info stored by onLeaveClassInfo, passing the whole param
     * along; nothing happens when there is no param or the route is empty.
     */
    protected void routeOpenUrl(){
        if (pageParam != null) {
            JSONObject pageInfo = pageParam.toJSONObject();
            if (pageInfo != null){
                String route = pageInfo.optString("route");
                if (!TextUtils.isEmpty(route)){
                    Route.instance().openUrl(this, route, pageParam);
                }
            }
        }
    }

    public Activity getTopActivity() {
        return ActivityProvider.getInstance().getTopActivity();
    }

    protected boolean showBlackStatusBar() {
        return true;
    }

    protected boolean hideStatusBar() {
        return false;
    }

    protected boolean needMonitorKeyboard() {
        return false;
    }

    public void startDataUploader() {
        // Stops any running uploader first, so at most one runs; ClassRoomCallback starts it on a
        // successful join and stops it after an exit attempt.
        stopDataUploader();

        rtcDataUploader = new RtcDataUploader(this, userId, getSceneId()).start2();
    }

    public void stopDataUploader() {
        if (rtcDataUploader != null) {
            rtcDataUploader.stop();
            rtcDataUploader = null;
        }
    }

    /**
     * Resets TKLog state and reposts itself, giving a 60 s cycle that only releaseResources stops.
     */
    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            TKLog.resetState();
            mainHandler.postDelayed(this, 60 * 1000);
        }
    };

    @Override
    public void onPanelMessage(String message) {

    }

    /**
     * Reports one join or exit attempt back to the page. resultTime guards a single answer: 0
     * means none yet, a timestamp means success or failure was delivered, and -1 means the join
     * timeout fired, after which later results are still logged but no longer sent.
     */
    public class ClassRoomCallback implements RtcCallback, Runnable {
        private long resultTime;
        private final Param logParam = new Param();
        private IWebBridge.Callback callback;
        private final boolean isExit;
        private final long roomId;
        private final long userId;
        private final String channelName;
        private final boolean useWorkerUpload;

        /**
         * A join attempt posts this object as a 15 s timeout on mainHandler, creating a
         * main-looper handler if releaseResources has cleared it and otherwise removing an earlier
         * post of this same object. An exit attempt posts no timeout.
         */
        ClassRoomCallback(long roomId, long userId, String channelName, boolean isExit, IWebBridge.Callback callback) {
            this.callback = callback;
            this.isExit = isExit;
            this.roomId = roomId;
            this.userId = userId;
            this.channelName = channelName;
            if (!isExit) {
                Handler handler = ClassRoomBaseActivity.this.mainHandler;
                if (handler == null) {
                    ClassRoomBaseActivity.this.mainHandler = new Handler(Looper.getMainLooper());
                } else {
                    handler.removeCallbacks(this);
                }
                // 进房超时检测
                ClassRoomBaseActivity.this.mainHandler.postDelayed(this, 15000L);
                TKLog.reportCustomSimple("client_start_join_room", NewClassRoomHelper.fillRoomParams(null));
            } else {
                TKLog.reportCustomSimple("client_start_exit_room", NewClassRoomHelper.fillRoomParams(null));
            }
            // The upload path is fixed when the attempt starts and logged with the exit result.
            useWorkerUpload = FunctionGray.isEnabled("use_worker_upload_rtc_sdk_log", false);
            logParam.put("UseWorkerUploadRtcSdkLog", useWorkerUpload);
        }

        @Override
        public void onSuccess(Param param) {
            if (isExit) {
                if (useWorkerUpload) {
                    UploadRtcSdkLogWorkerKt.enqueueUploadRequest(channelName, userId, roomId);
                } else {
                    SdkLogUploadHelper.INSTANCE.uploadLogs(channelName, userId, roomId);
                }
                ClassRoomBaseActivity.this.stopDataUploader();
                TKLog.reportCustomSimple("client_exit_room_success", NewClassRoomHelper.fillRoomParams(logParam));
            } else {
                TKLog.reportCustomSimple("client_join_room_success", NewClassRoomHelper.fillRoomParams(null));
                ClassRoomBaseActivity.this.startDataUploader();
            }
            // The callback is cleared after the first answer, so a later success or failure for
            // the same attempt does not answer twice.
            if (callback != null && -1L != resultTime) {
                resultTime = System.currentTimeMillis();
                callback.onSuccess(param);
                callback = null;
            }
        }

        @Override
        public void onFailure(String source, String message, int code) {
            if (isExit) {
                if (useWorkerUpload) {
                    UploadRtcSdkLogWorkerKt.enqueueUploadRequest(channelName, userId, this.roomId);
                } else {
                    SdkLogUploadHelper.INSTANCE.uploadLogs(channelName, userId, this.roomId);
                }
                ClassRoomBaseActivity.this.stopDataUploader();
                TKLog.reportCustomSimple("client_exit_room_fail", NewClassRoomHelper.fillRoomParams(logParam));
            } else {
                TKLog.reportCustomSimple("client_join_room_fail", NewClassRoomHelper.fillRoomParams(null));
            }
            if (callback != null && -1L != resultTime) {
                resultTime = System.currentTimeMillis();
                IWebBridge.Error error = new IWebBridge.Error(source, message, code);
                callback.onFailure(error);
                callback = null;
            }
        }

        @Override
        public void run() {
            if (resultTime <= 0L) {
                resultTime = -1L;
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("errorCode", -1);
                        object.put("vendor", RTCEngineFactory.getInstance().getVendor());
                    } catch (Throwable e) {}
                    callback.onFailure(new IWebBridge.Error("rtc", "Join room timeout.", object, -1));
                    callback = null;
                } else {
                    TKLog.reportMessageSimple("rtc", "join room: callback is null");
                }
                TKLog.reportCustomSimple("client_join_room_timeout", NewClassRoomHelper.fillRoomParams(null));
            }
        }
    }
}
