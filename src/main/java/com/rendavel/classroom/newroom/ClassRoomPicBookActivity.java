/*
 * Runs a picture-book lesson. A web page, through a bridge, creates and styles one tile per
 * participant over the page, and an RTC engine draws each participant's video into those tiles.
 * initData copies intent extras into fields and into shared NewClassRoomHelper statics.
 * registerListeners then makes this activity the bridge's picture-book, video and view callback
 * and loads the page. Tiles from getUserVideoState or getUserViewType are kept in userViews by
 * uid; createRoom starts the engine, whose success binds a render view to each existing tile and
 * joins the room. Most later bridge calls look up a tile by uid and do nothing if none exists.
 */
package com.rendavel.classroom.newroom;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.cydevex.gray.FunctionGray;
import cn.cydevex.offlinepackage.OfflinePkgManager;
import cn.cydevex.ui.ViewUtil;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.web.IWebBridge;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.classroom.R;
import com.rendavel.classroom.base.bridge.WebBridgeRegister;
import com.rendavel.classroom.base.bridge.callback.InitUserVideoCallback;
import com.rendavel.classroom.base.bridge.callback.InitUserViewCallback;
import com.rendavel.classroom.base.bridge.callback.PictureBookCallback;
import com.rendavel.classroom.base.helper.NewClassRoomHelper;
import com.rendavel.classroom.base.model.UserViewStyle;
import com.rendavel.classroom.newroom.helper.SendStarHelper;
import com.rendavel.classroom.performance.AbnormalityMonitor;
import com.rendavel.classroom.performance.PingHelper;
import com.rendavel.onlineclass.helper.HttpInterceptor;
import com.rendavel.onlineclass.widgets.PictureBookUserView;
import com.rendavel.rtc.callback.RtcCallback;
import com.rendavel.rtc.rtc.RTCEngine;
import com.rendavel.rtc.rtc.RTCEngineFactory;
import com.rendavel.rtc.rtc.model.JoinRoomOptions;
import com.rendavel.rtc.rtc.model.RtcEngineOptions;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.classroom.INTENSIVETYPE;
import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.baselogic.utils.ping.Ping;
import com.obvalia.image.MemberInfo;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.utils.LogEx;
import com.obvalia.web.RendaVelWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/onlineclass/classroom/pic")
public class ClassRoomPicBookActivity extends ClassRoomMediaPlayerActivity implements PictureBookCallback,
        InitUserViewCallback, InitUserVideoCallback {

    /**
     * Read from intent extras in initData, then used both in the page URL query and in the
     * parameters for the AI-class route opened by enterAiClass.
     */
    private long cid;
    private long kid;
    /**
     * Set only by openPictureBook; releaseResources opens it in the web view route and then clears
     * it.
     */
    private String pendingUrl;
    /**
     * Defaults to CLASS; REPLAY turns on isLocalMediaMode, and REVIEW or PREVIEW pick the URL
     * format in getUrl.
     */
    private int intensiveType;

    /**
     * Created in onCreate only outside local media mode, so it can stay null; releaseResources
     * releases it and nulls it.
     */
    private Ping baiduPing;

    private Ping googlePing;

    /**
     * Tiles keyed by user id, filled by createUserView and getUserViewType. A repeated uid
     * replaces the earlier map entry, so bridge calls then reach only the newest tile.
     */
    private final Map<Long, PictureBookUserView> userViews = new HashMap<>();


    /**
     * Registers the new tile in userViews before setting its user; adding it to contentContainer
     * is left to the caller.
     */
    private PictureBookUserView createUserView(MemberInfo info) {
        PictureBookUserView userView = PictureBookUserView.create(this, contentContainer, null);
        userViews.put(info.getId(), userView);
        userView.setUser(info);
        return userView;
    }

    /**
     * Builds tiles from the page's userView array. Returns -1 for a null or empty array, otherwise
     * 0, even when every entry was skipped. An entry without both a "user" and a "location" object
     * is ignored. The local user's entry also supplies roomToken, which onRtcEngineInit later uses
     * as the stream id.
     */
    private int initUserViews(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() < 1) {
            LogEx.logWarn("json array is null or empty");
            return -1;
        }

        int length = jsonArray.length();
        JSONObject userJson;
        JSONObject locationInfo;
        for (int i = 0; i < length; i++) {
            userJson = jsonArray.optJSONObject(i);
            if (userJson == null) {
                continue;
            }

            JSONObject info = userJson.optJSONObject("user");
            locationInfo = userJson.optJSONObject("location");
            if (info == null || locationInfo == null) {
                continue;
            }

            MemberInfo member = new MemberInfo().parse(info);
            if (member.getId() == localUid) {
                roomToken = userJson.optString("streamID");
            }

            String nick = userJson.optString("nickName");
            boolean showName = userJson.optBoolean("showName");
            // Defaults to -1, so only entries with a positive playerId are registered as video
            // managers below.
            long playerId = userJson.optLong("playerId", -1L);
            boolean showCamera = userJson.optBoolean("showUserView");

            int width = locationInfo.optInt("width");
            int height = locationInfo.optInt("height");
            int left = locationInfo.optInt("left");
            int top = locationInfo.optInt("top");

            TKLog.reportMessageSimple("classroom",
                    String.format(Locale.getDefault(),
                            "setInitViewInfo uid: %d, location: %s",
                            member.getId(),
                            locationInfo.toString()));

            // The check only reports; the tile is still built with these values. Because left and
            // top are ints, the 0.1 test means "zero or less". For example, left 0 is reported,
            // and so is width 8, yet both still produce a tile.
            if (width < 10 || height < 10 || (left < 0.1 || top < 0.1)) {
                TKLog.reportMonitorPair("classroom",
                        String.format(Locale.getDefault(),
                                "setInitViewInfo invalid view uid: %d, location: %s",
                                member.getId(), locationInfo.toString()));
            }

            PictureBookUserView userView = createUserView(member);
            // Location values are used directly as pixel sizes and margins inside
            // contentContainer.
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            userView.setLayoutParams(params);
            userView.setUserNameVisibility(showName);
            userView.setUserNickName(nick);
            ViewUtil.setVisible(showCamera, userView);
            // Clicks are forwarded to the page as notifyButtonClose with the tile's uid and side
            // flag.
            userView.setUpClickListener(this::onUserViewClicked);
            if (playerId > 0) {
                videoViewManagers.put(playerId, userView);
            }
            contentContainer.addView(userView);
        }

        return 0;
    }

    private void onUserViewClicked(long uid, boolean isLeft) {
        if (webBridgeRegister != null) {
            webBridgeRegister.notifyButtonClose(uid, isLeft);
        }
    }

    /**
     * Completion handler for initSdk. On success it turns on the speaker, registers this activity
     * for engine events, and starts with local audio and video off. It then binds render views to
     * the current tiles, restores volumes and joins. The room id is userId (the roomId extra), the
     * stream id is roomToken, and the room key is the vendorKey that createRoom passed in as
     * logName. On failure it reports an "rtc" error carrying the vendor code, unless there is no
     * callback.
     */
    private void onRtcEngineInit(RtcEngineOptions options,
                                 String logName,
                                 boolean needPreview,
                                 IWebBridge.Callback callback,
                                 int vendor, boolean result) {
        if (result) {
            this.rtcEngine.setSpeakerphone(true);
            this.rtcEngine.addEventHandler(ClassRoomPicBookActivity.this);
            this.rtcEngine.setLocalAudioEnabled(false);
            this.rtcEngine.setLocalVideoEnabled(false);
            this.rtcEngine.setFaceRender(createFaceRender(options.useCameraEngine()));
            // Only tiles already in userViews at this moment get a render view; tiles created
            // later are not bound here.
            bindVideoViews(rtcEngine, options);
            this.rtcEngine.setVideoProfile(3);
            restoreVolumes();
            JoinRoomOptions roomOptions = new JoinRoomOptions.Builder()
                    .setUserId(localUid)
                    .setRoomId(this.userId)
                    .setStreamId(roomToken)
                    .setRoomKey(logName)
                    .setPreview(needPreview)
                    .setIgnoredFocus(FunctionGray.isEnabled("ignore_audio_focus", false))
                    .build();
            rtcEngine.joinRoom(roomOptions, new ClassRoomCallback(localUid, this.userId,
                    rtcEngine.getLogPath(), false, callback));
        } else {
            if (callback == null) {
                return;
            }
            JSONObject response = new JSONObject();
            // Any exception from building the payload is swallowed, so the failure is still
            // reported, possibly without the vendor field.
            try {
                response.put("vendor", vendor);
            } catch (Throwable ignored) {
            }
            callback.onFailure(new IWebBridge.Error("rtc",
                    "Fail to init sdk.", response, -1));
        }
    }

    /**
     * Opens the AI-class entry route from whichever activity is in front at that moment, passing
     * lesson, room, cid and kid.
     */
    private void enterAiClass() {
        Param param = new Param();
        param.put("lessonid", lessonId);
        param.put("roomid", userId);
        param.put("cid", cid);
        param.put("kid", kid);
        RouterConstants.INSTANCE.navigate(RendaVelBaseActivity.Companion.getFrontActivity(), "/classroom/aiclass/direct/enter", param);
    }

    /**
     * Kept as a field so the same listener instance is registered in getUrl; an emergency for the
     * offline package makes the activity leave the room.
     */
    private final OfflinePkgManager.OPEmergencyListener emergencyListener =
            this::onOfflinePkgEmergency;

    private void onOfflinePkgEmergency(String packageName) {
        ClassRoomPicBookActivity.this.leaveRoom();
    }

    private String getUrl() {
        String projectName = getIntent().getStringExtra("project_name");
        String projectPath = getIntent().getStringExtra("project_path");
        boolean isReview = intensiveType == (INTENSIVETYPE.REVIEW.getValue());
        long startTime = getIntent().getLongExtra("start_time", 0);
        boolean isPreview = intensiveType == (INTENSIVETYPE.PREVIEW.getValue()) || startTime > 0;
        String indexHtmlName = projectPath;
        if (!indexHtmlName.startsWith("http") && !indexHtmlName.startsWith("file")) {
            indexHtmlName = Uri.fromFile(new File(indexHtmlName)).toString();
        }

        String format;
        String type;
        if (!isLocalMediaMode) {
            if (isReview) {
                type = "review";
                format = "%s?cid=%d&ctype=2&kid=%d&lessonid=%d&roomid=%d&width=%d&height=%d#/%s";
            } else {
                if (isPreview) {
                    type = "preview";
                    format = "%s?cid=%d&ctype=2&kid=%d&starttime=%d&roomid=%d&width=%d&height=%d#/%s";
                } else {
                    type = "student";
                    format = "%s?cid=%d&ctype=2&kid=%d&lessonid=%d&roomid=%d&width=%d&height=%d#/%s";
                }
            }
        } else {
            type = "replay";
            format = "%s?cid=%d&ctype=2&kid=%d&lessonid=%d&roomid=%d&width=%d&height=%d#/%s";
        }

        // Locale.US keeps the numbers in ASCII digits whatever the device locale, so the query
        // stays parseable.
        roomKey = String.format(Locale.US,
                format, indexHtmlName, cid, kid, isPreview ? startTime : lessonId, userId,
                getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels, type);

        // The emergency listener is registered only for live sessions; releaseResources clears it.
        if (!isLocalMediaMode) {
            OfflinePkgManager.setEmergencyListener(projectName, emergencyListener);
        }
        logTag = projectName;

        return roomKey;
    }

    /**
     * For each tile, creates a hidden render view, places it inside the tile, tags it with the
     * tile and records it in renderViews under the same uid. The local uid's view then becomes the
     * engine's local view, and every other entry is set as the remote view for its uid.
     */
    private void bindVideoViews(RTCEngine rtcEngine, RtcEngineOptions options) {
        if (renderViews == null || rtcEngine == null || userViews == null) {
            TKLog.reportMessageSimple("classroom",
                    "rtcEngine or mUserViews invalid");
            return;
        }

        for (Map.Entry<Long, PictureBookUserView> entry :
                userViews.entrySet()) {
            long uid = entry.getKey();
            PictureBookUserView userView = entry.getValue();
            View video = rtcEngine.createRenderView(options.useCameraEngine(),
                    NewClassRoomHelper.isNewVideoSystemEnabled());
            ViewUtil.setVisible(false, video);
            userView.setUpVideoView(video);
            video.setTag(userView);
            renderViews.put(uid, video);
        }

        rtcEngine.setLocalView(renderViews.get(localUid));
        for (Map.Entry<Long, View> entry : renderViews.entrySet()) {
            if (localUid != entry.getKey()) {
                rtcEngine.setRemoteView(entry.getValue(), entry.getKey());
            }
        }
    }

    @Override
    public void applyUserViewStyle(long uid, UserViewStyle userViewStyle) {
        PictureBookUserView userView = userViews.get(uid);
        if (userView != null) {
            userView.setUserViewStyle(userViewStyle);
        }
    }

    @Override
    public void setPageFlipEnabled(long uid, boolean enable) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.enablePageFlip(enable);
            }
        }
    }

    @Override
    public void showInfoView(long uid, boolean show) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setShowInfoView(show);
            }
        }
    }

    @Override
    public void setPageZoomEnabled(long uid, boolean enable) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.enablePageZoom(enable);
            }
        }
    }

    /**
     * Leaves the RTC room rather than joining it (the true flag goes to ClassRoomCallback) and
     * stops receiving engine events. releaseResources calls it with a null callback.
     */
    @Override
    public void joinRoomDefault(IWebBridge.Callback callback) {
        if (rtcEngine != null) {
            rtcEngine.leaveRoom(userId,
                    new ClassRoomBaseActivity.ClassRoomCallback(localUid,
                            userId, rtcEngine.getLogPath(), true, callback));
            rtcEngine.removeEventHandler(this);
        }
        isFrontCamera = false;
    }

    /**
     * The isLeft flag only toggles the tile's video icon.
     */
    @Override
    public void setOptionalFeature(long uid, boolean isLeft) {
        PictureBookUserView userView = userViews.get(uid);
        if (userView != null) {
            userView.setVideoIconVisible(isLeft);
        }

    }

    @Override
    public void showCartoon(long uid, String status, double duration) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.showStatus(status, duration);
            }
        }
    }

    @Override
    public void setDragViewSquare(long uid, boolean isShow) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setUserViewSquare(isShow);
                userView.requestLayout();
            }
        }
    }

    /**
     * The base class handles the stream. The tile only mirrors the open state, and the base result
     * is returned even when no tile exists.
     */
    @Override
    public int switchVideo(long uid, boolean open) {
        int result = super.switchVideo(uid, open);
        PictureBookUserView userView = userViews.get(uid);
        if (userView != null) {
            userView.setVideoViewVisible(open);
        }
        return result;
    }

    /**
     * The vendor is set on the shared factory before createEngine, so the engine is built for that
     * vendor. Initialization completes asynchronously in onRtcEngineInit, which receives the
     * vendorKey as its room key.
     */
    @Override
    public void createRoom(long uid, int vendor, int bitrate, String vendorKey, boolean needPreview,
                              IWebBridge.Callback callback) {
        RTCEngineFactory.getInstance().setVendor(vendor);
        rtcEngine = RTCEngineFactory.getInstance().createEngine();
        rtcEngine.setAppId(vendorKey);

        RtcEngineOptions options = new RtcEngineOptions.Builder(this, vendor)
                .setBitrate(bitrate)
                .setDataCollectedCallback(this)
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .setCameraRotated(OnlineConfig.getInstance().getCameraRotateDevices().contains(Build.MODEL))
                .setRotation(getWindowManager().getDefaultDisplay().getRotation())
                .setUseCameraEngine(false)
                .setUserId(String.valueOf(AccountImpl.getCurrentAccount().getUserId()))
                .setMagicWindow(NewClassRoomHelper.isHwMultiWindow(this))
                .setUserName(AccountImpl.getCurrentAccount().getName())
                .setVendorKey(vendorKey)
                .setCheckRunnable(BaseApp.getCheckRunnable())
                .build();
        this.rtcEngine.initSdk(options,
                result -> onRtcEngineInit(options, vendorKey, needPreview, callback, vendor, result));
    }

    /**
     * The delayed post runs on a main-looper handler that is not tied to this activity, so
     * enterAiClass fires 2000 ms after finish regardless.
     */
    @Override
    public void leaveRoom() {
        finish();
        new Handler(Looper.getMainLooper()).postDelayed(
                this::enterAiClass, 2000);
    }

    /**
     * A missing uid reads as 0; the update goes only to a tile with that id.
     */
    @Override
    public void onUserVideoUpdate(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        long uid = jsonObject.optLong("uid");
        PictureBookUserView userView = userViews.get(uid);
        if (userView != null) {
            userView.updateVideo(jsonObject);
        }
    }

    @Override
    public int switchAudio(long uid, boolean open) {
        int result = super.switchAudio(uid, open);
        PictureBookUserView userView = userViews.get(uid);
        if (userView != null) {
            userView.setAudioOpen(open);
        }
        return result;
    }

    @Override
    public void showVideoView(long uid, boolean visible) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setVideoViewVisible(visible);
            }
        }
    }

    /**
     * Shows or hides every tile at once; hide true hides them all.
     */
    @Override
    public void onVideoViewMoved(boolean hide) {
        for (Map.Entry<Long, PictureBookUserView> entry : userViews.entrySet()) {
            PictureBookUserView userView = entry.getValue();
            ViewUtil.setVisible(!hide, userView);
        }
    }

    /**
     * In replay the sound goes through the audio mix, otherwise through the media file player. The
     * star animation runs in both cases with the same callback.
     */
    @Override
    public void submitOptionData(JSONArray jsonArray, RtcCallback callback) {
        if (isLocalMediaMode) {
            playAudioMix("/assets/interactive_send_star.mp3", callback);
        } else {
            playMediaFile("/assets/interactive_send_star.mp3", callback);
        }
        SendStarHelper.showStarAnimation(mainHandler, userViews, imageViews, contentContainer, jsonArray, callback);
    }

    @Override
    public void showPosterView(long uid, boolean isShow) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setShowAvatarView(isShow);
            }
        }
    }

    /**
     * Builds a tile from the page's per-user config and registers it both in userViews and as a
     * video manager under the same uid, unlike initUserViews, which registers only positive
     * playerIds. Returns -1 for null input, otherwise 0. The local user's streamID becomes
     * roomToken.
     */
    @Override
    public int getUserViewType(JSONObject jsonObject) {
        if (jsonObject == null) {
            return -1;
        }

        long uid = jsonObject.optLong("uid");
        if (uid == localUid) {
            roomToken = jsonObject.optString("streamID");
        }

        MemberInfo info = new MemberInfo(uid, 3);
        PictureBookUserView userView = PictureBookUserView.createFromConfig(contentContainer, info, jsonObject);
        userViews.put(uid, userView);
        videoViewManagers.put(uid, userView);
        return 0;
    }

    /**
     * Despite the parameter name, this only shows or hides the tile.
     */
    @Override
    public void setPageTurnAnimated(long uid, boolean isAnimated) {
        if (userViews != null) {
            ViewUtil.setVisible(isAnimated, userViews.get(uid));
        }
    }

    /**
     * The animationId is passed on as the tile's star count.
     */
    @Override
    public void setOptionLevel(long uid, int animationId) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setStarCount(animationId);
            }
        }
    }

    /**
     * Does nothing without a tile, configs or a location object. With an "animation" object the
     * tile animates to the raw location; otherwise it gets fresh layout params with only size and
     * margins, replacing any other params it had.
     */
    @Override
    public void setUserViewFrame(long uid, JSONObject configs) {
        PictureBookUserView userView = userViews.get(uid);
        if (userView != null && configs != null) {
            JSONObject location = configs.optJSONObject("location");
            if (location == null) {
                return;
            }
            JSONObject animation = configs.optJSONObject("animation");
            int width = location.optInt("width");
            int height = location.optInt("height");
            int left = location.optInt("left");
            int top = location.optInt("top");

            if (animation != null) {
                userView.animateLayout(location, animation);
            } else {
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(width, height);
                params.leftMargin = left;
                params.topMargin = top;
                userView.setLayoutParams(params);
            }
        }
    }

    /**
     * A test_url extra replaces the built URL. In that case getUrl never runs, so no emergency
     * listener is registered and roomKey and logTag are not set here.
     */
    protected void loadWebPage() {
        webView.disableLongClick();
        webView.setAllowFileAccessFromFileURLs(true);
        String url;
        if (getIntent().hasExtra("test_url")) {
            url = getIntent().getStringExtra("test_url");
        } else {
            url = getUrl();
        }
        RendaVelWebView pageView = webView;
        pageView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl(pageView, url);
        webView.setBackgroundColor(getResources().getColor(R.color.picture_book_background));
    }

    /**
     * The roomId extra is stored as userId, which later serves as the RTC room id. The helper
     * statics share kid, lessonId and roomId with other classroom code, and the method always
     * reports success.
     */
    @Override
    public boolean initData() {
        userId = getIntent().getLongExtra("roomId", 0);
        lessonId = getIntent().getLongExtra("lessonId", 0);
        cid = getIntent().getLongExtra("cid", 0);
        kid = getIntent().getLongExtra("kid", 0);
        intensiveType = getIntent().getIntExtra("intensiveType", INTENSIVETYPE.CLASS.getValue());
        isLocalMediaMode = intensiveType == (INTENSIVETYPE.REPLAY.getValue());

        NewClassRoomHelper.kid = kid;
        NewClassRoomHelper.lessonId = lessonId;
        NewClassRoomHelper.roomId = userId;
        return true;
    }

    /**
     * ARouter injection runs before super.onCreate; isLocalMediaMode is read only after
     * super.onCreate returns.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        if (!isLocalMediaMode) {
            PingHelper.Companion companion = PingHelper.Companion;
            baiduPing = companion.createPing("www.baidu.com", 2, webBridgeRegister);
            googlePing = companion.createPing("www.google.com", 2, webBridgeRegister);
            HttpInterceptor.getInstance().setEnabled(true);
        }
        // Saved for every session, live or replay.
        AbnormalityMonitor.Companion.saveRoomInfo();
    }

    /**
     * The local user's tile gets the first chance to consume back navigation.
     */
    @Override
    public void onNavBack() {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(localUid);
            if (userView != null && userView.handleBack()) {
                return;
            }
        }
        super.onNavBack();
    }

    @Override
    public void setOptionText(long uid, String rectJson) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setErrorMessage(rectJson);
            }
        }
    }

    /**
     * On back, an open dialog is dismissed first. Otherwise, when a bridge exists, the page's
     * answer is returned as is; only without a bridge does the default handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (SDAlertDlg.dismissIfShowing(this)) {
                    return true;
                }

                if (this.webBridgeRegister != null) {
                    return this.webBridgeRegister.dispatchBackPressed();
                }

                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reapplied on every resume, so the screen returns to landscape after the activity comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * The base class releases first, then the room is left without a callback, a stored
     * picture-book URL is opened, and the pings are released. Logging state is reset and the
     * emergency listener cleared. The HTTP interceptor is disabled even in replay, where onCreate
     * never enabled it.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        joinRoomDefault(null);

        if (!TextUtils.isEmpty(this.pendingUrl)) {
            ARouter.getInstance().build("/webview/web/webview")
                    .withString("url", this.pendingUrl)
                    .navigation();
            this.pendingUrl = null;
        }

        if (this.baiduPing != null) {
            this.baiduPing.release();
            this.baiduPing = null;
        }
        if (this.googlePing != null) {
            this.googlePing.release();
            this.googlePing = null;
        }
        TKLog.resetState();
        OfflinePkgManager.clearEmergencyListener();
        HttpInterceptor.getInstance().setEnabled(false);
    }

    @Override
    public void setPageText(long uid, String text) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setCenterTips(text);
            }
        }
    }

    /**
     * Only stores the URL; it is opened when resources are released.
     */
    @Override
    public void openPictureBook(String url) {
        pendingUrl = url;
    }

    /**
     * The bridge callbacks are set before the page loads, so the page's first calls already reach
     * this activity.
     */
    @Override
    protected void registerListeners() {
        super.registerListeners();
        if (this.webBridgeRegister != null) {
            this.webBridgeRegister.setPictureBookCallback(this);
            this.webBridgeRegister.setUserVideoCallback(this);
            this.webBridgeRegister.setUserViewCallback(this);
        }

        loadWebPage();
    }

    @Override
    public void onUserViewChanged(long uid, String avatar) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setUserAvatar(avatar);
            }
        }

    }

    @Override
    public void setPageLocked(long uid, boolean isAnimated) {
        if (userViews != null) {
            PictureBookUserView userView = userViews.get(uid);
            if (userView != null) {
                userView.setLocked(isAnimated);
            }
        }
    }

    /**
     * Coordinates are cut to whole pixels, for example x 12.7 becomes a left margin of 12. The
     * tile's existing layout params are reused, so they must be FrameLayout params.
     */
    @Override
    public void moveUserView(long uid, double x, double y) {
        PictureBookUserView userView = userViews.get(uid);
        if (userView != null) {
            // (0, 0) means back to the original position
            if (0 == x && 0 == y) {
                userView.resetPosition();
                return;
            }

            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) userView.getLayoutParams();
            params.leftMargin = (int) x;
            params.topMargin = (int) y;
            userView.setLayoutParams(params);
        }
    }

    /**
     * Expects a non-null object; tiles are built from its "userView" array and initUserViews'
     * status code is returned.
     */
    @Override
    public int getUserVideoState(JSONObject jsonObject) {
        return initUserViews(jsonObject.optJSONArray("userView"));
    }

    /**
     * The isLeft flag only toggles the tile's audio icon.
     */
    @Override
    public void setOptionVisible(long uid, boolean isLeft) {
        PictureBookUserView userView = userViews.get(uid);
        if (userView != null) {
            userView.setAudioIconVisible(isLeft);
        }
    }

    /**
     * The isShow flag controls the tile's bottom bar.
     */
    @Override
    public void setOptionLocked(long uid, boolean isShow) {
        PictureBookUserView userView = userViews.get(uid);
        if (userView != null) {
            userView.setShowBottomBar(isShow);
        }
    }

    /**
     * An unknown uid passes null on to ViewUtil.setVisible.
     */
    @Override
    public void showUserView(long uid, boolean visible) {
        if (userViews != null) {
            ViewUtil.setVisible(visible, userViews.get(uid));
        }
    }

    @Override
    protected boolean hideStatusBar() {
        return true;
    }

    @Override
    protected boolean showBlackStatusBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_class_room_pic_book;
    }

    @Override
    public int getSceneId() {
        return 2;
    }

}
