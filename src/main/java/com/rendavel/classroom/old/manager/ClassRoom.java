/*
 * Runs one multi-user RTC classroom session for the current account. It enters the room over HTTP,
 * fetches an RTC key, joins the RTC room, and then polls the server with a periodic tick. Each
 * tick response replaces the ClassRoomState snapshot that the getters and refreshRoomState read.
 * Local UI actions change that snapshot at once and post HTTP requests, while queued client
 * actions are sent with the next tick or with the leave request. Push commands, chat messages and
 * RTC callbacks arrive through the three handler interfaces and are passed on to whichever
 * optional listeners the setters installed. Callers set the surface views and listeners, call
 * startSession, and end with leaveRoom; every timer runs on a main-looper Handler.
 */
package com.rendavel.classroom.old.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.cydevex.util.DiskLruCacheUtil;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.ChatMessage;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.chat.ChatType;
import cn.weldalor.im.chat.LocalIdCreator;
import cn.weldalor.push.distribute.PushMessageHandler;

import com.rendavel.classroom.old.listeners.ClassRoomTimeAlert;
import com.rendavel.classroom.old.listeners.OnChangeTeacherListener;
import com.rendavel.classroom.old.listeners.OnClassArSetListener;
import com.rendavel.classroom.old.listeners.OnClassRoomAudioListener;
import com.rendavel.classroom.old.listeners.OnExitClassroom;
import com.rendavel.classroom.old.listeners.OnFirstLocalVideoFrame;
import com.rendavel.classroom.old.listeners.OnFloatingVideoView;
import com.rendavel.classroom.old.listeners.OnGetMonitorMessage;
import com.rendavel.classroom.old.listeners.OnJoinRoom;
import com.rendavel.classroom.old.listeners.OnLateMinutesListener;
import com.rendavel.classroom.old.listeners.OnNewStarListener;
import com.rendavel.classroom.old.listeners.OnPhotoAudioStatusChanged;
import com.rendavel.classroom.old.listeners.OnReportCourseWareProblem;
import com.rendavel.classroom.old.listeners.OnReserveCanceledListener;
import com.rendavel.classroom.old.listeners.OnRoomErrorListener;
import com.rendavel.classroom.old.listeners.OnRoomNetworkStatusChangeListener;
import com.rendavel.classroom.old.listeners.OnRoomOperationListener;
import com.rendavel.classroom.old.listeners.OnRoomStateChangeListener;
import com.rendavel.classroom.old.listeners.OnRoomUserUpdateListener;
import com.rendavel.classroom.old.listeners.OnSetLevel;
import com.rendavel.classroom.old.listeners.OnStartLevelSet;
import com.rendavel.classroom.old.listeners.RoomWhiteBoardUpdateListener;
import com.rendavel.classroom.old.model.ClassRoomState;
import com.rendavel.classroom.old.model.ClassroomAction;
import com.rendavel.classroom.old.model.ClassroomAgoraErr;
import com.rendavel.classroom.old.model.ClassroomOperationListAccessType;
import com.rendavel.classroom.old.model.PhotoAudioStatus;
import com.rendavel.classroom.old.model.Problem;
import com.rendavel.classroom.old.model.ProblemType;
import com.rendavel.classroom.statistics.RendaVelStatistics;
import com.rendavel.onlineclass.classroom.model.NetWorkStatus;
import com.rendavel.rtc.rtc.RTCEngine;
import com.rendavel.rtc.rtc.RTCEngineFactory;
import com.rendavel.rtc.rtc.RTCEventHandler;
import com.rendavel.rtc.utils.SdkLogUploadHelper;
import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.device.UpLoadDeviceInfoManager;
import com.obvalia.baselogic.utils.thirdpartysitechecker.ThirdPartySiteChecker;
import com.obvalia.baselogic.whiteboard.model.UserColors;
import com.obvalia.course.operation.CourseOperation;
import com.obvalia.image.InnerPhoto;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.course.ClassCourseLevel;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a push handler in the constructor, and as an RTC event handler and class-room chat
 * handler in startSession. leaveRoom unregisters all three, so an instance is meant for a single
 * session.
 */
public class ClassRoom implements RTCEventHandler, ChatManager.MessageHandler, PushMessageHandler.MessageHandler2 {
    /**
     * May be null; it is handed to every instance HTTP request built here.
     */
    private final LifecycleOwner lifecycleOwner;
    private final RTCEngine rtcEngine;
    private final long roomId;
    /**
     * Read from the current account when the object is built. It selects the local surface view
     * and is sent as the student id in uploadProblem.
     */
    private final long userId;
    /**
     * Decides the video visibility rules: the teacher's video needs only the open flag, while
     * other users also need the show flag.
     */
    private final long teacherId;
    private ClassRoomTimeAlert timeAlertListener;
    private OnReserveCanceledListener reserveCanceledListener;
    private OnRoomNetworkStatusChangeListener networkStatusListener;
    private OnLateMinutesListener lateMinutesListener;
    private OnNewStarListener newStarListener;
    private OnClassRoomAudioListener audioListener;
    private OnStartLevelSet startLevelSetListener;
    private OnClassArSetListener arSetListener;
    private OnChangeTeacherListener changeTeacherListener;
    private OnFirstLocalVideoFrame firstVideoFrameListener;
    private OnJoinRoom joinRoomListener;
    private OnPhotoAudioStatusChanged photoAudioListener;
    private OnGetMonitorMessage monitorMessageListener;
    private OnRoomStateChangeListener stateChangeListener;
    private OnRoomUserUpdateListener userUpdateListener;
    private RoomWhiteBoardUpdateListener whiteBoardListener;
    private OnFloatingVideoView floatingVideoListener;
    /**
     * Local camera flag. Each tick sends it as videostatus, and isVideoShown reads it for the
     * local user instead of the server snapshot.
     */
    private boolean videoEnabled = true;
    /**
     * Replaced wholesale by every successful tick and users fetch. Local setters such as muteAudio
     * change it in the meantime, and the next replacement overwrites those edits with the server's
     * view.
     */
    private ClassRoomState roomState = new ClassRoomState();
    /**
     * Set once, in onRoomJoined. Until then a join timeout or an RTC code of 106, 10 or 104 is
     * reported as error 2.
     */
    private boolean joined = false;
    /**
     * tickReady turns true after the first successful tick. exited turns true only when the server
     * accepts the leave request; after that the tick stops reposting and the interval no longer
     * switches.
     */
    private boolean tickReady = false, exited = false;
    /**
     * Time in milliseconds of the last successful tick, or of the first tick attempt. Zero means
     * no tick has been sent yet, and failed ticks measure their delay from this value.
     */
    private long lastTickTime = 0;
    /**
     * True while ticks repeat every 15 s instead of every 30 s.
     */
    private boolean fastTick = false;

    /**
     * Raw value from the constructor; getVideoProfile maps it to the profile given to the engine.
     */
    private final int videoProfile;
    /**
     * Sent as sn with each tick and increased on every attempt, whether or not it succeeds. The
     * first tick sends 0, the next sends 1.
     */
    private int tickSequence = 0;
    /**
     * Pending client actions. All access goes through syncClientActions under this list's own
     * lock. Entries leave the list only after a tick or leave request that carried them succeeds,
     * so failed sends are retried.
     */
    private final ArrayList<ClassroomAction> clientActions = new ArrayList<>();
    /**
     * Every delayed task is posted here, so the tick, join timeout and log upload run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled by fetchProblemTypes and handed out directly by getProblemTypes.
     */
    private final ArrayList<ProblemType> problemTypes = new ArrayList<>();

    /**
     * Sends a tick and then reposts itself. The interval is counted from the moment the request is
     * issued, not from the response.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            tickRoom(new OnRoomOperationListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed(String message) {
                    // A periodic tick failure is reported as error 5, while a failure of the first
                    // tick in startTick is reported as error 1.
                    notifyError(5, message);
                }
            });
            // Once the server has accepted the leave request, the runnable stops reposting.
            // leaveRoom also removes any pending copy through cancelTick.
            if (!exited) {
                int delay = fastTick ? 15000 : 30000;
                mainHandler.postDelayed(tickRunnable, delay);
            }
        }
    };

    /**
     * The uplink status comes from RTC statistics in onStatsUpdated, and the downlink status comes
     * from tick success or failure. notifyNetworkStatus reports whichever of the two is worse.
     */
    private NetWorkStatus uplinkStatus;
    private NetWorkStatus downlinkStatus;

    /**
     * Kept as a field so that scheduleLogUpload posts the same instance each time.
     */
    private final Runnable logUploadRunnable = () -> uploadSdkLog();
    /**
     * Photo-audio state machine. Idle goes to Playing through startAudioMixing, and clicks move
     * between Playing and Pausing. Playing returns to Idle through stopAudioMixing or
     * onAudioMixingFinished.
     */
    private PhotoAudioStatus audioStatus;
    /**
     * Every file that played from the disk cache is listed here, and leaveRoom deletes the ones
     * that still exist.
     */
    private final ArrayList<File> cachedAudioFiles;

    /**
     * Posted 15 s ahead in joinRoomWithKey. onRoomJoined and leaveRoom remove it, so the timeout
     * fires only if neither runs in time.
     */
    private final Runnable joinTimeoutRunnable = () -> onJoinTimeout();

    /**
     * Does not contact the server. The push registration happens right away, so push commands can
     * reach onMessage before startSession is called.
     */
    public ClassRoom(@Nullable LifecycleOwner owner, long roomId, long teacherId, int videoProfile) {
        this.lifecycleOwner = owner;
        this.roomId = roomId;
        this.userId = AccountImpl.getCurrentAccount().getUserId();
        this.teacherId = teacherId;
        this.videoProfile = videoProfile;
        audioStatus = PhotoAudioStatus.Idle;
        TKLog.reportMessageSimple("audio_mixing", "audio mixing init");
        rtcEngine = RTCEngineFactory.getInstance().getEngine();
        cachedAudioFiles = new ArrayList<>();
        // Both directions start as good, so the first report shows good until RTC statistics or a
        // failed tick change one of them.
        downlinkStatus = uplinkStatus = NetWorkStatus.good;
        PushMessageHandler.register(this, this);
    }

    public RTCEngine getRtcEngine() {
        return rtcEngine;
    }

    public boolean isAudioClosed(long targetId) {
        return roomState.isAudioClosed(targetId);
    }

    /**
     * The reason codes used here are: 1 for enter, key or first-tick failure, 2 for join failure,
     * 3, 4, 6 and 101 for specific RTC codes, and 5 for a periodic tick failure. When no listener
     * is set, the error is dropped.
     */
    private void notifyError(int reason, String info) {
        if (errorListener != null) errorListener.onRoomError(reason, info);
    }

    private void notifyLateMinutes(int minutes) {
        if (lateMinutesListener != null) lateMinutesListener.onLateMinutes(minutes);
    }

    /**
     * Picks the status with the larger getValue(). If the two values are equal, the downlink
     * status is reported.
     */
    private void notifyNetworkStatus() {
        if (networkStatusListener != null) {
            NetWorkStatus worst = uplinkStatus.getValue() > downlinkStatus.getValue()
                    ? uplinkStatus : downlinkStatus;
            networkStatusListener.onNetworkStatusChanged(worst);
        }
    }

    public boolean isTickReady() {
        return tickReady;
    }

    /**
     * The upload runs 1 s later on the main thread, so the engine log path is read at that moment
     * and not when this is called.
     */
    public void scheduleLogUpload() {
        mainHandler.postDelayed(logUploadRunnable, 1000);
    }

    /**
     * First tick after the RTC join. Only its success marks the room ready, fires onRoomReady and
     * starts the 30 s periodic schedule. On failure this path schedules no further tick.
     */
    private void startTick() {
        tickRoom(new OnRoomOperationListener() {
            @Override
            public void onSuccess() {
                tickReady = true;
                if (stateChangeListener != null) {
                    stateChangeListener.onRoomReady();
                }
                scheduleTick(30000);
            }

            @Override
            public void onFailed(String message) {
                notifyError(1, message);
            }
        });
    }

    private OnRoomErrorListener errorListener;
    /**
     * Maps user ids to views; the entry for userId is the local preview. It must be set before the
     * key response arrives, because applyRemoteVideoSettings and refreshRoomState iterate it.
     */
    private Map<Long, SurfaceView> surfaceViews;

    /**
     * The map is stored by reference and read again on every refreshRoomState, so later changes to
     * it affect which users are bound and toggled.
     */
    public void setSurfaceViews(Map<Long, SurfaceView> surfaceViews) {
        this.surfaceViews = surfaceViews;
    }

    public void setUserUpdateListener(OnRoomUserUpdateListener userUpdateListener) {
        this.userUpdateListener = userUpdateListener;
    }

    public void setStateChangeListener(OnRoomStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setErrorListener(OnRoomErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setWhiteBoardListener(RoomWhiteBoardUpdateListener whiteBoardListener) {
        this.whiteBoardListener = whiteBoardListener;
    }

    public void setFloatingVideoListener(OnFloatingVideoView floatingVideoListener) {
        this.floatingVideoListener = floatingVideoListener;
    }

    public void setPhotoAudioListener(OnPhotoAudioStatusChanged photoAudioListener) {
        this.photoAudioListener = photoAudioListener;
    }

    public void setFirstVideoFrameListener(OnFirstLocalVideoFrame firstVideoFrameListener) {
        this.firstVideoFrameListener = firstVideoFrameListener;
    }

    public void setJoinRoomListener(OnJoinRoom joinRoomListener) {
        this.joinRoomListener = joinRoomListener;
    }

    public void setMonitorMessageListener(OnGetMonitorMessage monitorMessageListener) {
        this.monitorMessageListener = monitorMessageListener;
    }

    public void setArSetListener(OnClassArSetListener arSetListener) {
        this.arSetListener = arSetListener;
    }

    public void setChangeTeacherListener(OnChangeTeacherListener changeTeacherListener) {
        this.changeTeacherListener = changeTeacherListener;
    }

    public void setAudioListener(OnClassRoomAudioListener audioListener) {
        this.audioListener = audioListener;
    }

    public void setStartLevelSetListener(OnStartLevelSet startLevelSetListener) {
        this.startLevelSetListener = startLevelSetListener;
    }

    public void setNewStarListener(OnNewStarListener newStarListener) {
        this.newStarListener = newStarListener;
    }

    public void setNetworkStatusListener(OnRoomNetworkStatusChangeListener networkStatusListener) {
        this.networkStatusListener = networkStatusListener;
    }

    public void setLateMinutesListener(OnLateMinutesListener lateMinutesListener) {
        this.lateMinutesListener = lateMinutesListener;
    }

    public void setReserveCanceledListener(OnReserveCanceledListener reserveCanceledListener) {
        this.reserveCanceledListener = reserveCanceledListener;
    }

    public void setTimeAlertListener(ClassRoomTimeAlert timeAlertListener) {
        this.timeAlertListener = timeAlertListener;
    }

    /**
     * Called only after the key fetch succeeds. It configures the engine, arms the 15 s join
     * timeout and then joins. Join success comes back asynchronously through onRoomJoined.
     */
    private void joinRoomWithKey(String key) {
        rtcEngine.setAppId(key);

        rtcEngine.setSpeakerphone(true);

        // Posted rather than called directly. When this runs on the main thread, the camera is set
        // after joinRoom below has been issued.
        mainHandler.post(() -> startRtcEngine());

        // Surface views are bound and the video profile is set before joinRoom is issued.
        applyRemoteVideoSettings();

        rtcEngine.setVideoProfile(getVideoProfile());

        // Armed before joinRoom, so a join that never reaches onRoomJoined within 15 s raises
        // error 2 through onJoinTimeout.
        mainHandler.postDelayed(joinTimeoutRunnable, 15000);

        // The empty string is passed as is; the key fetched from the server is given both here and
        // to setAppId above.
        rtcEngine.joinRoom(userId, roomId, "", key);

        if (joinRoomListener != null) {
            joinRoomListener.onJoining();
        }
    }

    /**
     * Turns on local video, binds the userId entry as the local view and binds every other entry
     * as the remote view for that user id.
     */
    private void applyRemoteVideoSettings() {
        rtcEngine.setLocalVideoEnabled(true);
        rtcEngine.setLocalSurfaceView(surfaceViews.get(userId));
        for (Long key : surfaceViews.keySet()
        ) {
            // The Long key is unboxed here, so ids are compared by value.
            if (key != userId) {
                rtcEngine.setRemoteSurfaceView(surfaceViews.get(key), key);
            }
        }
    }

    /**
     * Pause and resume act only on the engine's audio mixing; the state and listener updates
     * happen in onAudioButtonClicked.
     */
    private void pauseAudioEngine() {
        if (rtcEngine != null) {
            rtcEngine.pauseAudioMixing();
        }
    }

    private void resumeRtcEngine() {
        if (rtcEngine != null) {
            rtcEngine.resumeAudioMixing();
        }
    }

    /**
     * Runs through the post in joinRoomWithKey and selects a camera by passing false to
     * setFrontCamera.
     */
    private void startRtcEngine() {
        if (rtcEngine != null) {
            rtcEngine.setFrontCamera(false);
        }
    }

    /**
     * Removing first keeps at most one pending tickRunnable, whatever schedule was active before.
     */
    private void scheduleTick(int delayMillis) {
        mainHandler.removeCallbacks(tickRunnable);
        mainHandler.postDelayed(tickRunnable, delayMillis);
    }

    /**
     * Used by refreshRoomState for every surface, including the local one. So the local video also
     * needs both flags unless the local user is the teacher.
     */
    private boolean isVideoVisible(long uid) {
        if (uid == teacherId) return roomState.isOpenVideo(uid);
        else return roomState.isOpenVideo(uid) && roomState.isShowVideo(uid);
    }

    /**
     * Same result handling as handleAddStarResult, used for the add-star-to-all request.
     */
    private void handleAddStarAllResult(HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            if (newStarListener != null) {
                newStarListener.onAddStarSuccess();
            }
        } else {
            if (newStarListener != null) {
                newStarListener.onAddStarFailed(result.errorMessage());
            }
        }
    }

    private void cancelTick() {
        mainHandler.removeCallbacks(tickRunnable);
    }

    /**
     * Does nothing if the join completed or the room was left first. Otherwise it runs the
     * third-party site check, logs an enter failure and reports error 2.
     */
    private void onJoinTimeout() {
        if (!exited && !joined) {
            Param params = new Param();
            params.put("reason", "join_agora_fail");
            ThirdPartySiteChecker.getInstance().check(params);
            TKLog.reportCustomSimple("room_enter_fail", params);
            notifyError(2, "Error join timeout");
        }
    }

    /**
     * Returns a copy taken under the lock, so the caller can iterate it while other threads add
     * actions.
     */
    private ArrayList<ClassroomAction> takeClientActions() {
        ArrayList<ClassroomAction> result = new ArrayList<>();
        syncClientActions(result, ClassroomOperationListAccessType.kGet);
        return result;
    }

    /**
     * kDelete uses removeAll, which removes by equals. Every queued entry equal to a sent one is
     * dropped, and actions added after the snapshot stay for the next send.
     */
    private void syncClientActions(ArrayList<ClassroomAction> actions, ClassroomOperationListAccessType accessType) {
        synchronized (clientActions) {
            if (accessType == ClassroomOperationListAccessType.kAdd) {
                clientActions.addAll(actions);
            } else if (accessType == ClassroomOperationListAccessType.kDelete) {
                clientActions.removeAll(actions);
            } else if (accessType == ClassroomOperationListAccessType.kGet) {
                actions.addAll(clientActions);
            }
        }
    }

    /**
     * Acts only when the mode really changes. It then sends one tick at once, without a callback,
     * and restarts the schedule. For example, after a failure 45 s after the last success, fast
     * mode starts: an immediate tick, then one every 15 s, until a success switches back to 30 s.
     */
    private void switchTickInterval(boolean fast) {
        if (exited) {
            return;
        }
        if (!fastTick && fast) {
            fastTick = true;
            tickRoom(null);
            scheduleTick(15000);
        } else if (fastTick && !fast) {
            fastTick = false;
            tickRoom(null);
            scheduleTick(30000);
        }
    }

    private void onEnterRoomResult(HttpTask task) {
        HttpEngine.Result result = task.result;
        if (!result.success) {
            notifyError(1, result.errorMessage());
        }
    }

    /**
     * Pushes the snapshot to the engine for every surfaced user, then notifies listeners in a
     * fixed order: users, whiteboard, star counts, all-closed audio, floating positions, AR name.
     */
    private void refreshRoomState() {
        // Audio / Video
        for (Long key : surfaceViews.keySet()
        ) {
            boolean showVideo = isVideoVisible(key);
            boolean activateAudio = !isAudioClosed(key);
            // The local user is controlled through the local enable calls, and every other user
            // through the remote calls keyed by id.
            if (key == userId) {
                rtcEngine.setLocalVideoEnabled(showVideo);
                rtcEngine.setLocalAudioEnabled(activateAudio);
            } else {
                rtcEngine.setRemoteVideoEnabled(key, showVideo);
                rtcEngine.setRemoteAudioEnabled(key, activateAudio);
            }
        }
        if (userUpdateListener != null) {
            userUpdateListener.onUserUpdate(this);
        }
        if (whiteBoardListener != null) {
            whiteBoardListener.onWhiteBoardUpdate(this, roomState.getWhiteBoardVersion(), roomState.getWhiteBoardDrawState());
        }
        if (newStarListener != null) {
            for (ClassRoomState.UserState state : roomState.getUserStates()
            ) {
                // The false flag marks counts that come from a snapshot, while pushed star updates
                // in handleStarUpdates pass true.
                newStarListener.onStarCountChanged(state.uid, state.starCount, false);
            }
        }
        if (audioListener != null) {
            audioListener.onAllAudioClosed(roomState.isAllClosed());
        }
        refreshFloatingViews();
        if (arSetListener != null) {
            arSetListener.onArSet(roomState.getArName());
        }
    }

    /**
     * Updates the local snapshot and views first, then sends the change with no result listener.
     * The server's answer only shows through later state replacements.
     */
    public void setPaintBrush(long targetId, boolean setOff) {
        roomState.setPaintBrush(targetId, setOff);
        refreshRoomState();
        JSONObject params = new JSONObject();

        try {
            params.put("roomid", roomId);
            params.put("closepaintbrush", setOff);
            params.put("owner", targetId);
            new HttpTaskBuilder("/rtc/multi/room/paintbrush/set")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener(null)
                    .execute();
        } catch (JSONException e) {
            // The same rethrow pattern is used by the other setters below that build JSON
            // parameters.
            throw new RuntimeException(e);
        }
    }

    public boolean isPenClosed(long targetId) {
        return roomState.isPenClosed(targetId);
    }

    public int getPaintColor(long targetId) {
        return roomState.getPaintColor(targetId);
    }

    public ArrayList<Integer> getPaintColorList() {
        return roomState.getPaintColorList();
    }

    /**
     * The static result handlers receive everything they use as arguments, so the request lambdas
     * pass the room or callback in explicitly.
     */
    private static void onProblemReported(OnReportCourseWareProblem callback, HttpTask task) {
        if (task.result.success) {
            if (callback != null) {
                callback.onReportSuccess();
            }
        } else {
            if (callback != null) {
                callback.onReportFailed(task.result.errorMessage());
            }
        }
    }

    private static void onPositionSet(HttpTask task) {
        Log.d("ClassRoom", "set video position: " + task.result.success);
    }

    private static void onUserColorSet(HttpTask task) {

    }

    /**
     * Reads ent.items. Each JSON object in it becomes a ProblemType built from its key and value
     * fields and is appended to the room's list; non-object entries are skipped. A failed request
     * leaves the list as it was.
     */
    private static void onProblemTypesFetched(ClassRoom room, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            JSONObject jsonEnt = result.data.optJSONObject("ent");
            if (jsonEnt != null) {
                JSONArray arrayProblemTypes = jsonEnt.optJSONArray("items");
                if (arrayProblemTypes != null) {
                    for (int i = 0; i < arrayProblemTypes.length(); ++i) {
                        JSONObject obj = arrayProblemTypes.optJSONObject(i);
                        if (obj == null) {
                            continue;
                        }
                        room.problemTypes.add(new ProblemType(obj.optString("key"), obj.optString("value")));
                    }
                }
            }
        }
    }

    private static void onFloatingReset(HttpTask task) {
        Log.d("ClassRoom", "close floating video: " + task.result.success);
    }

    private static void onLevelSetResult(OnSetLevel callback, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            if (callback != null) {
                callback.onSetLevelSuccess();
            }
        } else {
            if (callback != null) {
                callback.onSetLevelFailed(result.errorMessage());
            }
        }
    }

    /**
     * On success, shows the server's restext as a long toast, or nothing if ent is missing. On
     * failure, shows the error message instead.
     */
    private static void showFeedbackResult(HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            JSONObject jsonEnt = result.data.optJSONObject("ent");
            if (jsonEnt != null) {
                RendavelToastUtils.INSTANCE.showLongToast(jsonEnt.optString("restext"));
            }
        } else {
            RendavelToastUtils.INSTANCE.showLongToast(result.errorMessage());
        }
    }

    private static void onVideoToggled(HttpTask task) {
    }

    /**
     * Both log helpers only record the outcome; the local snapshot keeps the optimistic change
     * whatever the server answers.
     */
    private static void onMuteResult(long targetId, boolean toMute, HttpTask task) {
        Log.d("ClassRoom", "muteAudio: " + targetId + " mute: " + toMute + task.result.success);
    }

    private static void onAllAudioSet(boolean toMute, HttpTask task) {
        Log.d("ClassRoom", "setAllAudio: " + toMute + "result: " + task.result.success);
    }

    /**
     * getJSONObject and getString throw when ent or key is missing. That case takes the same path
     * as a failed request: the same failure reason is logged and error 1 is reported.
     */
    private static void onRoomKeyFetched(ClassRoom room, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            try {
                String key;
                key = result.data.getJSONObject("ent").getString("key");

                room.joinRoomWithKey(key);
            } catch (JSONException e) {
                Param params = new Param();
                params.put("reason", "get_room_key_fail");
                ThirdPartySiteChecker.getInstance().check(params);
                TKLog.reportCustomSimple("room_enter_fail", params);
                room.notifyError(1, e.getMessage());
            }
        } else {
            Param params = new Param();
            params.put("reason", "get_room_key_fail");
            ThirdPartySiteChecker.getInstance().check(params);
            TKLog.reportCustomSimple("room_enter_fail", params);
            room.notifyError(1, task.result.errorMessage());
        }
    }

    /**
     * Each array entry supplies a uid and a starcn count, passed with the flag true. Nothing is
     * done when there is no array or no listener.
     */
    private void handleStarUpdates(JSONArray array) {
        if (array == null || newStarListener == null) {
            return;
        }
        for (int i = 0; i < array.length(); ++i) {
            JSONObject uidMap = array.optJSONObject(i);
            long uid = uidMap.optLong("uid");
            int stars = uidMap.optInt("starcn");
            newStarListener.onStarCountChanged(uid, stars, true);
        }
    }

    /**
     * Only a successful response replaces the snapshot and refreshes views; a failure keeps the
     * current state.
     */
    private static void onRoomStateFetched(ClassRoom room, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            room.roomState = ClassRoomState.fromJson(result.data);
            room.refreshRoomState();
        }
    }

    /**
     * The local user always counts as online, whatever the snapshot says.
     */
    public boolean isUserOnline(long targetId) {
        if (targetId == userId) {
            return true;
        }
        return roomState.isUserOnLine(targetId);
    }

    public boolean isVideoOpen(long targetId) {
        return roomState.isOpenVideo(targetId);
    }

    /**
     * Callbacks for uid 0 are ignored. Otherwise the three levels are reported as separate
     * statistics events that share the same uid parameter.
     */
    @Override
    public void onAudioLevel(int uid, int audioLevel, short peakLevel, short averageLevel) {
        if (uid == 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            RendaVelStatistics.reportEvent(1003, audioLevel, params);
            RendaVelStatistics.reportEvent(1004, peakLevel, params);
            RendaVelStatistics.reportEvent(1005, averageLevel, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every code is logged first, as an error or a warning depending on the error flag. Then a few
     * codes map to reasons: -1 gives 6, 1018 gives 3, 1001 gives 4 and 1019 gives 101.
     */
    @Override
    public void onRoomResult(boolean error, int code, String message) {
        if (error) {
            TKLog.reportMonitorPair("agora_error", "errCode = " + code);
        } else {
            TKLog.reportMonitorPair("agora_warning", "warnCode = " + code);
        }
        if (code == -1) {
            notifyError(6, message);
            return;
        }
        if (code == 1018) {
            notifyError(3, message);
            return;
        }
        if (code == 1001) {
            notifyError(4, message);
            return;
        }
        if (code == 1019) {
            notifyError(101, message);
            return;
        }
        // These three codes count as a join failure only before onRoomJoined; after the join they
        // are ignored.
        if (code == 106 || code == 10 || code == 104) {
            if (!joined) {
                notifyError(2, "");
            }
            return;
        }

        // Agora Error
        if (code == 1002 || code == 1003 || code == 1004 || code == 1012) {
            // The code is not reported as an error. It is queued as a client action and sent with
            // the next tick. The timestamp is in tenths of a second, so 12345 ms becomes 123.
            addClientAction(new ClassroomAction(AccountImpl.getCurrentAccount().getUserId(), LocalIdCreator.getInstance().generateId(),
                    ClassroomAction.ClassroomOperationType.AgoraErorEvent,
                    System.currentTimeMillis() / 100,
                    new ClassroomAgoraErr("Agora Error：" + code).toJson()));
        }
    }

    /**
     * Both bitrates are reported as statistics, and then txBitrate alone sets the uplink status as
     * good, bad or lost before the combined status is reported.
     */
    @Override
    public void onStatsUpdated(long duration, long rx, int txBitrate, int rxBitrate) {
        RendaVelStatistics.reportEvent(1001, txBitrate, null);
        RendaVelStatistics.reportEvent(1002, rxBitrate, null);
        if (txBitrate == 3 || txBitrate == 4) {
            uplinkStatus = NetWorkStatus.bad;
        } else if (txBitrate == 5 || txBitrate == 6) {
            uplinkStatus = NetWorkStatus.lost;
        } else {
            uplinkStatus = NetWorkStatus.good;
        }
        notifyNetworkStatus();

    }

    /**
     * Runs only when the sent snapshot was non-empty.
     */
    private void removeSentActions(ArrayList<ClassroomAction> actions) {
        if (actions != null && !actions.isEmpty()) {
            syncClientActions(actions, ClassroomOperationListAccessType.kDelete);
        }
    }

    /**
     * One tick request. It sends the queued actions, background flag, video status and sequence
     * number. On success it replaces the snapshot and resets the timing; on failure it degrades
     * the downlink status according to how long it has been since the last success. The callback
     * may be null.
     */
    private void tickRoom(OnRoomOperationListener callback) {
        if (lastTickTime == 0) {
            lastTickTime = System.currentTimeMillis();
        }
        JSONArray eventArray = new JSONArray();
        // The snapshot taken here is what the listener removes on success, so actions queued while
        // the request is in flight are not dropped.
        ArrayList<ClassroomAction> events = takeClientActions();
        if (!events.isEmpty()) {
            for (ClassroomAction action : events
            ) {
                eventArray.put(action.toJson());
            }
        }
        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            params.put("background", roomState.isBackground(userId));
            params.put("videostatus", videoEnabled ? 1 : 2);  // 1: On; 2: Off.
            params.put("clientevents", eventArray);
            // The value is read before the increment, so requests carry consecutive numbers
            // starting at 0.
            params.put("sn", tickSequence);
            tickSequence++;
            new HttpTaskBuilder("/rtc/multi/room/tick")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener(new HttpTask.Listener() {
                        // snapshot of the client actions sent with this request
                        final ArrayList<ClassroomAction> actions = events;

                        @Override
                        public void onTaskFinish(HttpTask task) {
                            HttpEngine.Result result = task.result;
                            if (result.success) {
                                // Sent actions leave the queue before the new snapshot is
                                // installed.
                                removeSentActions(actions);
                                roomState = ClassRoomState.fromJson(task.result.data);
                                notifyLateMinutes(roomState.getLateMinutes(userId));
                                if (callback != null) {
                                    // The callback runs before refreshRoomState, so on the first
                                    // tick onRoomReady fires before the listeners receive the new
                                    // state.
                                    callback.onSuccess();
                                }
                                refreshRoomState();
                                lastTickTime = System.currentTimeMillis();
                                downlinkStatus = NetWorkStatus.good;
                                // Any success returns polling to the 30 s interval when fast mode
                                // was on.
                                switchTickInterval(false);
                            } else {
                                if (callback != null) {
                                    callback.onFailed(result.errorMessage());
                                }

                                Param params = new Param();
                                params.put("reason", "room_tick_fail");
                                ThirdPartySiteChecker.getInstance().check(params);

                                // The degradation is measured from the last success. For example,
                                // a failure 45 s after it gives bad and a failure 65 s after it
                                // gives lost, both with fast ticks. A failure within 40 s leaves
                                // the downlink status unchanged.
                                long tickTime = System.currentTimeMillis();
                                if (tickTime - lastTickTime > 60000) {
                                    downlinkStatus = NetWorkStatus.lost;
                                    switchTickInterval(true);
                                } else if (tickTime - lastTickTime > 40000) {
                                    downlinkStatus = NetWorkStatus.bad;
                                    switchTickInterval(true);
                                }
                            }
                            // Runs on both paths, so listeners also hear about statuses that did
                            // not change.
                            notifyNetworkStatus();
                        }
                    }).execute();
        } catch (JSONException e) {
            if (callback != null) {
                callback.onFailed(e.getMessage());
            }
        }
    }

    /**
     * Called for push command 1012 with that push's context. The response replaces the whole
     * snapshot through onRoomStateFetched, just as a tick does.
     */
    private void fetchRoomUsers(String context) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            if (context != null) {
                params.put("context", context);
            }
            new HttpTaskBuilder("/rtc/multi/room/users")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener(task -> onRoomStateFetched(ClassRoom.this, task))
                    .execute();
        } catch (JSONException e) {

        }
    }

    /**
     * If building the device info fails, the error is only printed and the request is still sent
     * with whatever parameters were added.
     */
    private void requestEnterRoom() {
        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            params.put("device", UpLoadDeviceInfoManager.getInstance(BaseApp.getApplication()).getDeviceInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpTaskBuilder("/rtc/multi/room/enter")
                .setParams(params)
                .setLifecycleOwner(lifecycleOwner)
                .setListener(task -> onEnterRoomResult(task))
                .execute();
    }

    private void fetchAgoraKey() {
        // The room id only goes into the enter log; the key request itself is sent with an empty
        // JSON body.
        Param params = new Param();
        params.put("roomid", roomId);
        TKLog.reportCustomSimple("room_enter", params);
        new HttpTaskBuilder("/rtc/agora/key")
                .setParams(new JSONObject())
                .setLifecycleOwner(lifecycleOwner)
                .setListener((task) -> onRoomKeyFetched(ClassRoom.this, task))
                .execute();
    }

    @Override
    public void onRemoteVolume(int uid, int volume) {
        // The uid is reported as the value of its own statistics event, separate from the volume
        // event.
        RendaVelStatistics.reportEvent(1009, uid, null);
        RendaVelStatistics.reportEvent(1010, volume, null);
    }

    @Override
    public void onRemoteVideoSize(int uid, int width, int height, int elapsed) {
        // As in onAudioLevel, uid 0 is skipped, and the three values share one uid parameter.
        if (uid == 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            RendaVelStatistics.reportEvent(1006, width, params);
            RendaVelStatistics.reportEvent(1007, height, params);
            RendaVelStatistics.reportEvent(1008, elapsed, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Besides reporting the frame size, this resends the AR name from the current snapshot to its
     * listener.
     */
    @Override
    public void onVideoStat(int width, int height) {
        if (firstVideoFrameListener != null) {
            firstVideoFrameListener.onFirstLocalVideoFrame(width, height);
        }
        if (arSetListener != null) {
            arSetListener.onArSet(roomState.getArName());
        }
    }

    /**
     * Derived from the constructor's profile and passed to setVideoProfile. Any profile below 2
     * gives 3. Otherwise the teacher app gets 2 and others get 4, so profile 2 in the student app
     * gives 4.
     */
    private int getVideoProfile() {
        if (videoProfile < 2) {
            return 3;
        }
        return BaseApp.isTeacherApp() ? 2 : 4;
    }

    /**
     * Starts a session: the RTC handler is registered before any join can be reported, and the
     * enter and key requests run in parallel. The key response drives the actual join.
     */
    public void startSession() {
        rtcEngine.addEventHandler(this);
        requestEnterRoom();
        fetchAgoraKey();
        ChatManager.getInstance().registerMessageHandler(ChatType.kClassRoomGroup, this);
    }

    /**
     * Tears down local resources at once but marks the room exited only when the server accepts
     * the leave. Until then the early-return guard does not stop further calls, and the tick stays
     * cancelled only until something schedules it again.
     */
    public void leaveRoom(OnExitClassroom listener) {
        if (exited) {
            return;
        }
        rtcEngine.removeEventHandler(this);
        cancelTick();
        stopAudioMixing();

        // The log upload is posted 1 s ahead and flushLog then resets logging state; the upload
        // still reads the engine's log path when it runs.
        scheduleLogUpload();
        flushLog();

        rtcEngine.leaveRoom(roomId, null);
        mainHandler.removeCallbacks(joinTimeoutRunnable);

        ChatManager.getInstance().unregisterMessageHandler(ChatType.kClassRoomGroup, this);
        PushMessageHandler.unregister(this);

        // Only files that still exist are deleted; the list itself is not cleared.
        for (File file : cachedAudioFiles
        ) {
            if (file.exists()) {
                file.delete();
            }
        }
        Param params = new Param();
        params.put("roomid", roomId);
        TKLog.reportCustomSimple("room_leave", params);
        JSONObject reqParams = new JSONObject();
        JSONArray eventArray = new JSONArray();
        // Queued actions that no tick has delivered yet are sent with the leave request.
        ArrayList<ClassroomAction> events = takeClientActions();
        if (!events.isEmpty()) {
            for (ClassroomAction action : events
            ) {
                eventArray.put(action.toJson());
            }
        }
        try {
            reqParams.put("roomid", roomId);
            reqParams.put("clientevents", eventArray);
            new HttpTaskBuilder("/rtc/multi/room/leave")
                    .setParams(reqParams)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener(new HttpTask.Listener() {
                        // The same snapshot pattern as in tickRoom: only the actions carried by
                        // this request are removed on success.
                        final ArrayList<ClassroomAction> actions = events;

                        @Override
                        public void onTaskFinish(HttpTask task) {
                            if (task.result.success) {
                                // This is the only place exited is set, which stops tick reposting
                                // and interval switching.
                                exited = true;
                                TKLog.reportCustomSimple("room_leave_suc", params);
                                removeSentActions(actions);
                                if (listener != null) {
                                    listener.onExitSuccess(roomId);
                                }
                            } else {
                                TKLog.reportCustomSimple("room_leave_fail", params);
                                Param reasonParams = new Param();
                                reasonParams.put("reason", "room_leave_fail");
                                ThirdPartySiteChecker.getInstance().check(reasonParams);
                                if (listener != null) {
                                    listener.onExitFailed(task.result.errorMessage());
                                }
                            }
                        }
                    }).execute();
        } catch (JSONException e) {

        }
    }

    /**
     * Delegates to TKLog.resetState before the RTC leave.
     */
    private void flushLog() {
        TKLog.resetState();
    }

    public boolean isBackground(long targetId) {
        return roomState.isBackground(targetId);
    }

    /**
     * No-op when the flag is unchanged. Otherwise it switches the engine, refreshes all views and
     * tells the server; the next tick also sends the new value as videostatus.
     */
    public void setVideoEnabled(boolean showVideo) {
        if (videoEnabled == showVideo) return;
        videoEnabled = showVideo;
        rtcEngine.setLocalVideoEnabled(showVideo);
        refreshRoomState();
        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            params.put("video", showVideo);
            new HttpTaskBuilder("/rtc/multi/room/openvideo")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener(ClassRoom::onVideoToggled)
                    .execute();
        } catch (JSONException e) {
        }

    }

    /**
     * Only the local snapshot and the server request change here; no views refresh. The next tick
     * reads this same flag for its background parameter, until a new snapshot replaces it.
     */
    public void updateBackground(boolean inBackground) {
        roomState.setBackground(userId, inBackground);
        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            params.put("background", inBackground);
            new HttpTaskBuilder("/rtc/multi/room/background")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener(null)
                    .execute();
        } catch (JSONException e) {

        }
    }

    /**
     * Null actions are ignored. Accepted ones wait in the queue until a tick or leave request that
     * carries them succeeds.
     */
    public void addClientAction(ClassroomAction action) {
        if (action != null) {
            ArrayList<ClassroomAction> actions = new ArrayList<>();
            actions.add(action);
            syncClientActions(actions, ClassroomOperationListAccessType.kAdd);
        }
    }

    /**
     * Unlike addClientAction, this sends the single event at once in its own request and never
     * retries it.
     */
    public void reportEvent(ClassroomAction action) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            params.put("event", action.toJson());
            new HttpTaskBuilder("/rtc/multi/room/report/event")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener(null)
                    .execute();
        } catch (JSONException e) {

        }
    }

    /**
     * Peer join and leave callbacks are not acted on; user changes come from the server snapshot
     * instead.
     */
    @Override
    public void onPeerJoined(int peerId) {

    }

    @Override
    public void onPeerLeft(int peerId) {

    }

    /**
     * Returns true only for add-star chat messages whose JSON content names this room; everything
     * else returns false. The messages it claims are not processed further in this method.
     */
    @Override
    public boolean handleMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getMessageType() != ChatMessageType.kMultiRoomAddStar) {
            return false;
        }
        JSONObject message = chatMessage.getContentAsJson();
        if (message == null) {
            return false;
        }
        if (message.optLong("roomid") == roomId) {
            return true;
        }
        return false;
    }

    /**
     * Moves the audio state back to Idle so the next click on the audio button caches and starts
     * playback again.
     */
    @Override
    public void onAudioMixingFinished() {
        TKLog.reportMessageSimple("audio_mixing", "on classroom audio finished");
        audioStatus = PhotoAudioStatus.Idle;
        if (photoAudioListener != null) {
            photoAudioListener.onAudioStopped();
        }
    }

    /**
     * Routes push commands by number. Star pushes, room-user refreshes, reservation cancellations,
     * monitor messages and start-level requests are filtered by room id. Time alerts and teacher
     * changes are passed on without any room check.
     */
    @Override
    public void onMessage(int cmd, JSONObject data) {
        if (cmd == 1015 && data != null) {   //服务器推送来的加星消息
            if (data.optLong("roomid") != roomId) {
                return;
            }

            // Only pushes with dtype 1 are treated as star updates.
            if (data.optInt("dtype") != 1) {
                return;
            }

            try {
                // The content field is itself a JSON string. Any parse or handling error is
                // reported to monitoring instead of being thrown.
                JSONObject content = new JSONObject(data.optString("content"));
                JSONArray array = content.optJSONArray("uids");
                handleStarUpdates(array);
            } catch (Throwable throwable) {
                TKLog.reportMonitorPair(ClassRoom.class.getSimpleName(), "send star error: " + throwable);
            }
        } else if (cmd == 10001) {
            if (timeAlertListener != null) {
                // Picks the Chinese or English text field by device language; nextstamp defaults
                // to 0 when it is missing.
                String key = AndroidPlatformUtil.isChinese() ? "text" : "texten";
                timeAlertListener.onTimeAlert(data.optString(key), data.optLong("nextstamp", 0L));
            }
        } else if (cmd == 11001) {
            if (changeTeacherListener != null) {
                changeTeacherListener.onTeacherChanged(data.optLong("lessonid"));
            }
        } else if (cmd >= 1000 && cmd <= 2000) {
            if (cmd == 1012) {
                if (data == null || data.optLong("roomid") != roomId) {
                    return;
                }
                fetchRoomUsers(data.optString("context"));

            } else if (cmd == 1013) {
                if (data == null || data.optLong("roomid") != roomId) {
                    return;
                }

                if (reserveCanceledListener != null) {
                    String key = AndroidPlatformUtil.isChinese() ? "msgcn" : "msgen";
                    reserveCanceledListener.onReserveCanceled(data.optString(key));

                }
            }
        } else if (cmd == 30001) {

            if (data.optLong("roomid") != roomId) {
                return;
            }

            // Monitor messages are also filtered by recipient, so only pushes addressed to the
            // local user reach the listener.
            if (data.optLong("touid") != userId) {
                return;
            }

            String content = data.optString("content");

            if (monitorMessageListener != null) {
                monitorMessageListener.onMonitorMessage(content);
            }
        } else if (cmd == 30002) {
            if (data.optLong("roomid") != roomId) {
                return;
            }
            long touid = data.optLong("uid");
            if (startLevelSetListener != null) {
                // The target user id comes from the uid field, and the second argument is always
                // null here.
                startLevelSetListener.onStartLevelSet(touid, null);
            }
        }
    }

    /**
     * Only the first join counts. It clears the join timeout and starts the tick cycle through
     * startTick before telling the join listener.
     */
    @Override
    public void onRoomJoined() {
        if (joined) {
            return;
        }
        Param params = new Param();
        params.put("roomid", roomId);
        TKLog.reportCustomSimple("room_enter_suc", params);
        joined = true;
        mainHandler.removeCallbacks(joinTimeoutRunnable);
        startTick();
        if (joinRoomListener != null) {
            joinRoomListener.onJoined();
        }
    }

    /**
     * Each click advances the state machine. From Idle it caches the photo's audio and plays it
     * once cached. From Playing it pauses and reports stopped. From Pausing it resumes and reports
     * playing. A null photo is ignored.
     */
    public void onAudioButtonClicked(@Nullable InnerPhoto photo) {
        if (photo == null) {
            return;
        }

        TKLog.reportMessageSimple("audio_mixing", "click audio button : url = " + photo.getAudioUrl());


        if (audioStatus == PhotoAudioStatus.Idle) {
            TKLog.reportMessageSimple("audio_mixing", "start classroom audio : url = " + photo.getAudioUrl());

            TKLog.reportMessageSimple("audio_mixing", "cache audio : url = " + photo.getAudioUrl());
            // The status stays Idle while caching runs; it changes only when onAudioCached starts
            // the mixing.
            DiskLruCacheUtil.getInstance().cache(photo.getAudioUrl(), url -> onAudioCached(photo, url));
        } else if (audioStatus == PhotoAudioStatus.Playing) {
            TKLog.reportMessageSimple("audio_mixing", "pause classroom audio : url = " + photo.getAudioUrl());
            audioStatus = PhotoAudioStatus.Pausing;
            if (photoAudioListener != null) {
                photoAudioListener.onAudioStopped();
            }
            pauseAudioEngine();
        } else if (audioStatus == PhotoAudioStatus.Pausing) {
            TKLog.reportMessageSimple("audio_mixing", "restart classroom audio : url = " + photo.getAudioUrl());
            audioStatus = PhotoAudioStatus.Playing;
            if (photoAudioListener != null) {
                photoAudioListener.onAudioPlaying();
            }
            resumeRtcEngine();
        }
    }

    /**
     * The cache callback can return a URL that is not this photo's, in which case it is ignored.
     * If the cache then has no file, nothing plays and the status stays Idle.
     */
    private void onAudioCached(InnerPhoto photo, String url) {
        if (!url.equals(photo.getAudioUrl())) {
            return;
        }

        TKLog.reportMessageSimple("audio_mixing", "cache success : url = " + photo.getAudioUrl());

        File file = DiskLruCacheUtil.getInstance().getFile(photo.getAudioUrl());
        if (file != null) {
            TKLog.reportMessageSimple("audio_mixing", "find cache audio : url = " + photo.getAudioUrl());
            // Recorded so leaveRoom can delete the cached file later.
            cachedAudioFiles.add(file);
            startAudioMixing(file.getAbsolutePath(),  false);

            if (photoAudioListener != null) {
                photoAudioListener.onAudioPlaying();
            }
        }
    }

    /**
     * Starts only from Idle and with an engine present; otherwise the reason is logged and nothing
     * changes. On success the status becomes Playing before the engine call.
     */
    public void startAudioMixing(String filePath, boolean loop) {
        if (rtcEngine == null || audioStatus != PhotoAudioStatus.Idle) {
            TKLog.reportMessageSimple("audio_mixing", "start classroom audio failed : " +
                    (rtcEngine == null ? "rtcEngine is null; " : "") +
                    (audioStatus != PhotoAudioStatus.Idle ? "audio status error" : ""));
            return;
        }
        TKLog.reportMessageSimple("audio_mixing", "start classroom audio success");

        audioStatus = PhotoAudioStatus.Playing;
        rtcEngine.startAudioMixing(filePath, loop, 1, !loop);
    }

    /**
     * Ignored when already Idle. Otherwise it resets the status, stops the engine mix and tells
     * the listener that playback stopped.
     */
    public void stopAudioMixing() {
        if (audioStatus == PhotoAudioStatus.Idle) {
            return;
        }
        TKLog.reportMessageSimple("audio_mixing", "stop classroom audio");
        audioStatus = PhotoAudioStatus.Idle;
        rtcEngine.stopAudioMixing();
        if (photoAudioListener != null) {
            photoAudioListener.onAudioStopped();
        }
    }

    /**
     * Sends every user's stored position from the current snapshot. refreshRoomState also calls it
     * after each state change.
     */
    public void refreshFloatingViews() {
        if (floatingVideoListener != null) {
            for (ClassRoomState.UserState state : roomState.getUserStates()
            ) {
                floatingVideoListener.onFloatingLocationChanged(state.uid, state.locationX, state.locationY);
            }
        }
    }

    /**
     * Stores the position locally and sends it as locx2 and locy2, but does not call
     * refreshFloatingViews; listeners see it on the next refresh.
     */
    public void setFloatingLocation(long id, float x, float y) {
        roomState.setFloatingLocate(id, x, y);
        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            params.put("owner", id);
            params.put("locx2", x);
            params.put("locy2", y);
            new HttpTaskBuilder("/rtc/multi/room/video/position/set")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener(ClassRoom::onPositionSet)
                    .execute();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Changes nothing locally; the reset position shows up only after a later tick or users fetch
     * replaces the snapshot.
     */
    public void resetVideoPosition(long targetId) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            params.put("owner", targetId);
            new HttpTaskBuilder("/rtc/multi/room/video/position/reset")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener(ClassRoom::onFloatingReset)
                    .execute();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The local user's answer comes from videoEnabled and not the snapshot. The teacher needs only
     * the open flag, and everyone else needs both show and open.
     */
    public boolean isVideoShown(long targetId) {
        if (targetId == userId) {
            return videoEnabled;
        } else if (targetId == teacherId) {
            return roomState.isOpenVideo(targetId);
        }
        return roomState.isShowVideo(targetId) && roomState.isOpenVideo(targetId);
    }

    /**
     * Ignored when the user is already in the requested state. Otherwise it mutes locally,
     * refreshes the engine and listeners, then sends audio as the opposite of toMute.
     */
    public void muteAudio(long targetId, boolean toMute) {
        if (roomState.isAudioClosed(targetId) == toMute) {
            return;
        }
        roomState.muteAudio(targetId, toMute);
        refreshRoomState();

        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            params.put("owner", targetId);
            params.put("audio", !toMute);
            new HttpTaskBuilder("/rtc/multi/room/setaudio")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener((task) -> onMuteResult(targetId, toMute, task))
                    .execute();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Flips the all-closed state. If all audio is currently closed, the request sends audio true
     * and the local snapshot becomes open. If it is open, it sends false and closes it. teacherId
     * is handed to setAllClosed along with the flag.
     */
    public void toggleAllAudio() {
        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            boolean toMute = roomState.isAllClosed();
            params.put("audio", toMute);
            roomState.setAllClosed(!toMute, teacherId);
            refreshRoomState();
            new HttpTaskBuilder("/rtc/multi/room/setaudio/all")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener((task) -> onAllAudioSet(toMute, task))
                    .execute();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The result goes only to the star listener; new counts arrive through push 1015 or the next
     * snapshot.
     */
    public void addStarToAll() {
        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            new HttpTaskBuilder("/rtc/multi/room/addstarall")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener((task) -> handleAddStarAllResult(task))
                    .execute();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private void handleAddStarResult(HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            if (newStarListener != null) {
                newStarListener.onAddStarSuccess();
            }
        } else {
            if (newStarListener != null) {
                newStarListener.onAddStarFailed(result.errorMessage());
            }
        }
    }

    /**
     * Same flow as addStarToAll, but for a single target id.
     */
    public void addStar(long targetId) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            params.put("owner", targetId);
            new HttpTaskBuilder("/rtc/multi/room/addstar")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener((task) -> handleAddStarResult(task))
                    .execute();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void fetchTogetherInfo(@Nullable Context context, long courseId, long scheduleId, CourseOperation.OnGetTogetherInfo callback) {
        CourseOperation.getTogetherInfo(context, courseId, scheduleId, callback);
    }

    public HashMap<Long, Integer> getUserColors() {
        return roomState.getUserColors();
    }

    /**
     * Stores the color locally for the current user first, then sends it to the server.
     */
    public void setUserColor(int userColor) {
        UserColors.instance().setUserColor(userId, userColor);

        JSONObject params = new JSONObject();
        try {
            params.put("roomid", roomId);
            params.put("color", userColor);
            new HttpTaskBuilder("/rtc/multi/room/user/color/set")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener((task) -> onUserColorSet(task))
                    .execute();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A JSON error is only printed, and the request is still sent with the parameters built so
     * far.
     */
    public void reportLessonState(long lessonid, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("lessonid", lessonid);
            params.put("state", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpTaskBuilder("/reserve/lesson/notify/report")
                .setParams(params)
                .setLifecycleOwner(lifecycleOwner)
                .setListener(null)
                .execute();
    }

    /**
     * Does nothing outside the teacher app. A successful response is appended to problemTypes
     * asynchronously.
     */
    public void fetchProblemTypes() {
        if (!BaseApp.isTeacherApp()) {
            return;
        }
        JSONObject params = new JSONObject();
        new HttpTaskBuilder("/teacherapi/feedback/report/issue/rtype")
                .setParams(params)
                .setLifecycleOwner(lifecycleOwner)
                .setListener((task) -> onProblemTypesFetched(ClassRoom.this, task))
                .execute();
    }

    /**
     * Returns the live list, so a fetch that completes later changes what the caller holds.
     */
    public ArrayList<ProblemType> getProblemTypes() {
        return problemTypes;
    }

    /**
     * The local user id is sent as stuid. The server's reply or error is shown as a toast.
     */
    public void uploadProblem(long lessonid, long teaId, Problem problem) {
        JSONObject params = new JSONObject();
        try {
            params.put("lessonid", lessonid);
            params.put("stuid", userId);
            params.put("teaid", teaId);
            params.put("roomid", roomId);
            params.put("problemkey", problem.getId());
            params.put("problem", problem.getDesc());
            new HttpTaskBuilder("/teacherapi/feedback/up")
                    .setParams(params)
                    .setLifecycleOwner(lifecycleOwner)
                    .setListener((task) -> showFeedbackResult(task))
                    .execute();
        } catch (JSONException e) {

        }
    }

    public long getSumElapse() {
        // Reads the elapsed sum for the teacher id, not the local user.
        return roomState.getSumElapse(teacherId);
    }

    public int getBiggestStarCount() {
        return roomState.getBiggestStarCount();
    }

    public int getStartCount() {
        return roomState.getStartCount(userId);
    }

    public int switchCamera() {
        return rtcEngine.switchCamera();
    }

    public boolean isAllClosed() {
        return roomState.isAllClosed();
    }

    /**
     * Static, so it needs no room instance; the lifecycle owner comes from the given context.
     */
    public static void setUserLevel(@Nullable Context context, long targetId, ClassCourseLevel level, OnSetLevel callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", targetId);
            params.put("level", level.getValue());
            new HttpTaskBuilder("/userinfo/setlevel")
                    .setParams(params)
                    .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                    .setListener((task -> onLevelSetResult(callback, task)))
                    .execute();
        } catch (JSONException e) {

        }
    }

    public static void reportCourseWareProblem(@Nullable Context context, long lessonId, long openCourseId, long scheduleId, long teacherId, String errorInfo, String problemType, String screenshotUrl, OnReportCourseWareProblem callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("lessonid", lessonId);
            params.put("secid", openCourseId);
            params.put("teaid", teacherId);
            params.put("id", scheduleId);
            params.put("remark", errorInfo);
            params.put("rtype", problemType);
            // The screenshot URL is added only when it is not null or empty.
            if (!TextUtils.isEmpty(screenshotUrl)) {
                params.put("url", screenshotUrl);
            }
            new HttpTaskBuilder("/teacherapi/feedback/report/issue")
                    .setParams(params)
                    .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                    .setListener((task -> onProblemReported(callback, task)))
                    .execute();
        } catch (JSONException e) {

        }
    }

    /**
     * Runs from logUploadRunnable and copies the ids and the engine's current log path before
     * handing them to the upload helper.
     */
    private void uploadSdkLog() {
        final long roomId = this.roomId;
        final long userId = this.userId;
        final String path = rtcEngine.getLogPath();
        SdkLogUploadHelper.INSTANCE.uploadLogs(path, roomId, userId);
    }
}
