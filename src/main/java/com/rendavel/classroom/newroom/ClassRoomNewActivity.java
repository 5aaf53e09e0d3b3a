/*
 * Runs a one-on-one classroom screen in which a web page, loaded from a URL built in initData,
 * drives native video tiles and an RTC session through bridge callbacks. Each participant uid maps
 * to a ClassRoomDragView handle in dragViews and a ClassRoomUserView in userViews. Both sit in a
 * CornerFrameLayout container stacked below the AR control view. Per-user size and shape overrides
 * live in userScales and userSquareStates, with defaultScale and defaultSquareView as fallbacks.
 * createRoom joins as the local user and enterRoom joins as a viewer keyed by a timestamp; each
 * engine's init callback wires render views into the tiles before joining. releaseResources leaves
 * the room and sets both view maps to null, which is why many later callbacks check for null maps.
 */
package com.rendavel.classroom.newroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.gray.FunctionGray;
import cn.cydevex.offlinepackage.OfflinePkgManager;
import cn.cydevex.ui.ViewUtil;
import cn.cydevex.ui.widget.CornerFrameLayout;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.web.IWebBridge;
import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.Chat;
import cn.weldalor.im.chat.ChatEventType;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.ChatMessageType;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.classroom.R;
import com.rendavel.classroom.base.bridge.ClassRoomActionRegister;
import com.rendavel.classroom.base.bridge.callback.AfterClassInfoCallback;
import com.rendavel.classroom.base.bridge.callback.InitClassLessonInfoCallback;
import com.rendavel.classroom.base.bridge.callback.InitDragVideoCallback;
import com.rendavel.classroom.base.bridge.callback.InitUserVideoCallback;
import com.rendavel.classroom.base.bridge.callback.InitUserViewCallback;
import com.rendavel.classroom.base.bridge.callback.OpenHelpDialogCallback;
import com.rendavel.classroom.base.bridge.callback.OpenReportDialogCallback;
import com.rendavel.classroom.base.bridge.callback.RemindClassCallback;
import com.rendavel.classroom.base.bridge.callback.SelectImageCallback;
import com.rendavel.classroom.base.helper.MediaHelper;
import com.rendavel.classroom.base.helper.NewClassRoomHelper;
import com.rendavel.classroom.base.helper.NewClassRoomLargeHelper;
import com.rendavel.classroom.base.model.AlertDialogInfo;
import com.rendavel.classroom.base.model.DragAreaInfo;
import com.rendavel.classroom.base.model.UserViewStyle;
import com.rendavel.classroom.base.player.MediaPlayer;
import com.rendavel.classroom.base.utils.ViewUtils;
import com.rendavel.classroom.base.widgets.ClassRoomCommonView;
import com.rendavel.classroom.builder.ClassroomOperation;
import com.rendavel.classroom.faceunity.ar.ARControlView;
import com.rendavel.classroom.faceunity.manager.OnFaceUnityControlManager;
import com.rendavel.classroom.helper.SharePanelHelper;
import com.rendavel.classroom.level.SelectClassCourseLevelDialog;
import com.rendavel.classroom.newroom.helper.SendStarHelper;
import com.rendavel.classroom.newroom.helper.SystemMemoryHelper;
import com.rendavel.classroom.newroom.model.Abnormal;
import com.rendavel.classroom.newroom.model.FaceTestConfig;
import com.rendavel.classroom.newroom.operation.ClassRoomHelpOperation;
import com.rendavel.classroom.newroom.viewmodel.ClassroomViewModel;
import com.rendavel.classroom.performance.AbnormalityMonitor;
import com.rendavel.classroom.performance.PingHelper;
import com.rendavel.onlineclass.classroom.listener.IUserInfoView;
import com.rendavel.onlineclass.classroom.listener.ViewClickListener;
import com.rendavel.onlineclass.classroom.listener.ViewTouchListener;
import com.rendavel.onlineclass.classroom.model.LessonInfo;
import com.rendavel.onlineclass.classroom.model.NetWorkStatus;
import com.rendavel.onlineclass.classroom.presenter.ClassroomContract;
import com.rendavel.onlineclass.classroom.presenter.ClassroomPresenter;
import com.rendavel.onlineclass.dialog.AbsentDialog;
import com.rendavel.onlineclass.dialog.AttentionDialog;
import com.rendavel.onlineclass.dialog.ClassroomHelpDialog;

import com.rendavel.onlineclass.dialog.TeacherAbnormalDialog;
import com.rendavel.onlineclass.dialog.WarningListDialog;
import com.rendavel.onlineclass.helper.ClassRoomDilaogHelper;
import com.rendavel.onlineclass.helper.HttpInterceptor;
import com.rendavel.onlineclass.helper.ScreenCaptureHelper;
import com.rendavel.onlineclass.helper.VideoLogHelper;
import com.rendavel.onlineclass.resourcemanage.ClassCourseLevelDataManager;
import java.util.HashMap;
import com.rendavel.onlineclass.widgets.ClassRoomDragView;
import com.rendavel.onlineclass.widgets.ClassRoomUserView;
import com.rendavel.rtc.callback.RtcCallback;
import com.rendavel.rtc.camerakit.render.FISORenderView;
import com.rendavel.rtc.rtc.RTCEngine;
import com.rendavel.rtc.rtc.RTCEngineFactory;
import com.rendavel.rtc.rtc.RTCHelper;
import com.rendavel.rtc.rtc.model.JoinRoomOptions;
import com.rendavel.rtc.rtc.model.RtcEngineOptions;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.popup.IPopupTypeJudge;
import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.baselogic.utils.ping.Ping;
import com.obvalia.baselogic.utils.ping.PingResult;
import com.obvalia.course.base.CoursePurchase;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.image.InnerPhoto;
import com.obvalia.image.MemberInfo;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.talk.baseservice.course.ClassCourseLevel;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.service.ClassRoomService;
import com.obvalia.talk.baseservice.service.HighLightService;
import com.obvalia.talk.baseservice.service.PictureService;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.Event;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.SPUtil;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the bridge callback interfaces the web page and drag views call into. Most callbacks
 * look up the tile by uid and return quietly when no tile exists for it.
 */
@Route(path = "/onlineclass/classroom/1v1")
public class ClassRoomNewActivity extends ClassRoomMediaPlayerActivity implements RemindClassCallback, SelectImageCallback,
        OpenHelpDialogCallback, OpenReportDialogCallback, AfterClassInfoCallback, ClassRoomDragView.Callback, ClassRoomUserView.OnChangeLevelClick, ClassroomContract.View, IPopupTypeJudge, InitClassLessonInfoCallback, InitDragVideoCallback, InitUserVideoCallback, InitUserViewCallback {
    /**
     * Passed on whenever the classroom is reopened through the builder route, and used to pick the
     * "parent" route in the classroom URL. It is read from the "parent" extra and cleared by a
     * classtype 0 room switch.
     */
    protected boolean isParent;

    //the draggable area of the user views
    private DragAreaInfo dragAreaInfo;

    //view touch listener
    protected ViewTouchListener touchListener;

    //the view overlayer
    View overlayView;

    //the user star list
    ListView starListView;

    /**
     * Per-uid tile size, as a fraction of the drag area width, recorded by onVideoDragged. Users
     * missing from this map fall back to defaultScale.
     */
    private final Map<Long, Float> userScales = new HashMap<>();
    /**
     * Drag handles keyed by member uid. They are filled together with userViews when tiles are
     * created, emptied by clearSliders, and set to null in releaseResources.
     */
    protected Map<Long, ClassRoomDragView> dragViews = new HashMap<>();

    /**
     * User tiles keyed by member uid, the main lookup for almost every bridge callback. The map
     * becomes null after releaseResources, so callers that may run late check it first.
     */
    protected Map<Long, ClassRoomUserView> userViews = new HashMap<>();

    /**
     * Last remote network status seen in onNetworkUpdate. updateNetworkAbnormal reads it to flag a
     * lost connection.
     */
    private NetWorkStatus networkStatus;

    /**
     * Tile size as a fraction of the drag area width for users with no entry in userScales. A drag
     * reported with uid 0 or below replaces it.
     */
    private float defaultScale = 0.2F;

    /**
     * Shape used when a uid has no entry in userSquareStates. It is set directly by
     * setDragViewSquare for uid 0 or below, and onMemberClick also writes the resolved shape back
     * here.
     */
    private boolean defaultSquareView;

    /**
     * Per-uid square-or-round choice made by setDragViewSquare. It is read back when a tile is
     * moved or its drag handle is opened.
     */
    private final Map<Long, Boolean> userSquareStates = new HashMap<>();

    //true when the engine was joined through the supervise stream
    private boolean joinedAsStream;

    //user click listener
    protected ViewClickListener clickListener = new ViewClickListener();

    /**
     * Created lazily by getHelpOperation and cleared by releaseHelpOperation. It is volatile so
     * the double-checked creation sees a fully built object.
     */
    private volatile ClassRoomHelpOperation helpOperation;

    private LessonInfo lessonInfo;

    /**
     * Saved by showReportDialog so the capture upload callbacks can pass the amounts on to the
     * follow-up dialogs.
     */
    private long payAmount;
    private long payDiscount;

    /**
     * Uid of the member chosen as teacher while tiles are installed. It is used to skip the
     * teacher in setLessonInfo and is passed to problem reports and to the classroom service on
     * close. A value of 0 means no teacher was found.
     */
    private long teacherUid;

    /**
     * Abnormality snapshot created on first use. It is refilled on each ping result and handed to
     * the page through onAppMonitor.
     */
    private Abnormal abnormal;

    private RtcEngineOptions engineOptions;

    /**
     * Created in initData only outside playback mode. Only baiduPing gets a result listener, in
     * registerListeners, and both are stopped in releaseResources and released in onDestroy.
     */
    private Ping baiduPing;
    private Ping googlePing;
    private Handler abnormalHandler;

    private TeacherAbnormalDialog teacherAbnormalDialog;

    private String courseLevelName;
    private String countryEnglish;

    /**
     * Set when getPanelId opens the lesson chat and cleared in onResume. While it is set, incoming
     * chat events for the lesson do not raise the page's unread flag.
     */
    private boolean chatOpened;

    /** The camera-engine mode the current local render view was created in. */
    private boolean isEnabled;

    /** The first camera-engine render view, handed to the video source. */
    private View placeholderView;

    /**
     * Prepare id taken from the "previewId" extra or from a classtype 5 room update. A positive
     * value selects the prepare URL, changes the web background colour and routes Back to
     * onNavClose.
     */
    private long previewIdValue;
    protected long previewId;

    /**
     * Ensures onNavClose opens the classroom service at most once for this activity.
     */
    private boolean navCloseHandled;

    /**
     * Values recorded by onAfterClassInfo that are later passed unchanged to
     * ClassRoomService.openClassRoom from onNavClose.
     */
    private int callType;
    private long itemId;

    private ClassroomPresenter presenter;

    private ClassroomViewModel viewModel;

    private long orderId;

    /**
     * Registered with the offline package manager in buildClassroomUrl. When it fires, the
     * activity closes and reopens the lesson through leaveRoom.
     */
    private final OfflinePkgManager.OPEmergencyListener emergencyListener = projectPath -> onEmergencyExit(projectPath);

    /**
     * Written on whatever thread delivers the face-number result, hence volatile.
     */
    private volatile int pendingCode = 0;

    /**
     * Timer for periodic face-state reports. It is started by scheduleFaceReport and cancelled
     * either by itself after 25 minutes or by joinRoomDefault.
     */
    private Timer reportTimer = null;

    private final ScreenCaptureHelper.ScreenCaptureCompletionCallback screenCaptureCompletionCallback =
            (success, path) -> onScreenCaptured(success, path);

    /**
     * Sum of delays from failed room-status callbacks since the last successful one.
     * onRoomStatusChanged reduces it to a 0 or 1 face-state report.
     */
    private volatile int valueSum = 0;

    /**
     * Double-checked lazy creation. The unlocked null test avoids synchronizing on every call, and
     * the second test inside the lock stops two threads from both creating an instance.
     */
    private ClassRoomHelpOperation getHelpOperation() {
        if (helpOperation == null) {
            synchronized (this) {
                if (helpOperation == null) {
                    helpOperation = new ClassRoomHelpOperation();
                }
            }
        }
        return helpOperation;
    }

    /**
     * Help-related fetches run only in the student app, for scene 0, outside playback. getSceneId
     * returns 0 in this class, so here the scene condition always holds.
     */
    public boolean shouldInitHelpOperation(){
        return !BaseApp.isTeacherApp() && getSceneId() == 0 && !isLocalMediaMode;
    }

    /**
     * Creates the view model on first use and keeps it for the activity's lifetime. Callers never
     * receive null.
     */
    private ClassroomViewModel getViewModel(){
        if (null == viewModel){
            viewModel = RendaVelViewModel.Companion.create(getApplication(), this, ClassroomViewModel.class, this);
        }

        return viewModel;
    }

    @Override
    public void setCourseLevelName(@NotNull String levelName) {
        this.courseLevelName = levelName;
    }

    /**
     * Routes a video status payload to the tile named by its "uid". The current drag area and
     * lesson info are passed along so the tile can position and label itself.
     */
    @Override
    public void onUserVideoUpdate(@NotNull JSONObject data) {
        if (null == data){
            return;
        }
        long uid = data.optLong("uid");
        ClassRoomUserView view = userViews.get(uid);
        if (view != null){
            view.updateVideoStatus(data, dragAreaInfo, lessonInfo, isLocalMediaMode);
        }
    }

    @Override
    public void notifyAfterClassInfo() {
        if (null != webBridgeRegister){
            webBridgeRegister.notifyChangeLevel();
        }
    }

    /**
     * The base implementation is called with a null callback, so only the star sending below
     * reports back to the caller's callback.
     */
    @Override
    public void submitOptionData(@NotNull JSONArray images, @NotNull RtcCallback callback) {
        super.submitOptionData(images, null);
        SendStarHelper.sendStars(userViews, contentContainer, images, callback, R.id.y0);
    }

    /**
     * Shows or hides a tile together with its avatar. The special uid is ignored here; its
     * visibility goes through showVideoView instead.
     */
    @Override
    public void showUserView(long userId, boolean visible) {

        if (isSpecialUser(userId)) {
            return;
        }
        final ClassRoomUserView view = userViews.get(userId);
        if (view != null) {
            ViewUtil.setVisible(visible, (View)view);
            view.setShowAvatarView(visible);
        }
    }

    /**
     * The shared background flag is set and the room info saved before the base class handles the
     * transition, so anything the base class triggers sees the new state.
     */
    @Override
    public void onBackground() {
        NewClassRoomHelper.background = true;
        AbnormalityMonitor.Companion.saveRoomInfo();
        super.onBackground();
    }

    @Override
    public void onForeground() {
        NewClassRoomHelper.background = false;
        AbnormalityMonitor.Companion.saveRoomInfo();
        super.onForeground();
    }

    /**
     * Builds an engine for the chosen vendor and starts async init as the local user. If userId is
     * 0 or negative the current room id is kept. On init, onRtcEngineInit attaches the render
     * views and joins the room, or reports the failure to callback.
     */
    @Override
    public void createRoom(long userId, int vendor, int maxBitrate, String key, boolean preview, IWebBridge.Callback callback) {
        if (userId > 0) {
            this.userId = userId;
        }
        RTCEngineFactory.getInstance().setVendor(vendor);
        int orientation;
        // Orientation 1 is used for landscape and 2 otherwise. isScreenLandscape is true only in
        // the junior app.
        if (isScreenLandscape()) {
            orientation = 1;
        } else {
            orientation = 2;
        }
        rtcEngine = RTCEngineFactory.getInstance().createEngine();
        rtcEngine.setAppId(key);

        // The same display rotation drives both the preview and the publish rotation that
        // RTCHelper computes below.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        engineOptions = new RtcEngineOptions.Builder(this, vendor)
                .setBitrate(maxBitrate)
                .setOrientation(orientation)
                .setUserId(String.valueOf(localUid))
                .setUserName(String.valueOf(localUid))
                .setCameraRotated(OnlineConfig.getInstance().getCameraRotateDevices().contains(Build.MODEL))
                .setRotation(rotation)
                .setPreviewVideoRotation(RTCHelper.getSelectedVideoRotation(vendor, rotation, true))
                .setPublishVideoRotation(RTCHelper.getSelectedVideoRotation(vendor, rotation, false))
                .setUseCameraEngine(shouldUseCameraEngine(vendor))
                .setMagicWindow(NewClassRoomHelper.isHwMultiWindow(this))
                .setComputerMode(RTCHelper.isHuaweiFreeform(this) && BaseApp.isTeacherApp())
                .setDataCollectedCallback(this)
                .setSuperviseMode(false)
                .resetLocalSurface(FunctionGray.isEnabled("classroom_reset_local_surface", false))
                .resetRemoteSurface(FunctionGray.isEnabled("classroom_reset_remote_surface", false))
                .setVendorKey(key)
                .build();

        // engineOptions is kept in a field because the init callback and setUpVideoViews read it
        // later.
        rtcEngine.initSdk(engineOptions, initResult -> onRtcEngineInit(key, preview, callback, vendor, initResult));

    }

    /**
     * @return true for the special user id 7777
     */
    private boolean isSpecialUser(long userId) {
        return userId == 7777;
    }

    /**
     * Positions a tile from coefficients relative to the drag area, centred on that point.
     * Example: with a drag area at 0,0 sized 1000x600, scale 0.2 and coefficients 0.5, 0.5, the
     * tile is 200 px wide with left 500-100=400 and top 300-100=200.
     */
    @Override
    public void moveUserView(long userId, double xCoefficient, double yCoefficient) {
        ClassRoomUserView view = userViews.get(userId);
        ClassRoomDragView dragView = dragViews.get(userId);
        if (view == null) {
            return;
        }
        // The exact pair (0, 0) is treated as a reset: the tile goes back to a square default
        // layout and its drag handle restores its own layout.
        if (0 == xCoefficient && 0 == yCoefficient) {
            view.setUserViewSquare(true);
            view.resetLayout();
            if (null != dragView) {
                dragView.restoreLayout();
            }
            return;
        }
        try {
            // Per-user scale wins; otherwise defaultScale applies, 0.2 of the drag area width
            // unless a drag changed it.
            Float scale = userScales.get(userId);
            if (scale == null) {
                scale = defaultScale;
            }
            // The size is derived from the width alone and used for both sides, so the tile is
            // always square before any style is applied.
            int viewLength = (int) (dragAreaInfo.width * scale);
            int left = (int) (dragAreaInfo.left + dragAreaInfo.width * xCoefficient - viewLength / 2);
            int top = (int) (dragAreaInfo.top + dragAreaInfo.height * yCoefficient - viewLength / 2);

            JSONObject location = new JSONObject();
            location.put("width", viewLength);
            location.put("height", viewLength);
            location.put("left", left);
            location.put("top", top);

            // A corner radius of half the side length gives a round tile. The shape is then set
            // explicitly just below from the stored state.
            view.setViewLayout(location, new UserViewStyle(0, 0, viewLength / 2));
            // The stored per-user shape wins, else defaultSquareView.
            Boolean state = userSquareStates.get(userId);
            if (state == null) {
                state = defaultSquareView;
            }
            view.setUserViewSquare(state);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Sends a share card to the member shown in the tile through a single chat, then shows a toast
     * and reports the share. It returns false without sending when there is no tile, no member
     * info or no chat.
     */
    @Override
    public boolean confirmRemind(long userId, @NotNull String path, @NotNull String shareImage, @NotNull String courseId) {
        ChatManager chatManager = ChatManager.getInstance();
        IUserInfoView iUserInfoView = userViews.get(userId);
        if (iUserInfoView != null) {
            MemberInfo member = iUserInfoView.getUserInfo();
            if (member != null) {
                Chat chat = chatManager.getSingleChat(member);
                if (chat != null) {
                    String url = "/onlineclass/enter/" + this.lessonId;
                    String content = NewClassRoomHelper.buildShareJson(url, path, shareImage,
                            courseId);
                    // Sent as a large image card. The content JSON is built from a classroom entry
                    // route for the current lesson plus the given path, image and course id.
                    chat.sendMessage(ChatMessageType.kLargeImageCard, true, content, 1);
                    RendavelToastUtils.INSTANCE.showShortToast(this.getString(R.string.classroom_message_sent));
                    ClassroomPresenter.reportShare(this.localUid, this.lessonId, this.userId,
                            "老师", 51, null);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Extends the base registration by making this activity the target of every bridge callback it
     * implements. It also hooks ping results into the abnormality state and installs the handlers
     * for abnormality alerts.
     */
    @Override
    protected void registerListeners() {
        super.registerListeners();
        if (webBridgeRegister != null) {
            webBridgeRegister.setRemindClassCallback(this);
            webBridgeRegister.setSelectImageCallback(this);
            webBridgeRegister.setOpenHelpDialogCallback(this);
            webBridgeRegister.setClassLessonInfoCallback(this);
            webBridgeRegister.setDragVideoCallback(this);
            webBridgeRegister.setUserVideoCallback(this);
            webBridgeRegister.setOpenReportDialogCallback(this);
            webBridgeRegister.setAfterClassInfoCallback(this);
            webBridgeRegister.setUserViewCallback(this);

        }
        // Only one of the two pings feeds updateNetworkAbnormal, and only once initData has
        // created it outside playback mode.
        if (baiduPing != null){
            baiduPing.setListener(result->{
                updateNetworkAbnormal(result);
            });
        }
        if (actionRegister != null){
            // These handlers are removed in releaseResources through clearAbnormalTipCallback.
            actionRegister.setAbnormalTipCallback(new ClassRoomActionRegister.AbnormalTipCallback() {

                // Shows the warning list dialog and closes it if it is not clicked within "showtime" seconds
                @Override
                public void onWarningAlert(@NotNull Param tip, @NotNull Function1<? super Boolean, Unit> listener) {
                    // A single handler carries the auto-close timeout. onConfirm clears every
                    // pending callback on it and drops it, so the next alert creates a new one.
                    if (abnormalHandler == null){
                        abnormalHandler = new Handler();
                    }
                    WarningListDialog warningListDialog = new WarningListDialog(ClassRoomNewActivity.this, tip, () -> onConfirm(listener));
                    warningListDialog.show();
                    // The tip must carry an integer "showtime". A value of 0 or less keeps the
                    // dialog open until the user confirms it.
                    int showtime = (Integer) tip.get("showtime");
                    // Example: showtime 5 posts the timeout for 5000 ms. The timeout answers false
                    // and closes the dialog, unless a confirm first removes it and answers true.
                    if (showtime > 0){
                        abnormalHandler.postDelayed(()->onTimeout(listener, warningListDialog), 1000L * showtime);
                    }
                }

                @Override
                public void onAbsentAlert(@NotNull Param absentInfo) {
                    new AbsentDialog(ClassRoomNewActivity.this, absentInfo, () -> onAbsentConfirm()).display();
                }

                @Override
                public void onCloseAbnormalDialog() {
                    if (teacherAbnormalDialog != null){
                        teacherAbnormalDialog.close();
                        teacherAbnormalDialog = null;
                    }
                }

                @Override
                public void onAlertAbnormalDialog(@NotNull Param abInfo, @NotNull Function1<? super Param, Unit> listener) {
                    teacherAbnormalDialog = new TeacherAbnormalDialog(ClassRoomNewActivity.this, abInfo, index -> onAbnormalOptionSelected(listener, index));
                    teacherAbnormalDialog.show();
                }

                // Gives the page the current abnormality snapshot, creating an empty one if no
                // ping result has filled it yet.
                @Override
                public void onAppMonitor(@NotNull Function1<? super Param, Unit> cb) {
                    if (abnormal == null){
                        abnormal = new Abnormal();
                    }
                    cb.invoke(abnormal.toParam());
                }

                private Unit onAbnormalOptionSelected(Function1<? super Param, Unit> listener, Integer index) {
                    Param param = new Param();
                    param.put("index", index);
                    listener.invoke(param);
                    return null;
                }

                // The listener is only answered while the action register still exists. Removing
                // the handler's callbacks stops the pending timeout from also answering false
                // after a confirm.
                private Unit onConfirm(Function1<? super Boolean, Unit> listener) {
                    if (actionRegister != null) {
                        listener.invoke(true);
                    }
                    if (abnormalHandler != null) {
                        abnormalHandler.removeCallbacksAndMessages(null);
                        abnormalHandler = null;
                    }
                    return null;
                }
                // The dialog is always closed, even when the action register is gone and the
                // listener is not called.
                private void onTimeout(Function1<? super Boolean, Unit> listener, WarningListDialog dialog) {
                    if (actionRegister != null) {
                        listener.invoke(false);
                    }
                    dialog.close();
                }
                private Unit onAbsentConfirm() {
                    ClassroomPresenter.reportAbsent(lessonId);
                    return null;
                }

            });
        }
    }

    /**
     * Rebuilds the abnormality snapshot from scratch on each ping result. The checks run in order:
     * low memory, then ping time or loss rate, then CPU usage, then lost network. Each one that
     * matches calls setType with its own code.
     */
    private void updateNetworkAbnormal(PingResult result) {
        if (abnormal == null){
            abnormal = new Abnormal();
        }
        // Clearing first keeps an earlier result's type from carrying over when nothing matches
        // now.
        abnormal.clear();
        if (SystemMemoryHelper.Companion.isLowMemory(this)){
            abnormal.setType(3);
        }
        // Either a slow average ping or a high loss rate is enough, each compared with the
        // thresholds held in Abnormal.
        if (result.getAverageTime() >= abnormal.getPingTime() || result.getLossRate() >= abnormal.getLostRate()){
            abnormal.setType(1);
        }
        // cpuUsage comes from the base class and is compared with the Abnormal CPU threshold.
        if (cpuUsage >= abnormal.getCpuRate()){
            abnormal.setType(4);
        }
        if(null != networkStatus && networkStatus == NetWorkStatus.lost){
            abnormal.setType(5);
        }
    }

    /**
     * Logs the automatic re-entry and reopens the same lesson through the classroom builder route
     * as a single class, keeping the parent flag.
     */
    private void reenterAfterTerminate() {
        TKLog.reportCustomSimple("webView_terminate_auto_reenter",
                NewClassRoomHelper.fillRoomParams(null));
        openClassroomBuilder(lessonId, CourseType.kSingleClass, isParent);
    }

    /**
     * Forwards a tile tap to the user view register, then records the click for tracking.
     */
    @SensorsDataInstrumented
    private void onUserViewClicked(long userId, View view) {
        if (null != userViewRegister) {
            userViewRegister.notifyUserViewClick(userId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Creates a container, a drag handle and a user tile for each array entry that has both "user"
     * and "location" objects, silently skipping the rest. It returns -1 for a null or empty array
     * and 0 otherwise, even when entries were skipped.
     */
    private int installUserViews(JSONArray array, boolean isRtcRecord) {
        if (array == null || array.length() < 1) {
            LogEx.logWarn("json array is null or empty");
            return -1;
        }

        // the new views are inserted in front of the AR control view
        final int index = contentContainer.indexOfChild(arControlView);

        int count = array.length();
        JSONObject json;
        JSONObject user;
        JSONObject location;
        for (int i = 0; i < count; ++i) {
            json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            user = json.optJSONObject("user");
            location = json.optJSONObject("location");

            if (user == null || location == null) {
                continue;
            }
            MemberInfo memberInfo = new MemberInfo().parse(user);
            // The local member's entry supplies the stream id used later as the join stream id.
            if (memberInfo.getUid() == localUid) {
                roomToken = json.optString("streamID");
            }
            // In the teacher app the local user counts as teacher. Any member with role 2 does
            // too, and the last match in the array wins.
            if ((BaseApp.isTeacherApp() && localUid == memberInfo.getUid())
                    || (memberInfo.hasRole(2))) {
                teacherUid = memberInfo.getUid();
            }
            String userName = json.optString("nickName");
            final boolean showName = json.optBoolean("showName");

            // Defaults to -1, so entries without a "playerId" are neither registered with a video
            // view manager nor matched to a media player.
            long previewId = json.optLong("playerId", -1);

            VideoLogHelper.INSTANCE.log("ClassroomNewActivity: create user view, installUserViews#array&isRecord");
            // The order is container at index, drag handle at index+1, then the tile at index+2
            // further below. This keeps the handle and tile above their own container.
            final CornerFrameLayout containerNew = new CornerFrameLayout(this);
            contentContainer.addView(containerNew, index);
            final ClassRoomDragView dragView = ClassRoomDragView.create(contentContainer, memberInfo);
            dragView.setCallback(this);
            dragView.setDragging(true, false);
            // The drag handle is wired to this activity and made draggable before the tile is
            // created from it.
            contentContainer.addView(dragView, index + 1);
            dragViews.put(memberInfo.getUid(), dragView);
            final ClassRoomUserView classRoomUserView = ClassRoomUserView.create(this, memberInfo, contentContainer, containerNew, dragView);
            classRoomUserView.setLocationInfo(location);
            classRoomUserView.setChangeLevelClick(this);
            classRoomUserView.setShowStarCount(!classRoomUserView.isTeacherView());

            classRoomUserView.setUserNameVisibility(showName);
            classRoomUserView.setUserNickName(userName);
            classRoomUserView.setShowChangeLevel(!isTeacherRole() && !isLocalMediaMode);
            // In overseas builds, the country label is shown only for remote non-teacher members
            // whose country is non-empty and not "China". countryEnglish keeps the last such value
            // and is passed on to the level dialog.
            if (AppInstanceHelper.isOverseas()) {
                if (memberInfo.getUid() != AccountImpl.getCurrentAccount().getUserId() && !memberInfo.hasRole(2)) {
                    this.countryEnglish = user.optString("countryEnglish");
                    if (!TextUtils.equals(this.countryEnglish, "China")
                            && !TextUtils.isEmpty(this.countryEnglish)) {
                        classRoomUserView.showCountry(userName, this.countryEnglish);
                    }
                }
            }
            // Player ids key the video view manager map here. getUserViewType uses the uid as the
            // key instead.
            if (previewId > 0) {
                videoViewManagers.put(previewId, classRoomUserView);
            }
            // The media surface is attached only for recorded rooms or when this client has the
            // teacher role.
            installMediaView(memberInfo.getUid(), previewId, isRtcRecord || isTeacherRole());
            contentContainer.addView(classRoomUserView, index + 2);
            userViews.put(memberInfo.getUid(), classRoomUserView);
        }
        // A teacherUid still at 0 after the loop means no entry qualified; the raw array is
        // reported for diagnosis.
        if (0 == teacherUid) {
            TKLog.reportMessageSimple("teacheruid", "can't find teacheruid: " + array.toString());
        }
        return 0;
    }

    /**
     * Sets the drag area from the nested "dragArea" object, then installs tiles from "userView".
     * The result of installUserViews is returned, or -1 for null input. touchListener must already
     * exist, which initData guarantees.
     */
    @Override
    public int getUserVideoState(JSONObject dragArea) {
        if (dragArea == null) {
            return -1;
        }
        dragAreaInfo = DragAreaInfo.parse(dragArea.optJSONObject("dragArea"));
        touchListener.setDragArea(dragAreaInfo);

        final boolean isRtcRecord = dragArea.optBoolean("isRecord");
        return installUserViews(dragArea.optJSONArray("userView"), isRtcRecord);
    }

    /**
     * Creates one hidden tile group for a uid from a style payload. It returns 0 at once if the
     * uid already has a tile, so repeated calls are harmless.
     */
    @Override
    public int getUserViewType(JSONObject data) {
        if (data == null) {
            return -1;
        }
        final long uid = data.optLong("uid");
        // When a tile already exists for the uid, no container, handle or tile is created and
        // nothing is re-registered.
        if (userViews.get(uid) != null) {
            return 0;
        }
        int role;
        // The local uid gets role 2 in the teacher app and role 3 otherwise; every remote uid gets
        // role 3. Only the local entry updates the join stream id.
        if (uid == localUid) {
            roomToken = data.optString("streamID");
            if (BaseApp.isTeacherApp()) {
                role = 2;
            } else {
                role = 3;
            }
        } else {
            role = 3;
        }
        MemberInfo memberInfo = new MemberInfo(uid, role);
        final int index = contentContainer.indexOfChild(arControlView);
        VideoLogHelper.INSTANCE.log("ClassroomNewActivity: create user view, installUserView#info");
        final CornerFrameLayout containerNew = new CornerFrameLayout(this);
        // Container, drag handle and tile all start hidden, so a later visibility callback decides
        // when they appear.
        ViewUtil.setVisible(false, containerNew);
        contentContainer.addView(containerNew, index);
        final ClassRoomDragView dragView = ClassRoomDragView.create(contentContainer, memberInfo);
        dragView.setCallback(this);
        dragView.setDragging(true, false);
        ViewUtil.setVisible(false, dragView);
        contentContainer.addView(dragView, index + 1);
        dragViews.put(memberInfo.getUid(), dragView);
        final ClassRoomUserView classRoomUserView = ClassRoomUserView.create(this, memberInfo, contentContainer, containerNew, dragView);
        classRoomUserView.setStyleFromJson(this, data);
        classRoomUserView.setLocationInfo(data.optJSONObject("location"));
        classRoomUserView.setShowVideo(true);
        classRoomUserView.setOnClickListener(view -> onUserViewClicked(uid, view));
        ViewUtil.setVisible(false, classRoomUserView);
        contentContainer.addView(classRoomUserView, index + 2);
        userViews.put(uid, classRoomUserView);
        // Unlike installUserViews, this registers the tile with the video view manager under the
        // uid rather than a player id.
        videoViewManagers.put(uid, classRoomUserView);
        return 0;
    }

    /**
     * A uid of 0 or below changes the default scale for every user without a recorded scale. A
     * positive uid stores a per-user scale.
     */
    @Override
    public void onVideoDragged(long userId, float scale) {
        if (userId > 0) {
            userScales.put(userId, scale);
        } else {
            defaultScale = scale;
        }
    }

    /**
     * Sizes and places a drag handle so its bottom square is centred on the tapped point, with
     * extra height above it. Example: length 200, height 260 at (500, 400) gives left 400 and top
     * 400-(260-100)=240.
     */
    @Override
    public void onMemberClick(MemberInfo userInfo, int coefficientX, int coefficientY) {
        if (userInfo == null || dragViews == null) {
            return;
        }
        final ClassRoomDragView dragView = dragViews.get(userInfo.getUid());
        final ClassRoomUserView userView = userViews.get(userInfo.getUid());
        Float scale = userScales.get(userInfo.getUid());
        if (scale == null) {
            scale = defaultScale;
        }
        // Both sizes come from the drag area and the user's scale or the default. The height is
        // the drag handle height, which can exceed the square length.
        final int length = NewClassRoomHelper.calcDragScaled(dragAreaInfo, scale);
        final int height = NewClassRoomHelper.calcDragOffset(this, dragAreaInfo, scale);
        if (dragView != null && userView != null) {
            Boolean state = userSquareStates.get(userInfo.getUid());
            if (state == null) {
                state = defaultSquareView;
            }
            // The user's resolved shape is also written back as the default, so later users
            // without a stored state follow it.
            defaultSquareView = state;
            // A square handle uses the tile's border radius converted from dp; a round one uses
            // half the length. A shift right by 1 halves the length, for example 200 gives 100.
            dragView.setCornerSize(defaultSquareView? (int) AndroidPlatformUtil.dpToPx(userView.getUserViewStyle().borderRadius, this) : length >> 1);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(length, height);
            // Margins place the square part's centre on the coefficients. Despite their names,
            // these arguments are used here as pixel positions.
            params.leftMargin = coefficientX - length / 2;
            params.topMargin = coefficientY - (height - length / 2);
            dragView.setLayoutParams(params);
            // Only the teacher app lets the drag handle intercept the tile's touch events.
            // onPositionReported removes the interceptor again.
            if (BaseApp.isTeacherApp()) {
                userView.setEventInterceptor(dragView);
            }
        }
    }

    /**
     * On closing the panel, the presenter re-queries the user's course level for this lesson.
     * Nothing happens if the presenter has been released.
     */
    @Override
    public void closePanel(long userId) {
        if (presenter != null) {
            presenter.queryUserCourseLevel(userId, lessonId);
        }
    }

    /**
     * Only the junior app returns a star count to the caller. The result is set only when the
     * count is positive, so a count of 0 leaves the activity result untouched.
     */
    @Override
    public void showStarCount(int starCount) {
        if (BaseApp.isJuniorApp()) {
            if (starCount > 0) {
                Intent data = new Intent();
                data.putExtra("starCount", starCount);
                setResult(Activity.RESULT_OK, data);
            }
        }
    }

    @Override
    public void setDragEnabled(long userId, boolean dragging) {
        ClassRoomDragView userView = dragViews.get(userId);
        if (userView != null) {
            userView.setDraggable(dragging);
        }
    }

    /**
     * Tears down the RTC session: leaves the room, detaches this activity from engine events,
     * cancels face reports, clears the shared room and lesson ids and stops the video source.
     * releaseResources calls it with a null callback.
     */
    @Override
    public void joinRoomDefault(IWebBridge.Callback callback) {
        if (rtcEngine != null) {
            rtcEngine.leaveRoom(userId, new ClassRoomCallback(localUid, userId,
                    rtcEngine.getLogPath(), true, callback));
            rtcEngine.removeEventHandler(this);
        }
        this.isFrontCamera = false;

        // Cancelling here stops the timer task from reporting face state after the room has been
        // left.
        if (null != this.reportTimer){
            reportTimer.cancel();
            reportTimer = null;
        }
        // Zero marks the shared helper as having no active room or lesson.
        NewClassRoomHelper.roomId = 0L;
        NewClassRoomHelper.lessonId = 0L;
        stopVideoSource();
    }

    /**
     * Only in the teacher app, a collapsed drag handle reports a position of (0, 0) for that uid
     * to both the page and the user view register.
     */
    @Override
    public void onCollapsed(MemberInfo userInfo) {
        if(!BaseApp.isTeacherApp()){
            return;
        }
        if (webBridgeRegister != null) {
            webBridgeRegister.notifyVideoPosition(userInfo.getUid(), false, 0, 0);
        }
        if (userViewRegister != null) {
            userViewRegister.notifyDragPosition(userInfo.getUid(), 0, 0);
        }
    }

    /**
     * Passes a chosen photo to the page with source code 3, or tells the page the upload failed
     * when no photo came back.
     */
    @Override
    public void onSelectImageResult(InnerPhoto selectedPhoto) {
        if (selectedPhoto != null) {
            if (null != this.webBridgeRegister) {
                this.webBridgeRegister.onImageSelected(selectedPhoto, 3);
            }
        } else {
            if (null != this.webBridgeRegister) {
                this.webBridgeRegister.notifyImageUploadFailed();
            }
        }
    }


    /**
     * Completes createRoom. On success, audio and video stay off locally while the video source,
     * render views and optional rotation control are set up, and then the room is joined as the
     * local uid. On failure, the callback, if present, gets an "rtc" error carrying the vendor.
     */
    private void onRtcEngineInit(String key, boolean preview, IWebBridge.Callback callback, int vendor, boolean result) {
        if (result) {
            rtcEngine.setSpeakerphone(true);
            rtcEngine.addEventHandler(this);
            // Local audio and video start disabled and are left for later calls to turn on.
            rtcEngine.setLocalAudioEnabled(false);
            rtcEngine.setLocalVideoEnabled(false);
            setupVideoSource(engineOptions);
            // Cleared before setUpVideoViews so the local render view is bound as local and every
            // other view as remote.
            joinedAsStream = false;
            setUpVideoViews(rtcEngine, engineOptions);
            setupRotateCamera();
            if (isTeacherRole()) {
                rtcEngine.onCameraReady();
            }
            rtcEngine.setVideoProfile(3);

            restoreVolumes();

            // join room
            JoinRoomOptions joinOptions = new JoinRoomOptions.Builder()
                    .setRoomId(userId)
                    .setUserId(localUid)
                    .setStreamId(roomToken)
                    .setRoomKey(key)
                    .setPreview(preview)
                    .setIgnoredFocus(FunctionGray.isEnabled("ignore_audio_focus", false))
                    .build();
            rtcEngine.joinRoom(joinOptions, new ClassRoomCallback(
                    localUid, userId, rtcEngine.getLogPath(), false, callback));
        } else {
            // A null callback means nobody waits for the result, so a failed init is dropped
            // silently.
            if(null == callback){
                return;
            }
            JSONObject jsonError = new JSONObject();
            try {
                jsonError.put("vendor", vendor);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            callback.onFailure(new IWebBridge.Error(
                    "rtc", "Fail to init sdk.",
                    jsonError, -1));
        }
    }

    /**
     * Gives each tile a render view and installs touch or click handling, then binds views to the
     * engine. In normal mode the local uid's view is bound as the local view and all others as
     * remote; in stream mode every render view is bound as remote.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void setUpVideoViews(RTCEngine engine, RtcEngineOptions engineOptions) {
        if (engine == null || userViews == null) {
            TKLog.reportMessageSimple("classroom", "rtcEngine or mUserViews invalid");
            return;
        }

        // Only the local uid can use the camera engine. That choice is logged, but it is
        // recomputed inside prepareVideoView.
        for (Map.Entry<Long, ClassRoomUserView> entry : userViews.entrySet()) {
            long userId = entry.getKey();
            ClassRoomUserView userView = entry.getValue();
            boolean isEnabled = localUid == userId && engineOptions.useCameraEngine();

            // prepareVideoView may create a new render view or reuse the cached one for the local
            // user.
            View view = prepareVideoView(userView, engine, userId);
            if (isEnabled) {
                if (placeholderView == null) {
                    VideoLogHelper.INSTANCE.log("ClassroomNewActivity setUpVideoViews: useEngine");
                }
            } else {
                VideoLogHelper.INSTANCE.log("ClassroomNewActivity setUpVideoViews: !useEngine");
            }
            // The teacher app uses the drag-aware touch listener on both the tile and its render
            // view; other apps use only a click listener on the tile.
            if (BaseApp.isTeacherApp()) {
                userView.setOnTouchListener(touchListener);
                view.setOnTouchListener(this.touchListener);
            } else {
                userView.setOnClickListener(clickListener);
            }
        }

        // The local view is bound only when joined as the local user, because a stream viewer
        // publishes nothing.
        if (!joinedAsStream) {
            rtcEngine.setLocalView(renderViews.get(localUid));
        }
        // The loop covers every render view, including media player surfaces that installMediaView
        // added.
        for (Map.Entry<Long, View> entry :  renderViews.entrySet()) {
            if (joinedAsStream || localUid != entry.getKey()) {
                rtcEngine.setRemoteView(entry.getValue(), entry.getKey());
            }
        }
    }

    /**
     * Whether the camera engine is used depends on the vendor and the app type, as decided by the
     * helper.
     */
    protected boolean shouldUseCameraEngine(int type) {
        return NewClassRoomHelper.isNewCameraEnabled(type, AppInstanceHelper.getInstance().getAppType());
    }

    @Override
    public void setOptionEnabled(long userId, boolean flag) {
        if (userViews == null) {
            return;
        }
        final ClassRoomUserView view = userViews.get(userId);
        if (view != null) {
            view.setShowForbidOperate(flag);
        }
    }

    /**
     * Does nothing in this class. showVideoView calls it for the special uid so a subclass can
     * react.
     */
    protected void setUserMediaVisible(long userId, boolean isMediaVisible) {

    }

    /**
     * Synchronized because both the engine callbacks and the face-report timer thread call it.
     * Example: failures with delays 200 and 300 make valueSum 500; the next success reports 1 and
     * resets the sum to 0.
     */
    @Override
    public synchronized void onRoomStatusChanged(boolean success, int delay) {
        super.onRoomStatusChanged(success, delay);
        if (success) {
            // Each success reports 1 if any failure delay built up since the last report,
            // otherwise 0. The sum then restarts from zero.
            getViewModel().reportFaceState(valueSum > 0 ? 1 : 0);
            valueSum = 0;
        } else {
            valueSum += delay;
        }
    }

    /**
     * Stores the parsed lesson info. For math trial lessons in the teacher app, it immediately
     * opens the level dialog for the first non-teacher tile in map iteration order.
     */
    @Override
    public void setLessonInfo(JSONObject roomInfo) {
        lessonInfo = LessonInfo.parse(roomInfo);
        // The loop stops after the first uid that is not the teacher, whether or not a tile exists
        // for it.
        if (lessonInfo.ismathtrail && BaseApp.isTeacherApp()){
            for (Long userId : userViews.keySet()){
                if (userId == teacherUid){
                    continue;
                }
                ClassRoomCommonView classRoomCommonView = userViews.get(userId);
                if (classRoomCommonView != null){
                    onChangeLevelClick(classRoomCommonView.getUserInfo());
                }
                break;
            }
        }
    }

    /**
     * Opens the level picker for a member with the current level preselected. The dialog uses
     * request code 1002, which onActivityResult handles. Nothing happens before lesson info has
     * arrived.
     */
    @Override
    public void onChangeLevelClick(MemberInfo memberInfo) {
        if (memberInfo != null && this.lessonInfo != null) {
            // Recording the member in lessonInfo lets the 1002 result update that member's level,
            // not the lesson's original user.
            lessonInfo.userId = memberInfo.getUid();
            ClassCourseLevel level = ClassCourseLevelDataManager.create().findLevel(NewClassRoomHelper.kid, lessonInfo.userLevel);
            new SelectClassCourseLevelDialog(memberInfo, this.courseLevelName,
                    ClassCourseLevelDataManager.create().getLevels(NewClassRoomHelper.kid), level, ClassRoomNewActivity.this, 1002, lessonInfo, countryEnglish).show();
        }
    }

    /**
     * Lays out a tile and its drag handle from "location". The tile can animate when an
     * "animation" object is given; the handle is always set directly. Any "type" other than
     * "circle", including an empty one, makes the tile square.
     */
    @Override
    public void setUserViewFrame(long userId, JSONObject data) {
        final ClassRoomUserView userView = userViews.get(userId);
        ClassRoomDragView dragView = dragViews.get(userId);
        if (data == null) {
            return;
        }
        JSONObject location = data.optJSONObject("location");
        if(location == null ){
            return;
        }
        LogEx.logError("setUserViewFrame(" + userId + ")(" + location + ")");
        JSONObject animation = data.optJSONObject("animation");
        final int width = location.optInt("width");
        final int height = location.optInt("height");
        final int left = location.optInt("left");
        final int top = location.optInt("top");
        if (userView != null) {
            if(animation != null){
                userView.animateLayout(location, animation);
            }else{
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.leftMargin = left;
                params.topMargin = top;
                userView.setLayoutParams(params);
            }
            String type = data.optString("type");
            // Example: a "type" of "circle" gives a round tile, while a missing or "rect" type
            // gives a square one.
            userView.setUserViewSquare(TextUtils.isEmpty(type) || !TextUtils.equals("circle", type));
        }
        // The drag handle always jumps to the final frame, even when the tile animates.
        if (dragView != null) {
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            dragView.setLayoutParams(params);
        }
    }


    /**
     * Closes this screen and reopens the same lesson two seconds later through the builder route.
     * The main-looper handler outlives finish, so the re-entry still runs.
     */
    @Override
    public void leaveRoom() {
        this.finish();
        // The re-entry reads lessonId and isParent when the post runs, not when it is queued.
        new Handler(Looper.getMainLooper()).postDelayed(this::reenterAfterTerminate, 2000);
    }

    /**
     * Stores the shape for a uid, or as the default when the uid is 0 or below. Only an expanded
     * drag handle is restyled immediately.
     */
    @Override
    public void setDragViewSquare(long userId, boolean isSquare) {
        if (userId > 0) {
            userSquareStates.put(userId, isSquare);
        } else {
            defaultSquareView = isSquare;
        }
        ClassRoomDragView dragView = dragViews.get(userId);
        if (dragView == null || !dragView.isExpanded()) {
            return;
        }
        ClassRoomUserView userView = userViews.get(userId);
        // Square uses the tile's border radius converted from dp, or 10 px when the uid has no
        // tile; round uses half the handle's current width.
        dragView.setCornerSize(isSquare ? (userView == null ? 10 :
                (int) AndroidPlatformUtil.dpToPx(userView.getUserViewStyle().borderRadius, this)) : dragView.getWidth() / 2);
    }

    /**
     * Inverse switch: when the video is moved elsewhere, every tile, avatar and drag handle is
     * hidden, and they are shown again when it comes back.
     */
    @Override
    public void onVideoViewMoved(boolean visible) {
        if (userViews != null) {
            for (Map.Entry<Long, ClassRoomUserView> entry : userViews.entrySet()) {
                ViewUtil.setVisible(!visible, entry.getValue());
                entry.getValue().setShowAvatarView(!visible);
            }
        }

        if (dragViews != null) {
            for (Map.Entry<Long, ClassRoomDragView> entry : dragViews.entrySet()) {
                ViewUtil.setVisible(!visible, entry.getValue());
            }
        }

    }

    /**
     * Shows or hides a user's drag handle and the video view inside the tile, leaving the tile
     * itself alone. The special uid also gets the media-visibility hook with the flag inverted.
     */
    @Override
    public void showVideoView(long targetUserId, boolean flag) {
        ClassRoomDragView classRoomDragView = dragViews.get(targetUserId);
        ViewUtil.setVisible(flag, classRoomDragView);
        ClassRoomUserView classRoomUserView = userViews.get(targetUserId);
        if (classRoomUserView != null){
            View videoView = classRoomUserView.getVideoView();
            if (videoView != null){
                ViewUtil.setVisible(flag, videoView);
            }
        }
        // For the special uid, showing the video hides its media and hiding the video shows it.
        if (isSpecialUser(targetUserId)) {
            setUserMediaVisible(targetUserId, !flag);
        }
    }

    /**
     * When requestPermission returns false, the web page and tiles are captured straight away.
     * Otherwise the result arrives under request code 1004 in onActivityResult.
     */
    private void requestScreenCapture(boolean flag) {
        if (!ScreenCaptureHelper.requestPermission(ClassRoomNewActivity.this, 1004)){
            ScreenCaptureHelper.captureWebView(webView, userViews, screenCaptureCompletionCallback);
        }
    }

    /**
     * Saves the payment values for the follow-up dialogs and asks the user to capture the screen.
     * The dialog's button starts the capture.
     */
    @Override
    public void showReportDialog(long payAmount, long payDiscount) {
        this.payAmount = payAmount;
        this.payDiscount = payDiscount;
        AlertDialogInfo alertDialogInfo = new AlertDialogInfo();
        alertDialogInfo.buttons = new String[]{getResources().getString(R.string.classroom_report_capture_button)};
        alertDialogInfo.content = getResources().getString(R.string.classroom_report_capture_content);
        ClassRoomDilaogHelper.INSTANCE.showAlertDialog(this, alertDialogInfo, flag -> requestScreenCapture(flag), alertDialogRegister);
    }

    /**
     * After a successful upload, hides the progress indicator, logs the URL and shows the uploaded
     * dialog. The presenter is created and started if the student app never started one.
     */
    private Unit onCaptureUploaded(Integer status, @NotNull InnerPhoto innerPhoto){
        showProgress(false);
        Param param = NewClassRoomHelper.fillRoomParams(null);
        param.put("screenCapture", "upload screen capture success: " + innerPhoto.getUrl());
        TKLog.reportCustomSimple("classroom", param);
        // initData starts the presenter only in the teacher app, so it may exist here without
        // having been started; this branch covers only a null presenter.
        if (null == presenter){
            presenter = new ClassroomPresenter(this);
            presenter.start();
        }
        ClassRoomDilaogHelper.INSTANCE.showCaptureUploadedDialog( this, presenter, lessonId, localUid, payAmount, payDiscount, innerPhoto.getUrl(), userId);
        return null;
    }
    private Unit onCaptureUploadFailed(Integer status, String errorMsg){
        showProgress(false);
        Param param = NewClassRoomHelper.fillRoomParams(null);
        param.put("screenCapture", "upload screen capture failure: " + errorMsg);
        TKLog.reportCustomSimple("classroom", param);
        if (null == presenter){
            presenter = new ClassroomPresenter(this);
            presenter.start();
        }
        ClassRoomDilaogHelper.INSTANCE.showCaptureFailedDialog( this, presenter, lessonId, localUid, payAmount, payDiscount, userId);
        return null;
    }

    /**
     * A successful capture is uploaded through the picture service, with the file path used as
     * both the local and the remote path. A failed capture is logged and goes straight to the
     * failure dialog.
     */
    private void onScreenCaptured(boolean success, String path) {
        if (success) {
            showProgress(true);
            PictureService pictureService = (PictureService) ARouter.getInstance()
                    .build("/image_select/service/picture/operation")
                    .navigation();
            pictureService.uploadPhoto(path, new InnerPhoto(path, path),
                    (status, response) -> onCaptureUploaded(status, response),
                    (errCode, errorMsg) -> onCaptureUploadFailed(errCode, errorMsg));
        } else {
            Param param = NewClassRoomHelper.fillRoomParams(null);
            param.put("screenCapture", "screen capture error");
            TKLog.reportCustomSimple("classroom", param);
            ClassRoomDilaogHelper.INSTANCE.showCaptureFailedDialog( this, presenter, lessonId, localUid, payAmount, payDiscount, userId);
        }

    }

    /**
     * When the AR dialog helper returns false, the AR control view is hidden at once. Otherwise it
     * is hidden from the dialog's callback.
     */
    @Override
    public void openPanel() {
        if (!ClassRoomDilaogHelper.INSTANCE.showArDialog(this, hide -> hideArControl(hide))){
            if (arControlView != null){
                arControlView.hide();
            }
        }
    }
    private void hideArControl(boolean hide) {
        if (arControlView != null) {
            arControlView.hide();
        }
    }

    /**
     * Opens the image picker with the page's image list as JSON, under request code 1000, which
     * onActivityResult handles.
     */
    @Override
    public void onImagesSelected(@NotNull JSONArray array) {
        ARouter.getInstance().build("/onlineclass/classroom/select/image")
                .withInt("kReqCode", 1000)
                .withString("kUrl", array.toString())
                .withBoolean("kSelectLocalPic", true)
                .withBoolean("kLandscape", isScreenLandscape())
                .navigation(this, 1000);
    }

    /**
     * Stores the face-number code from the help operation. Returns null only to satisfy the Kotlin
     * function type.
     */
    private Unit setPendingCode(Integer code) {
        this.pendingCode = code;
        return null;
    }

    /**
     * When reporting is on, schedules repeating face-state reports aligned to the configured
     * interval since the start time. Nothing is scheduled once 25 minutes (1500 s) have passed.
     * The interval must be positive.
     */
    private void scheduleFaceReport(FaceTestConfig config) {
        if (config.getReport()) {
            int delay = config.getTimeInterValSeconds();
            long currentSeconds = System.currentTimeMillis() / 1000L;
            long passedSeconds = currentSeconds - config.getStartTime();
            // No timer is started when the start time lies more than 25 minutes in the past.
            if (passedSeconds > 25 * 60) {
                return;
            }
            long nextDelay;
            // When the start is still ahead, the first report waits until the start and then one
            // interval more. Example: 40 s before start with a 60 s interval gives 100 s.
            if (passedSeconds < 0) {
                nextDelay = (-1 * passedSeconds) + delay;
            } else {
                // Aligns to the next interval boundary. Example: 130 s after start with a 60 s
                // interval gives 60-10=50 s, so the first report lands at 180 s.
                nextDelay = delay - (passedSeconds % delay);
            }
            reportTimer = new Timer();
            reportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Each run checks the 25-minute limit again and cancels itself once past it.
                    // Otherwise it reports as a successful room status with no delay.
                    if ((System.currentTimeMillis() / 1000L - config.getStartTime()) > 25 * 60) {
                        reportTimer.cancel();
                        reportTimer = null;
                    } else {
                        ClassRoomNewActivity.this.onRoomStatusChanged(true, 0);
                    }
                }
            }, nextDelay * 1000L, delay * 1000L);
        }

    }

    /**
     * Sends the chosen problem with the local, room, lesson and teacher ids.
     */
    private Unit onHelpSelected(String problem) {
        presenter.reportProblem(localUid, userId, lessonId, teacherUid, problem, null);
        return null;
    }

    /**
     * Problem types are fetched, along with the absent-recording setting, only while none are
     * cached. The dialog is shown at once either way.
     */
    @Override
    public void openHelpDialog() {
        if (getHelpOperation().getProblemTypes() == null) {
            getHelpOperation().fetchProblemTypes();
            getHelpOperation().fetchAbsentRecordingShow(lessonId);
        }
        showHelpDialog();
    }

    private void showHelpDialog() {
        UMAnalyticsHelper.onEvent(this, "ketang_help",
                "课堂帮助按钮的点击");

        new ClassroomHelpDialog(this, problem -> onHelpSelected(problem)).show();
    }

    /**
     * Type 30002 plays the star animation for the sender uid, but only when the message's room id
     * matches this room. Type 11001 closes the screen and reopens the lesson named in the message
     * after 1.5 s.
     */
    @Override
    public void onMessage(int messageType, JSONObject data) {
        // data must be non-null for these types, since it is read without a check.
        if (messageType == 30002) {
            if (data.optLong("roomid") == userId) {
                final long userId = data.optLong("uid");
                SendStarHelper.showStarAnimation(this, userViews, overlayView, starListView, userId,
                        null, ClassCourseLevelDataManager.create().getLevels(NewClassRoomHelper.kid));
            }
        }else if(messageType == 11001){
            // finish comes first so the new classroom opens after this one has started closing.
            finish();
            new Handler().postDelayed(()->reenterFromMessage(data), 1500);
        }
    }

    private void reenterFromMessage(JSONObject data) {
        openClassroomBuilder(data.optLong("lessonid"), CourseType.kSingleClass, isParent);
    }

    /**
     * Parses the drag area from the top level of the payload, unlike getUserVideoState, which
     * reads a nested "dragArea". touchListener must already exist.
     */
    @Override
    public int getDragMode(JSONObject area) {
        if (area == null) {
            return -1;
        }
        dragAreaInfo = DragAreaInfo.parse(area);
        touchListener.setDragArea(dragAreaInfo);
        return 0;
    }

    /**
     * Converts a dropped handle's pixel point to fractions of the drag area. Example: x 600 with
     * left 100 and width 1000 gives 0.5. Both the page and the register receive the result, and
     * the tile's event interceptor is then cleared.
     */
    @Override
    public void onPositionReported(long userId, Point point) {
        float coefficientX, coefficientY;
        coefficientX = (point.x - dragAreaInfo.left) * 1.0f / dragAreaInfo.width;
        coefficientY = (point.y - dragAreaInfo.top) * 1.0f / dragAreaInfo.height;
        // When both fractions are under 0.002, x is raised to 0.002. A drop near the top-left
        // corner therefore never reports (0, 0), the pair that moveUserView handles as a reset.
        if (coefficientX < 0.002f && coefficientY < 0.002f) {
            coefficientX = 0.002f;
        }
        if (webBridgeRegister != null) {
            webBridgeRegister.notifyVideoPosition(userId, false, coefficientX, coefficientY);
        }
        if (null != this.userViewRegister) {
            this.userViewRegister.notifyDragPosition(userId, coefficientX, coefficientY);
        }
        // Removing the interceptor hands touch events back to the tile after the drag set by
        // onMemberClick.
        ClassRoomUserView dragView = userViews.get(userId);
        if (dragView != null) {
            dragView.setEventInterceptor(null);
        }
    }

    @Override
    public void showCartoon(long userId, String left, double angle) {
        final ClassRoomUserView userView = (ClassRoomUserView)userViews.get(Long.valueOf(userId));
        if (null != userView) {
            userView.setDirection(left, angle);
        }
    }

    @Override
    public void applyUserViewStyle(long userId, UserViewStyle style) {
        ClassRoomUserView userView = userViews.get(userId);
        if (userView != null) {
            userView.setUserViewStyle(style);
        }
    }

    @Override
    public void showInfoView(long userId, boolean show) {
        ClassRoomUserView userView = userViews.get(userId);
        if (userView != null) {
            userView.setShowInfoView(show);
        }
    }

    @Override
    public void onOpenGreatMoments(long cid, long lessionid, long courseId, long appId) {
        ((HighLightService) ARouter.getInstance().build("/junior_afterclass/service/hightlight")
                .navigation()).showHighLightVideo(this, lessionid, courseId, appId, cid);
    }

    /**
     * Builds a supervise-mode engine that uses timestamp as its user id and name, with the camera
     * engine off, then joins as a stream viewer through onStreamEngineInit.
     */
    @Override
    public void enterRoom(long userId, int vendor, int maxBitrate, String key, boolean preview, boolean hasVideo, long timestamp, IWebBridge.Callback callback) {
        if (userId > 0) {
            this.userId = userId;
        }
        RTCEngineFactory.getInstance().setVendor(vendor);
        int orientation;
        if (isScreenLandscape()) {
            orientation = 1;
        } else {
            orientation = 2;
        }
        rtcEngine = RTCEngineFactory.getInstance().createEngine();
        rtcEngine.setAppId(key);

        // Compared with createRoom, these options set no bitrate-independent rotation for preview
        // or publish, no computer mode and no surface resets.
        engineOptions = new RtcEngineOptions.Builder(this, vendor)
                .setBitrate(maxBitrate)
                .setOrientation(orientation)
                .setUserId(String.valueOf(timestamp))
                .setUserName(String.valueOf(timestamp))
                .setCameraRotated(
                        OnlineConfig.getInstance().getCameraRotateDevices().contains(Build.MODEL))
                .setRotation(getWindowManager().getDefaultDisplay().getRotation())
                .setSuperviseMode(true)
                .setUseCameraEngine(false)
                .setMagicWindow(NewClassRoomHelper.isHwMultiWindow(this))
                .setDataCollectedCallback(this)
                .setVendorKey(key)
                .build();

        rtcEngine.initSdk(engineOptions, initResult -> onStreamEngineInit(timestamp, key, preview, callback, vendor, initResult));
    }

    /**
     * Mirrors onRtcEngineInit, but marks the session as stream-joined and joins with streamUserId.
     * It skips the video source and rotation setup.
     */
    private void onStreamEngineInit(long streamUserId, String key, boolean preview, IWebBridge.Callback callback, int vendor, boolean result) {
        if (result) {
            rtcEngine.setSpeakerphone(true);
            rtcEngine.addEventHandler(this);
            rtcEngine.setLocalAudioEnabled(false);
            rtcEngine.setLocalVideoEnabled(false);
            // Must be set before setUpVideoViews so every render view, including the local uid's,
            // is bound as remote.
            joinedAsStream = true;
            setUpVideoViews(rtcEngine, engineOptions);
            if (isTeacherRole()) {
                rtcEngine.onCameraReady();
            }
            rtcEngine.setVideoProfile(3);

            restoreVolumes();

            // join room
            JoinRoomOptions joinOptions = new JoinRoomOptions.Builder()
                    .setRoomId(userId)
                    .setUserId(streamUserId)
                    .setStreamId(roomToken)
                    .setRoomKey(key)
                    .setPreview(preview)
                    .build();
            rtcEngine.joinRoom(joinOptions, new ClassRoomCallback(
                    streamUserId, userId, rtcEngine.getLogPath(), false, callback));
        } else {
            if(null == callback) {
                return;
            }
            JSONObject jsonError = new JSONObject();
            try {
                jsonError.put("vendor", vendor);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            callback.onFailure(new IWebBridge.Error(
                    "rtc", "Fail to init sdk.",
                    jsonError, -1));
        }
    }

    @Override
    public void onUserViewChanged(long userId, @NotNull String headerUrl) {
        if (userViews != null) {
            final ClassRoomUserView userView = (ClassRoomUserView)userViews.get(Long.valueOf(userId));
            if (null != userView) {
                userView.setUserAvatar(headerUrl);
            }
        }
    }

    @Override
    public void onAfterClassInfo(int openId, long roomId) {
        this.callType = openId;
        this.itemId = roomId;
    }

    /**
     * Shows the attention dialog only when the change concerns the selected user and that user has
     * a tile.
     */
    @Override
    public void onAttentionChanged(long userId, int localAttenion, boolean serverAttention, long selectedUserId) {
        if (userId != selectedUserId) {
            return;
        }
        if (userViews == null) {
            return;
        }
        final ClassRoomUserView userView = (ClassRoomUserView)userViews.get(Long.valueOf(userId));
        if (null == userView) {
            return;
        }
        AttentionDialog.show(this, userView.getUserInfo(), serverAttention);
    }

    /**
     * Switches the page to another room without recreating the activity. The fields from param are
     * updated first, and an empty "url" stops there with nothing reloaded. Classtype 0 resets the
     * room and lesson state; classtype 5 enters prepare mode; any other classtype only updates the
     * fields.
     */
    @Override
    public void updateRoomParam(Param param) {
        if (param == null){
            return;
        }
        final int classtype = param.getInt("classtype");
        logTag = param.getString("project_name");
        sceneName = param.getString("project_path");
        roomKey = param.getString("url");
        // logTag, sceneName and roomKey have already been replaced at this point even when the
        // method returns.
        if (TextUtils.isEmpty(roomKey)){
            return;
        }
        // Existing tiles and players are removed before loading, so the new page starts without
        // views from the previous room.
        if (classtype == 0) {
            clearSliders();
            stopAndClearPlayers();
            lessonId = param.getLong("lessonid");
            userId = param.getLong("roomid");
            isParent = false;
            isLocalMediaMode = false;
            orderId = 0;
            NewClassRoomHelper.roomId = userId;
            NewClassRoomHelper.lessonId = lessonId;
            ClassRoomDilaogHelper.INSTANCE.reset();
            if (!roomKey.startsWith("http") && !roomKey.startsWith("file")) {
                roomKey = "file://" + roomKey;
            }
            webView.loadUrl(roomKey);
            SensorsDataAutoTrackHelper.loadUrl(webView, roomKey);

        } else if(classtype == 5){
            // Setting previewIdValue makes later Back presses and onNavClose treat the screen as
            // prepare mode.
            previewIdValue = param.getLong("prepareid");
            lessonId = param.getLong("lessonid");

            clearSliders();
            stopAndClearPlayers();

            if (!roomKey.startsWith("http") && !roomKey.startsWith("file")) {
                roomKey = "file://" + roomKey;
            }
            webView.loadUrl(roomKey);
            SensorsDataAutoTrackHelper.loadUrl(webView, roomKey);
        }

    }

    @Override
    public int getSceneId() {
        return 0;
    }

    /**
     * The local uid's tile shows the local status. A remote uid is decoded from the raw id and its
     * tile shows the remote status, which is also remembered in networkStatus. A raw id of -1
     * means there is no remote report.
     */
    @Override
    protected void onNetworkUpdate(ClassroomOperation.UserNetworkBean status) {
        long wrongId = status.getRawUid();
        final long userId = status.getUid();
        if (userViews == null) {
            return;
        }
        if (userId == localUid) {
            final ClassRoomUserView userView = (ClassRoomUserView)userViews.get(Long.valueOf(userId));
            if (userView != null) {
                userView.setNetworkStatus(status.getLocalStatus());
            }
        }
        // -1 is returned before decoding, so it is never turned into a uid.
        if (wrongId == -1) {
            return;
        }
        // A negative raw id is read as an unsigned 32-bit value. Example: -2 becomes hex fffffffe,
        // which is 4294967294; a non-negative id is used as it is.
        final long uid = wrongId < 0 ? Long.parseLong(Integer.toHexString((int) wrongId), 16) : wrongId;
        final ClassRoomUserView userView = (ClassRoomUserView)userViews.get(uid);
        if (null == userView) {
            return;
        }
        networkStatus = status.getNetworkStatus();
        userView.setNetworkStatus(status.getNetworkStatus());
    }

    /**
     * Sets roomKey to the classroom page URL. It returns true only when the project path or name
     * is missing, and initData treats that as failure. The emergency listener is registered for
     * live rooms.
     */
    @SuppressLint("DefaultLocale")
    protected boolean buildClassroomUrl(int openMic, int popHighlight) {

        // A "test_url" extra replaces the built URL entirely and skips listener registration.
        if (getIntent().hasExtra("test_url")){
            roomKey = getIntent().getStringExtra("test_url");
            return false;
        }
        if (sceneName == null || logTag == null) {
            TKLog.reportMonitorPair("ClassRoomNewActivity", "params invalid ---> path = " + sceneName + ", project = " + logTag);
            return true;
        }
        // Paths that are already http or file URLs are used as they are; a plain file path becomes
        // a file URL, and whether the file exists is logged.
        final String pathPrefix;
        if (sceneName.startsWith("http")) {
            pathPrefix = sceneName;
        } else if (sceneName.startsWith("file")) {
            pathPrefix = sceneName;
        } else {
            File projectFile = new File(sceneName);
            pathPrefix = Uri.fromFile(projectFile).toString();
            TKLog.reportMessageSimple("ClassRoomNewActivity", "project file " + sceneName + " exists = " + projectFile.exists());
        }
        // The "extra" string becomes the query. "?" is added unless it already holds one, and the
        // generated parameters are skipped.
        if (!TextUtils.isEmpty(sceneId)) {
            if (sceneId.contains("?")) {
                roomKey = pathPrefix + sceneId;
            } else {
                roomKey = pathPrefix + "?" + sceneId;
            }
        } else {
            // Playback appends the order id and highlight flag and always routes to "replay".
            // Example:
            // "...?roomid=5&lessonid=9&openaudiovideo=1&orderid=0&popuphighlight=0&width=...#/replay".
            final int statusBarHeight = AndroidPlatformUtil.getStatusBarHeight(this);
            if (isLocalMediaMode) {
                roomKey = String.format(Locale.US,
                        "%s?roomid=%d&lessonid=%d&openaudiovideo=%d" +
                                "&orderid=%d&popuphighlight=%d" +
                                 "&width=%d&height=%d&statusBarHeight=%d#/%s",
                        pathPrefix, userId, lessonId, openMic,
                        orderId, popHighlight,
                        getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels, statusBarHeight, "replay");
            } else {
                // The route fragment is "student" when this client has the teacher role, "teacher"
                // in the teacher app, "parent" for parents, and "student" otherwise.
                roomKey = String.format(Locale.US,
                        "%s?roomid=%d&lessonid=%d&openaudiovideo=%d" +
                                "&width=%d&height=%d&statusBarHeight=%d#/%s",
                        pathPrefix, userId, lessonId, openMic,
                        getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels, statusBarHeight,
                        isTeacherRole() ? "student" : ((BaseApp.isTeacherApp() ? "teacher" : (isParent ? "parent" : "student"))));
            }
        }
        TKLog.reportMessageSimple("ClassRoomNewActivity", "classroom url = " + roomKey);
        // Playback uses no emergency listener, so offline package emergencies only close live
        // rooms.
        if (!isLocalMediaMode) {
            OfflinePkgManager.setEmergencyListener(logTag, emergencyListener);
        }
        return false;
    }

    /**
     * Sets roomKey to the prepare page, for example
     * "<project>?type=prepare&lessonid=9&prepareid=3", with "&" plus the extra string appended
     * when present. Unlike buildClassroomUrl, true means success here.
     */
    private boolean buildPrepareUrl(){

        // A "test_url" extra wins and counts as success.
        if (getIntent().hasExtra("test_url")){
            roomKey = getIntent().getStringExtra("test_url");
            return true;
        }
        if (TextUtils.isEmpty(sceneName)) {
            return false;
        }
        // A bare project path becomes a file URL, and http or file URLs pass through unchanged.
        final String projectUrl = !sceneName.startsWith("http") && !sceneName.startsWith("file")
                ? Uri.fromFile(new File(sceneName)).toString() : sceneName;
        roomKey = String.format(Locale.US, "%s?type=prepare&lessonid=%d&prepareid=%d",
                projectUrl, lessonId, previewIdValue);
        if (!TextUtils.isEmpty(sceneId)) {
            roomKey = roomKey + "&" + sceneId;
        }
        return true;
    }

    /**
     * A chat event for this lesson's dialog raises the page's unread flag only while the chat
     * screen is not open. The dialog ids are compared as strings because the event data is not
     * typed.
     */
    @Override
    public void onEventMainThread(@NotNull Event event) {
        super.onEventMainThread(event);
        if (event.getType() == ChatEventType.kReceiveClassRoomChatMessage) {
            if (!chatOpened && lessonInfo != null && TextUtils.equals(String.valueOf(lessonInfo.dialogId), String.valueOf(event.getData()))){
                if (null != webBridgeRegister){
                    webBridgeRegister.notifyHasMessage();
                }
            }
        }
    }

    /**
     * Reopens a classroom through the builder service route from the top activity, so it still
     * works after this screen has finished.
     */
    private void openClassroomBuilder(long lessonId, CourseType type, boolean isParent){
        Param param = new Param();
        param.put("lessonId", lessonId);
        param.put("courseType", type.value());
        param.put("isParent", isParent);
        RouterConstants.INSTANCE.navigate(getTopActivity(), "/classroom/service/classroom/builder", param);
    }

    /**
     * Playback is locked to landscape on every resume. Returning here also means the chat screen,
     * if opened, has closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isLocalMediaMode){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        chatOpened = false;
    }

    /**
     * Opens the lesson's group chat under request code 1003 when lesson info has a non-zero dialog
     * id, and returns that id. Without lesson info or a dialog it returns 0 and opens nothing.
     */
    @Override
    public long getPanelId() {
        long dialogId = lessonInfo == null ? 0L : lessonInfo.dialogId;
        if (0 != dialogId) {
            ARouter.getInstance().build("/message/activity/classroom/chat")
                    .withSerializable("group", new Group(lessonInfo.dialogId))
                    .withString("chat_title", lessonInfo.lessonTitle)
                    .withBoolean("portrait", BaseApp.isTeacherApp())
                    .navigation(this, 1003);
            chatOpened = true;
        }
        return dialogId;
    }

     /**
      * Outside playback and prepare mode, the first close also opens the classroom service with
      * the recorded after-class values. The base close always runs afterwards.
      */
     @Override
     public void onNavClose() {
        if (!isLocalMediaMode) {
            // navCloseHandled is set before the service call, so even a failed lookup is not
            // retried on a second close.
            if (!navCloseHandled && previewIdValue <= 0 && previewId <= 0) {
                navCloseHandled = true;
                ClassRoomService service = (ClassRoomService) ARouter.getInstance().build("/classroom/service/classroom").navigation();
                if (service != null) {
                    service.openClassRoom(lessonId, userId, teacherUid, callType, itemId, new CoursePurchase(0L, CourseType.kSingleClass));
                }
            }
        }
        super.onNavClose();
    }

    /**
     * Back is used by the first step that can take it: share panel, star overlay, level or alert
     * dialog, closing prepare mode, then the page itself. Only without a bridge does Back reach
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NotNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // overlayView must already be bound by getViews, because its visibility is read
            // without a check.
            if (SharePanelHelper.getInstance().dismissPanel(this)) {
                return true;
            }
            if (overlayView.getVisibility() == View.VISIBLE) {
                ViewUtil.setVisible(false, overlayView);
                return true;
            }
            if (SelectClassCourseLevelDialog.dismissIfShowing(this) || SDAlertDlg.dismissIfShowing(this)) {
                return true;
            }

            // In prepare mode Back closes through onNavClose and is always treated as consumed.
            if (previewIdValue > 0 || previewId > 0) {
                onNavClose();
                return true;
            }

            // Once a bridge exists, the page decides whether Back is consumed, and the default
            // handling is not reached.
            if (null != webBridgeRegister) {
                return webBridgeRegister.dispatchBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts a media player's surface into a user's tile and records it as that uid's render view.
     * This happens only for recorded rooms or the teacher role, and only when a player with a
     * surface exists for the preview id.
     */
    private void installMediaView(final long userId, final long previewId, boolean isRtcRecord) {
        if (!isRtcRecord) {
            return;
        }
        // A player id of -1 from an entry without one finds no player, so nothing is attached.
        MediaPlayer player = players.get(previewId);
        if (null == player) {
            return;
        }
        SurfaceView playerView = player.getSurfaceView();
        if (playerView == null) {
            return;
        }

        VideoLogHelper.INSTANCE.log("ClassroomNewActivity installMediaViewIfNecessary");
        ClassRoomUserView userView = userViews.get(userId);
        if (userView != null) {
            userView.setUpVideoView(playerView);
            renderViews.put(userId, playerView);
        }
    }

    /**
     * Returns the render view for a tile. Remote users always get a new one. The local user's
     * cached view is reused only when it exists and was created in the same camera-engine mode; a
     * reused camera-engine view is handed to the video source again.
     */
    private View prepareVideoView(final ClassRoomUserView userView, final RTCEngine engine, long userId) {

        boolean isEnabled = NewClassRoomHelper.isNewVideoSystemEnabled();
        boolean isLocalUser = localUid == userId;
        boolean isCameraEngineEnabled = isLocalUser && engineOptions.useCameraEngine();
        View view = renderViews.get(userId);
        // Example: the local view made without the camera engine, followed by a call with the
        // camera engine on, fails the mode check, so a new view replaces the cached one.
        if (localUid != userId || view == null || this.isEnabled != isCameraEngineEnabled) {
            view = engine.createRenderView(
                    isCameraEngineEnabled, isEnabled);
            if(isLocalUser){
                this.isEnabled = isCameraEngineEnabled;
            }

            // Only the first camera-engine view is ever given to the video source. Later ones are
            // created but not handed over.
            if (isCameraEngineEnabled && placeholderView == null) {
                placeholderView = view;
                videoSource.setRenderView((FISORenderView) placeholderView);
            }
            renderViews.put(userId, view);
            userView.setUpVideoView(view);
        } else if (isCameraEngineEnabled) {
            if (videoSource != null) {
                videoSource.setRenderView((FISORenderView) placeholderView);
            }
        }
        return view;
    }

    /**
     * rotate camera, rotate publish and preview videos
     * @param rotation 0 rotates the preview, other values rotate the publish video
     */
    private Unit rotateCamera(Integer rotation){
        // Without a video source nothing is rotated or saved.
        if (videoSource == null){
            return null;
        }
        // A stored -1 means no rotation has been saved yet.
        int previewRotation = SPUtil.getInt("classroom_rotate_previewRotation", -1);
        int publishRotation = SPUtil.getInt("classroom_rotate_publishRotation", -1);
        // Rotation 0 steps the preview and any other value steps the publish video. Each starts at
        // 0 and then cycles 90, 180, 270 and back to 0 on later taps; both values are saved for
        // the next session.
        if (rotation == 0){
            previewRotation = previewRotation == -1 ? 0 : (previewRotation + 90) % 360;
        }else {
            publishRotation = publishRotation == -1 ? 0 : (publishRotation + 90) % 360;
        }
        Param param = NewClassRoomHelper.fillRoomParams(null);
        param.put("screenRotate", "screen rotate publishRotation=" + publishRotation + "  previewRotation=" + previewRotation);
        TKLog.reportCustomSimple("classroom", param);
        videoSource.updateRotation(publishRotation, previewRotation);
        SPUtil.putInt("classroom_rotate_previewRotation", previewRotation, true);
        SPUtil.putInt("classroom_rotate_publishRotation", publishRotation, true);
        return null;
    }

    /**
     * Offers manual camera rotation only in the junior app, on tablets or on models listed in
     * online config, and only when the local user has a tile. Saved rotations are reapplied only
     * when both exist.
     */
    private void setupRotateCamera(){
        if (!BaseApp.isJuniorApp()){
            return;
        }
        // The model check is a substring search in the config string.
        if (AndroidPlatformUtil.isPad(this) || OnlineConfig.getInstance().getStringValue("junior_classroom_needrotate_device").contains(Build.MODEL)){
            ClassRoomUserView userView = userViews.get(localUid);
            if (userView == null){
                return;
            }
            int previewRotation = SPUtil.getInt("classroom_rotate_previewRotation", -1);
            int publishRotation = SPUtil.getInt("classroom_rotate_publishRotation", -1);
            if (previewRotation != -1 && publishRotation != -1 && videoSource != null){
                videoSource.updateRotation(publishRotation, previewRotation);
            }
            userView.setRotateCameraView(integer -> rotateCamera(integer));
        }
    }

    /**
     * Clears cached problem types and drops the instance, so a later getHelpOperation creates a
     * new one.
     */
    private void releaseHelpOperation(){
        if (helpOperation != null){
            helpOperation.clearProblemTypes();
            helpOperation = null;
        }
    }

    private void onEmergencyExit(String projectPath) {
        leaveRoom();
    }

    /**
     * Immersion mode is set before the base onCreate. Live rooms enable the HTTP interceptor, and
     * student non-playback scene-0 rooms start the face-report schedule and the face-number fetch.
     * The page loads last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        updateImmersionMode();
        super.onCreate(savedInstanceState);

        if (!isLocalMediaMode) {
            HttpInterceptor.getInstance().setEnabled(true);
        }

        AbnormalityMonitor.Companion.saveRoomInfo();

        TKLog.reportMessageSimple("device_config", String.valueOf(getResources().getConfiguration()));

        // The observed config feeds scheduleFaceReport, bound to this activity's lifecycle.
        if (!BaseApp.isTeacherApp() && getSceneId() == 0 && !isLocalMediaMode){
            getViewModel().fetchFaceTestConfig().observe(this, this::scheduleFaceReport);
        }

        if (shouldInitHelpOperation()){
            getHelpOperation().fetchFaceNumAddition(this, code -> ClassRoomNewActivity.this.setPendingCode(code));
        }
        // roomKey holds the URL built by buildClassroomUrl or buildPrepareUrl.
        webView.loadUrl(roomKey);
        SensorsDataAutoTrackHelper.loadUrl(webView, roomKey);
    }

    /**
     * Handles the picker (1000), the level dialog (1002) and screen capture permission (1004). A
     * cancelled capture request still captures the web page directly, and a cancelled pick tells
     * the page with an empty result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode){
            if (requestCode == 1000){
                InnerPhoto selectedPhoto = (InnerPhoto) data.getSerializableExtra("selected_course_ware_photo");
                if (selectedPhoto != null){
                    // Source codes sent to the page: 2 for a chosen course-ware position, 1 for a
                    // remote photo. A local photo is uploaded first instead of being passed on
                    // directly.
                    int selectedCwPos = data.getIntExtra("selected_course_ware_position", -1);
                    if (selectedCwPos >= 0){
                        if (null != webBridgeRegister) {
                            webBridgeRegister.onImageSelected(selectedPhoto, 2);
                        }
                    } else if (selectedPhoto.isLocal()) {
                        presenter.uploadCourseWare(selectedPhoto.getUrl());
                    } else {
                        if (null != webBridgeRegister) {
                            webBridgeRegister.onImageSelected(selectedPhoto, 1);
                        }
                    }
                }
            } 
            else if (requestCode == 1002){
                // lessonInfo.userId is the member chosen in onChangeLevelClick, and the new level
                // is applied to that member.
                ClassCourseLevel courseLevel = (ClassCourseLevel) data.getSerializableExtra("selected_course_level");
                if (courseLevel != null && lessonInfo != null){
                    presenter.updateCourseLevel(lessonInfo.userId, lessonId, courseLevel.getLevel());
                }
            }
            else if (requestCode == 1004){
                // With permission granted, the helper captures and reports through the same
                // completion callback as a direct capture.
                ScreenCaptureHelper.onCaptureResult(this, data, screenCaptureCompletionCallback);
            }
        }else if (Activity.RESULT_CANCELED == resultCode) {
            if (requestCode == 1000){
                if (null != webBridgeRegister) {
                    webBridgeRegister.onImageSelected(null, 0);
                }
            }else if(requestCode == 1004){
                // Without permission the capture falls back to the web view and tiles.
                ScreenCaptureHelper.captureWebView(webView, userViews, screenCaptureCompletionCallback);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the pings, the help cache, shared helper state, the emergency listener and all
     * media after the base teardown, then leaves any RTC room without a callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != baiduPing){
            baiduPing.release();
        }
        if (googlePing != null){
            googlePing.release();
        }
        baiduPing =null;
        googlePing = null;
        releaseHelpOperation();

        NewClassRoomHelper.reset();
        OfflinePkgManager.clearEmergencyListener();
        MediaHelper.stopAll();

        // leaveRoom runs here even if joinRoomDefault already left through releaseResources.
        if (rtcEngine != null) {
            rtcEngine.leaveRoom(userId, null);
        }
    }

    /**
     * Drops the abnormality callbacks before the base release. It then turns off the HTTP
     * interceptor in live rooms, releases the offline project with auto-update back on, leaves the
     * room, and empties and nulls the presenter and both view maps.
     */
    @Override
    public void releaseResources() {
        if (actionRegister != null){
            actionRegister.clearAbnormalTipCallback();
        }
        super.releaseResources();

        if (!isLocalMediaMode) {
            HttpInterceptor.getInstance().setEnabled(false);
        }

        TKLog.resetState();
        String projectName;

        // The large classroom variant releases its versioned project; otherwise an empty project
        // name is passed.
        OfflinePkgManager.setAutoUpdate(true);
        if (NewClassRoomLargeHelper.isLargeClassRoomEnabled(ContextUtil.getContext())) {
            projectName = NewClassRoomLargeHelper.getLargeClassRoomVersion(ContextUtil.getContext());
            OfflinePkgManager.releaseProject(logTag, projectName);
        } else {
            OfflinePkgManager.releaseProject(logTag, "");
        }

        // A null callback means nobody is told about the leave result.
        joinRoomDefault(null);

        if (this.presenter != null){
            this.presenter.release();
            presenter = null;
        }

        // From here on, dragViews and userViews are null, which the null checks elsewhere rely on.
        if (dragViews != null){
            dragViews.clear();
            dragViews = null;
        }
        if (userViews != null){
            userViews.clear();
            userViews = null;
        }

        if (baiduPing != null){
            baiduPing.stop();
        }
        if (googlePing != null){
            googlePing.stop();
        }
        NewClassRoomHelper.reset();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.classroom_activity_class_room_new;
    }

    /**
     * @return true if device orientation should be landscape.
     */
    @Override
    protected boolean isScreenLandscape(){
        return BaseApp.isJuniorApp();
    }

    /**
     * @return true if the keyboard should be monitored.
     */
    @Override
    protected boolean needMonitorKeyboard() {
        return BaseApp.isJuniorApp();
    }

    /**
     * Removes every tile and drag handle from its parent and empties both maps, which are kept for
     * reuse, unlike releaseResources.
     */
    @Override
    public void clearSliders() {
        super.clearSliders();
        if (userViews != null && userViews.size() > 0){
            for (Map.Entry<Long, ClassRoomUserView> entry : userViews.entrySet()){
                ViewUtils.removeFromParent(entry.getValue());
            }
            userViews.clear();
        }

        if (dragViews != null && dragViews.size() > 0){
            for (Map.Entry<Long, ClassRoomDragView> entry : dragViews.entrySet()){
                ViewUtils.removeFromParent(entry.getValue());
            }
            dragViews.clear();
        }
    }

    /**
     * Only popup id 201 is allowed to show.
     */
    @Override
    public boolean shouldShowPopup(int id) {
        return id == 201;
    }

    @Override
    protected void getViews() {
        super.getViews();
        overlayView = findViewById(R.id.n1);
        starListView = findViewById(R.id.j0);
        arControlView = findViewById(R.id.q);
    }

    /**
     * Prepare mode, a positive previewIdValue, gets its own web background colour.
     */
    @Override
    protected void initViews() {
        super.initViews();
        webView.disableLongClick();
        // previewIdValue must already be set from the intent for the right colour to be picked.
        webView.setBackgroundColor(ResourcesUtils.getColor(this, previewIdValue > 0  ? R.color.classroom_preview_web_background : R.color.classroom_web_background));
    }

    ARControlView arControlView;

    @Override
    public OnFaceUnityControlManager getFaceUnityManager() {
        return arControlView;
    }

    /**
     * Reads intent extras into room state, creates the presenter, pings and touch handling, then
     * builds the page URL. Prepare mode returns buildPrepareUrl's result directly. Otherwise it
     * returns false when buildClassroomUrl reports missing parameters, and true after queuing help
     * fetches in the junior app.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public boolean initData() {
        // Display mode 1 opens audio and video on entry; it defaults to on when the setting has
        // never been saved.
        displayMode = SPUtil.getBoolean("class_room_video_default_open", true) ? 1 : 0;
        logTag = getIntent().getStringExtra("project_name");
        sceneName = getIntent().getStringExtra("project_path");
        sceneId = getIntent().getStringExtra("extra");
        userId = getIntent().getLongExtra("roomId", -1L);
        lessonId = getIntent().getLongExtra("lessonId", -1L);
        previewIdValue = getIntent().getLongExtra("previewId", 0L);
        isLocalMediaMode = getIntent().getBooleanExtra("playback", false);

        // Only the teacher app starts the presenter here. The capture upload callbacks create and
        // start one if it is missing.
        presenter = new ClassroomPresenter(this);
        if (BaseApp.isTeacherApp()){
            presenter.start();
        }
        presenter.fetchLessonInfo(lessonId);
        // Pings run only for live rooms. They use the bridge register as it exists at this point.
        if (!isLocalMediaMode){
            baiduPing = PingHelper.Companion.createPing("www.baidu.com", 0, webBridgeRegister);
            googlePing = PingHelper.Companion.createPing("www.google.com", 0, webBridgeRegister);
        }

        // The touch listener must exist before getDragMode or getUserVideoState set its drag area.
        this.touchListener = new ViewTouchListener(this, this.clickListener);
        clickListener.setUserViewRegister(userViewRegister);
        clickListener.setWebBridgeRegister(webBridgeRegister);

        // A prepare id skips the classroom settings below, so parent, role, order and shared room
        // ids stay unset.
        if (previewIdValue > 0){
            NewClassRoomHelper.classSerial = previewIdValue;
            return buildPrepareUrl();
        }
        NewClassRoomHelper.classType = getSceneId();
        isParent = getIntent().getBooleanExtra("parent", false);
        userRole = getIntent().getIntExtra("classroomVersion", 0);
        orderId = getIntent().getLongExtra("orderid",0);
        int popHighlight = getIntent().getBooleanExtra("popup_highlight",false) ? 1 : 0;
        NewClassRoomHelper.roomId = userId;
        NewClassRoomHelper.lessonId = lessonId;
        ClassRoomDilaogHelper.INSTANCE.reset();

        // Note the inverted result: buildClassroomUrl returns true on failure.
        if(buildClassroomUrl(displayMode, popHighlight)){
            return false;
        }

        Log.d("ClassRoomNew", "load url: " + roomKey);
        // The junior app prefetches help data so openHelpDialog can skip the fetch later.
        if (BaseApp.isJuniorApp()) {
            getHelpOperation().fetchProblemTypes();
            getHelpOperation().fetchAbsentRecordingShow(lessonId);
        }

        return true;
    }

}
