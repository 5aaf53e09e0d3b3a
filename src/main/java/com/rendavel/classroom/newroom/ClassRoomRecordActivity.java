/*
 * Runs the recording classroom: initData copies intent extras into fields and, unless a test URL
 * is given, into the static NewClassRoomHelper fields; registerListeners then hooks this activity
 * into the web bridge and loads the page from getUrl. The page describes each participant through
 * getUserViewType, which places a RecordUserView overlay and records the stream id. createRoom
 * builds an RTC engine and, once initSdk reports success, binds render views into the overlays
 * that exist at that moment and joins the room with that stream id, so overlays have to be
 * described before the engine is ready to get video. releaseResources leaves the room, stops both
 * pings and clears the offline-package emergency listener.
 */
package com.rendavel.classroom.newroom;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.gray.FunctionGray;
import cn.cydevex.offlinepackage.OfflinePkgManager;
import cn.cydevex.web.IWebBridge;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.classroom.R;
import com.rendavel.classroom.base.bridge.WebBridgeRegister;
import com.rendavel.classroom.base.bridge.callback.InitUserViewCallback;
import com.rendavel.classroom.base.bridge.callback.RecordUserViewCallback;
import com.rendavel.classroom.base.helper.NewClassRoomHelper;
import com.rendavel.classroom.newroom.widgets.InputTextPopupWindow;
import com.rendavel.classroom.newroom.widgets.RecordUserView;
import com.rendavel.classroom.performance.PingHelper;
import com.rendavel.onlineclass.helper.HttpInterceptor;
import com.rendavel.face.interfaces.IFaceRender;
import com.rendavel.rtc.rtc.RTCEngine;
import com.rendavel.rtc.rtc.RTCEngineFactory;
import com.rendavel.rtc.rtc.model.JoinRoomOptions;
import com.rendavel.rtc.rtc.model.RtcEngineOptions;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.baselogic.utils.ping.Ping;
import com.obvalia.log.TKLog;
import com.obvalia.talk.baseservice.service.ClassRoomService;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

@Route(path = "/onlineclass/classroom/record")
public class ClassRoomRecordActivity extends ClassRoomMediaPlayerActivity
        implements RecordUserViewCallback, InitUserViewCallback {

    private long kidId;
    private long rewId;
    private long taskId;
    private long courseId;

    private int roomType;
    private String testUrl;
    private String projectPath;
    /**
     * Network probes built in onCreate; releaseResources releases them and sets them to null so a
     * second release skips them.
     */
    private Ping pingBaidu;
    private Ping pingGoogle;

    private InputTextPopupWindow inputPopup;
    /**
     * Overlays keyed by uid; show*, onUserViewChanged and bindUserViews all look users up here,
     * and unknown uids are ignored.
     */
    private final LongSparseArray<RecordUserView> userViews = new LongSparseArray<>();
    /**
     * Kept in a field so the same listener instance is registered in getUrl; an emergency stop
     * leaves the room.
     */
    private final OfflinePkgManager.OPEmergencyListener emergencyListener = this::onEmergencyStop;


    /**
     * Inflates into contentContainer and stores the view; a repeated uid replaces the earlier map
     * entry.
     */
    private RecordUserView createUserView(long uid) {
        RecordUserView view = RecordUserView.inflateView(this, contentContainer);
        userViews.put(uid, view);
        view.setUserId(uid);
        return view;
    }

    private int setUserViewFromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject jsonLocation = jsonObject.optJSONObject("location");
            long uid = jsonObject.optLong("uid");
            // Every call overwrites roomToken, so the last described user's streamID is the one
            // joinRoom uses.
            roomToken = jsonObject.optString("streamID");
            // Without a location object no overlay is created, but roomToken has already been
            // updated.
            if (jsonLocation != null) {
                int width = jsonLocation.optInt("width");
                int height = jsonLocation.optInt("height");
                int left = jsonLocation.optInt("left");
                int top = jsonLocation.optInt("top");
                RecordUserView userView = createUserView(uid);
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
                param.leftMargin = left;
                param.topMargin = top;
                userView.setLayoutParams(param);

                TKLog.logInfo("classroom", String.format(Locale.getDefault(), "setUserView uid: %d, location: %s", uid, jsonLocation.toString()));
                // The values are ints, so left < 0.1 means left <= 0: left 0 logs the warning
                // while left 1 does not. The view is still added either way.
                if (width < 10 || height < 10 || left < 0.1 || top < 0.1) {
                    TKLog.warn("classroom", String.format(Locale.getDefault(), "setUserView invalid view uid: %d, location: %s", uid, jsonLocation.toString()));
                }

                // Only positive uids are registered with videoViewManagers; a uid of 0 still gets
                // an overlay.
                if (uid > 0) {
                    videoViewManagers.put(uid, userView);
                }

                userView.setCornerSize(3, new ColorDrawable(ResourcesUtils.getColor(this, R.color.record_user_view_corner)));
                contentContainer.addView(userView);
            }
        }

        // Always 0; getUserViewType returns -1 only for null JSON.
        return 0;
    }

    private void onRtcInitResult(
            RtcEngineOptions options, String key, boolean preview,
            IWebBridge.Callback callback, int vendor, boolean success) {
        // Local audio and video are switched off before joining, and the render views must be
        // bound before joinRoom so each stream has a target. The room id is userId, which
        // createRoom may have replaced.
        if (success) {
            rtcEngine.setSpeakerphone(true);
            rtcEngine.addEventHandler(this);
            rtcEngine.setLocalAudioEnabled(false);
            rtcEngine.setLocalVideoEnabled(false);

            IFaceRender localFaceView = createFaceRender(options.useCameraEngine());
            rtcEngine.setFaceRender(localFaceView);
            bindUserViews(rtcEngine, options);
            rtcEngine.setVideoProfile(3);
            restoreVolumes();

            JoinRoomOptions joinRoomOptions = new JoinRoomOptions.Builder()
                    .setUserId(localUid).setRoomId(userId).setStreamId(roomToken)
                    .setRoomKey(key).setPreview(preview)
                    .setIgnoredFocus(FunctionGray.isEnabled("ignore_audio_focus", false))
                    .build();

            rtcEngine.joinRoom(joinRoomOptions, new ClassRoomCallback(
                    localUid, userId, rtcEngine.getLogPath(), false, callback));
        } else {
            // With no callback an init failure is not reported anywhere.
            if (null == callback) {
                return;
            }

            JSONObject extra = new JSONObject();
            try {
                extra.put("vendor", vendor);
            } catch (Throwable ignored) {

            }
            // The failing vendor goes into the error's extra data with code -1; a failure to build
            // the extra still sends the error without it.
            callback.onFailure(new IWebBridge.Error("rtc", "Fail to init sdk.", extra, -1));
        }
    }

    private void notifyInputText(String content) {
        // Empty text is dropped, as is any text arriving before the bridge exists.
        if (!TextUtils.isEmpty(content) && webBridgeRegister != null) {
            webBridgeRegister.notifyInputText(content);
        }
    }

    private void launchClassRoom() {
        ClassRoomService service = (ClassRoomService) ARouter.getInstance()
                .build("/classroom/service/classroom")
                .navigation();
        if (service != null) {
            // Restarts the record room with the same ids taken from the current fields.
            service.enterClassRoomRecord(RendaVelBaseActivity.Companion.getFrontActivity(),
                    courseId, kidId, rewId, taskId, lessonId, userId, false);
        }
    }

    private String getUrl() {
        String path;

        // An empty project path returns "" and skips registering the emergency listener.
        if (TextUtils.isEmpty(projectPath)) {
            return "";
        }

        if (projectPath.startsWith("http") || projectPath.startsWith("file")) {
            path = projectPath;
        } else {
            File file = new File(projectPath);
            path = Uri.fromFile(file).toString();
        }

        StringBuilder builder = new StringBuilder();
        builder.append("%s?");

        // Replay mode comes from the intent extra, but a sceneId containing "replay" overrides it.
        if (!TextUtils.isEmpty(sceneId)) {
            if (sceneId.startsWith("?")) {
                roomKey = path + sceneId;
            } else {
                roomKey = path + "?" + sceneId;
            }
            isLocalMediaMode = !TextUtils.isEmpty(roomKey) && roomKey.contains("replay");
        } else if (BaseApp.isStudentApp()) {
            builder.append("lessonid=%d&kid=%d&cid=%d&roomid=%d&rewid=%d");
            if (isLocalMediaMode) {
                builder.append("#/replay");
            } else {
                builder.append("#/student");
            }
            roomKey = String.format(Locale.US, builder.toString(),
                    path, lessonId, kidId, courseId, userId, rewId);
        } else if (BaseApp.isTeacherApp()) {
            builder.append("rtype=%d&kid=%d&cid=%d&taskid=%d&rewid=%d#/teacher");
            roomKey = String.format(Locale.US, builder.toString(),
                    path, roomType, kidId, courseId, taskId, rewId);
        }

        // If in replay mode, we don't need EmergencyStop.
        if (!isLocalMediaMode) {
            OfflinePkgManager.setEmergencyListener(logTag, emergencyListener);
        }

        return roomKey;
    }

    private void showInputPopup(String hint) {
        // Hint and listener are set only when the popup is first created; later hints are ignored.
        if (inputPopup == null) {
            inputPopup = new InputTextPopupWindow(this);
            inputPopup.setHintText(hint);
            inputPopup.setOnActionListener(this::notifyInputText);
        }

        inputPopup.showPopup();
    }

    private void bindUserViews(RTCEngine rtcEngine, RtcEngineOptions options) {
        if (rtcEngine == null || userViews == null) {
            TKLog.logInfo("classroom",
                    "rtcEngine or mUserViews invalid");
            return;
        }

        // Walks the overlays by index; localUid gets the local preview and every other uid a
        // remote view. Overlays added after this call get no render view here.
        for (int iter = 0; iter < userViews.size(); ++iter) {
            long uid = userViews.keyAt(iter);
            RecordUserView userView = userViews.valueAt(iter);

            View cameraView = rtcEngine.createRenderView(options.useCameraEngine(), NewClassRoomHelper.isNewVideoSystemEnabled());
            userView.setUpVideoView(cameraView);
            renderViews.put(uid, cameraView);

            if (localUid == uid) {
                this.rtcEngine.setLocalView(cameraView);
            } else {
                this.rtcEngine.setRemoteView(cameraView, uid);
            }
        }
    }

    @Override
    public void onPanelMessage(String message) {
        showInputPopup(message);
    }

    @Override
    public void showInfoView(long uid, boolean visible) {
        if (userViews != null) {
            RecordUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setOnlineCountVisible(visible);
            }
        }
    }

    @Override
    public void joinRoomDefault(IWebBridge.Callback callback) {
        if (rtcEngine != null) {
            // The engine field is kept after leaving; isFrontCamera is reset even when no engine
            // exists. releaseResources passes a null callback.
            rtcEngine.leaveRoom(userId, new ClassRoomCallback(
                    localUid, userId, rtcEngine.getLogPath(), true, callback));
            rtcEngine.removeEventHandler(this);
        }

        isFrontCamera = false;
    }

    @Override
    public void createRoom(long vendorSdkAppId, int vendor, int quality,
                         String key, boolean preview, IWebBridge.Callback callback) {
        // In the teacher app a non-zero vendor app id replaces userId, which later becomes the
        // joined room id and is passed on when relaunching.
        if (BaseApp.isTeacherApp() && vendorSdkAppId != 0) {
            userId = vendorSdkAppId;
        }
        RTCEngineFactory.getInstance().setVendor(vendor);

        // Each call creates a new engine. key becomes the engine's app id.
        rtcEngine = RTCEngineFactory.getInstance().createEngine();
        rtcEngine.setAppId(key);
        // The camera is marked rotated only when this device model is listed in the online config;
        // the camera engine is always off here.
        RtcEngineOptions options = new RtcEngineOptions.Builder(this, vendor)
                .setBitrate(quality)
                .setDataCollectedCallback(this)
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .setCameraRotated(OnlineConfig.getInstance().getCameraRotateDevices().contains(Build.MODEL))
                .setUserId(String.valueOf(AccountImpl.getCurrentAccount().getUserId()))
                .setUserName(AccountImpl.getCurrentAccount().getName())
                .setRotation(getWindowManager().getDefaultDisplay().getRotation())
                .setUseCameraEngine(false)
                .setMagicWindow(NewClassRoomHelper.isHwMultiWindow(this))
                .setVendorKey(key)
                .setCheckRunnable(BaseApp.isTeacherApp())
                .build();

        // Initialisation is asynchronous; the room is joined from onRtcInitResult after it
        // reports.
        rtcEngine.initSdk(options, success -> onRtcInitResult(
                options, key, preview, callback, vendor, success));
    }

    @Override
    public void leaveRoom() {
        // Unlike leaving the prepare screen, the relaunch is always scheduled, 2000 ms later on
        // the main looper.
        finish();

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            launchClassRoom();
        }, 2000);
    }

    @Override
    public void showRecordUser(long uid, String count) {
        if (userViews != null) {
            RecordUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setOnlineCount(count);
            }
        }
    }

    @Override
    public void showVideoView(long uid, boolean visible) {
        if (userViews != null) {
            RecordUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setVideoViewVisible(visible);
            }
        }
    }

    @Override
    public void showPosterView(long uid, boolean isOpen) {
        if (userViews != null) {
            RecordUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setAvatarVisible(isOpen);
            }
        }
    }

    @Override
    public int getUserViewType(JSONObject jsonObject) {
        return jsonObject == null ? -1 : setUserViewFromJson(jsonObject);
    }

    @Override
    public boolean initData() {
        lessonId = getIntent().getLongExtra("lessonId", 0);
        kidId = getIntent().getLongExtra("kid", 0);
        // The "roomId" extra is stored in userId, which serves as the RTC room id and the roomid
        // query value.
        userId = getIntent().getLongExtra("roomId", 0);
        rewId = getIntent().getLongExtra("rewId", 0);
        taskId = getIntent().getLongExtra("taskId", 0);
        courseId = getIntent().getLongExtra("cid", 0);
        isLocalMediaMode = getIntent().getBooleanExtra("playback", false);
        sceneId = getIntent().getStringExtra("extra");
        logTag = getIntent().getStringExtra("project_name");
        projectPath = getIntent().getStringExtra("project_path");
        testUrl = getIntent().getStringExtra("test_url");
        roomType = getIntent().getIntExtra("rtype", 0);

        // With a test URL the static helper fields keep whatever values they held before.
        if (!TextUtils.isEmpty(testUrl)) {
            return true;
        }

        // Students publish room and lesson ids, teachers publish the task id; both publish cid,
        // rewId and kid.
        if (BaseApp.isStudentApp()) {
            NewClassRoomHelper.roomId = userId;
            NewClassRoomHelper.lessonId = lessonId;
            NewClassRoomHelper.kid = kidId;
            NewClassRoomHelper.rewId = rewId;
            NewClassRoomHelper.cid = courseId;
        } else {
            NewClassRoomHelper.taskId = taskId;
            NewClassRoomHelper.cid = courseId;
            NewClassRoomHelper.rewId = rewId;
            NewClassRoomHelper.kid = kidId;
        }

        return true;
    }

    @Override
    protected boolean hideStatusBar() {
        return true;
    }

    @Override
    protected boolean isScreenLandscape() {
        return true;
    }

    @Override
    protected boolean needMonitorKeyboard() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is set before super.onCreate so the window flag is in place before content is
        // created.
        if (BaseApp.isStudentApp()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);

        // Built after super.onCreate so they receive the web bridge as it stands at that point.
        pingBaidu = PingHelper.Companion.createPing("www.baidu.com", 4, webBridgeRegister);
        pingGoogle = PingHelper.Companion.createPing("www.google.com", 4, webBridgeRegister);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to the web page, whose answer decides whether the key is consumed.
            return webBridgeRegister != null ?
                    webBridgeRegister.dispatchBackPressed() : super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onKeyboardStateChange(boolean isKeyboardShown) {
        // Dismisses the input popup when the keyboard closes; the parent's handler is not called.
        if (inputPopup != null && inputPopup.isShowing() && !isKeyboardShown) {
            inputPopup.dismiss();
        }
    }

    @Override
    public void onNavClose() {
        routeOpenUrl();
        super.onNavClose();
    }

    @Override
    protected boolean shouldUseExoPlayer() {
        return true;
    }

    @Override
    public void releaseResources() {
        // Leaving uses a null callback, so the result is not reported to the page.
        super.releaseResources();
        joinRoomDefault(null);

        if (pingBaidu != null) {
            pingBaidu.release();
            pingBaidu = null;
        }

        if (pingGoogle != null) {
            pingGoogle.release();
            pingGoogle = null;
        }

        TKLog.resetState();
        OfflinePkgManager.clearEmergencyListener();
        // Request interception is switched off when the room is released.
        HttpInterceptor.getInstance().setEnabled(false);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        // Callbacks are attached before the page loads so bridge calls made during loading reach
        // this activity.
        if (webBridgeRegister != null) {
            webBridgeRegister.setRecordUserViewCallback(this);
            webBridgeRegister.setUserViewCallback(this);
        }

        webView.disableLongClick();
        // A non-empty test URL is loaded as it is; otherwise getUrl builds the address and may
        // register the emergency listener.
        String url = (TextUtils.isEmpty(testUrl)) ? getUrl() : testUrl;
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl(webView, url);
        webView.setBackgroundColor(getResources().getColor(R.color.record_web_view_background));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_class_room_record;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onUserViewChanged(long uid, String url) {
        if (userViews != null) {
            RecordUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setUserAvatar(url);
            }
        }
    }

    @Override
    public int getSceneId() {
        return 4;
    }

    /**
     * The log path is ignored; leaving finishes the activity and relaunches the room after two
     * seconds.
     */
    private void onEmergencyStop(String logPath) {
        leaveRoom();
    }
}
