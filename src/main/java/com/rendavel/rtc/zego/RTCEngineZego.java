/*
 * Adapts the BaseRTCEngine contract to the Zego live-room SDK. It initializes the SDK from a
 * comma-separated hex sign key, logs into a room, publishes the local stream and plays each remote
 * stream the room announces. Join and leave are handed back as Runnables from createJoinTask and
 * createLeaveTask. The SDK answers through inner callback classes that forward state, quality and
 * errors to reportDataCollected. Remote user ids are mapped to stream ids for the per-user audio
 * and video toggles, and effects, background music and recording use players created lazily and
 * torn down in onDestroy. A ringing phone stops publishing, and the idle state that follows
 * restarts it.
 */
package com.rendavel.rtc.zego;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rendavel.face.interfaces.IFaceRender;
import com.rendavel.rtc.callback.RtcCallback;
import com.rendavel.rtc.camerakit.capture.CameraLog;
import com.rendavel.rtc.camerakit.capture.PixelFormat;
import com.rendavel.rtc.camerakit.render.FISORenderView;
import com.rendavel.rtc.camerakit.render.FISORenderViewManager;
import com.rendavel.rtc.camerakit.render.view.SurfaceCallback;
import com.rendavel.rtc.rtc.BaseRTCEngine;
import com.rendavel.rtc.rtc.InitSdkFinishCallback;
import com.rendavel.rtc.rtc.RTCEngineDesc;
import com.rendavel.rtc.rtc.RTCHelper;
import com.rendavel.rtc.rtc.RTCPlayer;
import com.rendavel.rtc.rtc.model.JoinRoomOptions;
import com.rendavel.rtc.rtc.model.PositionSelection;
import com.rendavel.rtc.rtc.model.RtcEngineOptions;
import com.rendavel.rtc.rtc.utils.ClassRoomEvent;
import com.rendavel.rtc.utils.SdkLogUploadHelper;
import com.rendavel.rtc.zego.videoconsumer.VideoFrameDispatcher;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.network.ThreadPool;
import com.obvalia.utils.Event;
import com.obvalia.utils.LogEx;
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.mediarecorder.IZegoMediaRecordCallback;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecordChannelIndex;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecordFormat;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecordType;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecorder;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements ZegoRecyclerPlayer.PlayerCallback so that the recycler player can report finished
 * effects through onPlayFinished; getRecyclerPlayer registers this engine as that callback when it
 * creates the player.
 */
public class RTCEngineZego extends BaseRTCEngine implements ZegoRecyclerPlayer.PlayerCallback {

    /**
     * Set when a call rings and cleared on the following idle state. Only an idle that follows a
     * ring resumes publishing. Registering and unregistering the phone listener both reset it to
     * false.
     */
    private boolean ringing;
    /**
     * Written by createJoinTask when the task is built, and read when the task runs, which may be
     * on another thread. When true, the join starts only the local preview and never logs into the
     * room.
     */
    private volatile boolean preview;
    /**
     * Capture rotation in degrees that onVideoFrame passes with each frame. onDeviceRotation maps
     * display indices 0..3 into it, and onVideoFrame may overwrite it with 0.
     */
    private volatile int rotation;
    /**
     * Id of the stream currently being published, set by startPublishing. It is reused to restart
     * publishing after a phone call, and logoutRoom checks it to decide whether publishing must be
     * stopped. It is null after onDestroy.
     */
    private String publishStreamId;
    /**
     * Maps a remote user id string to the stream id playing for that user. startPlayingStream
     * creates it lazily. setRemoteVideoEnabled and setRemoteAudioEnabled find streams only through
     * this map and return -1 when the map or the entry is missing.
     */
    private Map<String, String> userStreamIds;
    /**
     * Video players per uid, handed out by getPlayer. releaseVideoPlayers sets the map to null,
     * and getPlayer builds a new one on demand.
     */
    private HashMap<Long, ZegoVideoPlayer> videoPlayers = new HashMap<>();
    /**
     * The single audio-mixing player, built by getMediaPlayer with index 3.
     * ZegoMediaPlayerCallback uses index 3 to tell mixing events apart from effect events.
     */
    private ZegoMediaPlayer mediaPlayer;
    private ZegoRecyclerPlayer recyclerPlayer;
    /**
     * Lookup from player index to effect id, used by ZegoMediaPlayerCallback for indices other
     * than 3 to choose which effect callback to finish.
     */
    private Map<Integer, String> mediaPlayerStreams;
    /**
     * Latest playing flag for each player index: true on play start, false on play end or error.
     */
    private Map<Integer, Boolean> playStates;
    private OrientationEventListener orientationListener;
    /**
     * Created by startRecord on first use and set back to null by stopRecording. The next start
     * after a stop therefore builds a fresh recorder with a fresh listener.
     */
    private ZegoMediaRecorder mediaRecorder;
    private ZegoSoundCallback soundCallback;

    /**
     * Field initializers run after super(context) returns, so this reads the context field as the
     * base constructor left it.
     */
    private final TelephonyManager telephonyManager = (TelephonyManager) context
            .getSystemService(Context.TELEPHONY_SERVICE);
    /**
     * Exactly one of this field and the next is non-null, chosen by API level in the constructor.
     * Register and unregister test the same API level, so each of them uses the non-null one.
     */
    private final ZegoPhoneStateListener phoneStateCallback;
    private final PhoneStateListener phoneStateListener;

    /**
     * Call-state listener for API 31 and above that forwards each state to onPhoneStateChanged. It
     * is built only when the running SDK is at least S.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private class ZegoPhoneStateListener extends TelephonyCallback implements TelephonyCallback
            .CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            onPhoneStateChanged(state);
        }
    }

    /**
     * Both surface-reset checks return false while options is still null.
     */
    private boolean shouldResetLocalSurface() {
        return options != null && options.isResetLocalSurface();
    }

    private boolean shouldResetRemoteSurface() {
        return options != null && options.isResetRemoteSurface();
    }

    /**
     * Builds the call-state listener that fits the running API level. Registration waits until the
     * SDK has initialized successfully (see onInitSdkFinished).
     */
    public RTCEngineZego(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            phoneStateCallback = new ZegoPhoneStateListener();
            phoneStateListener = null;
        } else {
            phoneStateCallback = null;
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    super.onCallStateChanged(state, phoneNumber);
                    onPhoneStateChanged(state);
                }
            };
        }
    }

    /**
     * The room comes from ZegoApiManager.getInstance(this) on every call. Callers fetch it each
     * time and mostly null-check it before use.
     */
    private ZegoLiveRoom getLiveRoom() {
        return ZegoApiManager.getInstance(this).getLiveRoom();
    }

    @Override
    public String getSdkVersion() {
        return ZegoLiveRoom.version();
    }

    @Override
    public void setRemoteSurfaceView(SurfaceView remoteView, long uid) {
        // Only stores the view under the uid's decimal string. startPlayingStream later looks the
        // view up by the stream's userID, so the two forms must match.
        getViews().put(String.valueOf(uid), remoteView);
    }

    @Override
    public SurfaceView getLocalView() {
        // Returns a new SurfaceView on every call and keeps no reference to it, so callers have to
        // hold on to the view they get.
        return new SurfaceView(context);
    }

    @Override
    public void setFaceRender(IFaceRender faceRender) {
        ZegoApiManager.getInstance(this).setFaceRender(faceRender);
    }

    @Override
    public void setRemoteView(View remoteView, long uid) {
        getViews().put(String.valueOf(uid), remoteView);
    }

    /**
     * Plays one remote stream into the view registered for its userID. It returns early, logging
     * which check failed, when the info is null, no views are registered, the stream id is empty
     * or the room is missing.
     */
    private void startPlayingStream(ZegoStreamInfo streamInfo) {
        Param param = new Param();
        if (streamInfo == null || getViews().isEmpty()) {
            param.put("streamInfo", streamInfo == null);
            param.put("mRemoteVideoViews", getViews().isEmpty());
            TKLog.reportCustomSimple("startPlaying", param);
            return;
        }
        final String streamId = streamInfo.streamID;
        if (TextUtils.isEmpty(streamId)) {
            param.put("streamId invalid", true);
            TKLog.reportCustomSimple("startPlaying", param);
            return;
        }

        final ZegoLiveRoom liveRoom = getLiveRoom();
        if (liveRoom == null) {
            param.put("engine valid", false);
            TKLog.reportCustomSimple("startPlaying", param);
            return;
        }

        if (userStreamIds == null) {
            userStreamIds = new HashMap<>();
        }

        // The user-to-stream entry is recorded before playing. The toggles can then find the
        // stream even when the view lookup on the next line returns null.
        userStreamIds.put(streamInfo.userID, streamId);
        // Keys come from setRemoteView as String.valueOf(uid), so a userID of "42" finds the view
        // registered for uid 42.
        View playView = (View) getViews().get(streamInfo.userID);
        liveRoom.startPlayingStream(streamId, playView);
        // When remote surface reset is on, the stream is bound to the view again each time its
        // surface is created.
        if (shouldResetRemoteSurface() && playView instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) playView;
            surfaceView.getHolder().addCallback(new SurfaceCallback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    liveRoom.updatePlayView(streamId, surfaceView);
                }
            });
        }
        liveRoom.setViewMode(1, streamId);
        liveRoom.activateVideoPlayStream(streamId, true, 1);
        TKLog.reportCustomSimple("startPlaying", param);
        // The first-frame event is posted right after the play call and carries the remote userID.
        Event event = new Event(ClassRoomEvent.ReceiveFirstFrameEvent);
        event.setData(streamInfo.userID);
        EventBus.getDefault().post(event);
    }

    /**
     * Stops the SDK stream but leaves userStreamIds unchanged, so the toggles for that user still
     * resolve the old stream id.
     */
    private void stopPlayingStream(ZegoStreamInfo streamInfo) {
        String streamId = streamInfo.streamID;
        if (TextUtils.isEmpty(streamId)) {
            return;
        }

        ZegoLiveRoom liveRoom = getLiveRoom();
        if (liveRoom != null) {
            liveRoom.stopPlayingStream(streamId);
        }
    }

    /**
     * Releases every non-null player, then drops the map.
     */
    public void releaseVideoPlayers() {
        if (videoPlayers != null) {
            for (Map.Entry<Long, ZegoVideoPlayer> entry : videoPlayers.entrySet()) {
                ZegoVideoPlayer videoPlayer = entry.getValue();
                if (videoPlayer != null) {
                    videoPlayer.release();
                }
            }
            videoPlayers.clear();
            // The map is set to null rather than left empty; getPlayer rebuilds it on its next
            // call.
            videoPlayers = null;
        }
    }

    /**
     * Created lazily. Registering this engine as the callback makes finished effects arrive at
     * onPlayFinished.
     */
    private ZegoRecyclerPlayer getRecyclerPlayer() {
        if (recyclerPlayer == null) {
            recyclerPlayer = new ZegoRecyclerPlayer();
            recyclerPlayer.setPlayerCallback(this);
        }
        return recyclerPlayer;
    }

    private Map<Integer, String> getMediaPlayerStreams() {
        if (mediaPlayerStreams == null) {
            mediaPlayerStreams = new HashMap<>();
        }
        return mediaPlayerStreams;
    }

    private ZegoMediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            // Type 1 and index 3. ZegoMediaPlayerCallback compares against index 3 to report that
            // audio mixing finished, rather than an effect.
            mediaPlayer = createMediaPlayer(1, 3);
        }
        return mediaPlayer;
    }

    /**
     * Each player starts at volume 100 and gets a new ZegoMediaPlayerCallback, which tells players
     * apart by the index given here.
     */
    private ZegoMediaPlayer createMediaPlayer(int playerType, int playerIndex) {
        ZegoMediaPlayer mediaPlayer = new ZegoMediaPlayer();
        mediaPlayer.init(playerType, playerIndex);
        mediaPlayer.setVolume(100);
        mediaPlayer.setEventWithIndexCallback(new ZegoMediaPlayerCallback());
        return mediaPlayer;
    }

    private Map<Integer, Boolean> getPlayStates() {
        if (playStates == null) {
            playStates = new HashMap<>();
        }
        return playStates;
    }

    /**
     * Handles only the ringing and idle states. Off-hook is ignored, so ringing stays true during
     * an answered call. The idle state after hang-up then resumes publishing.
     */
    private void onPhoneStateChanged(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                ringing = true;
                Param param = new Param();
                param.put("ring", ringing);
                ZegoLiveRoom liveRoom = getLiveRoom();
                if (liveRoom != null) {
                    // Publishing stops while the phone rings, and the idle branch restarts it with
                    // the same publishStreamId.
                    liveRoom.pauseModule(12);
                    liveRoom.stopPublishing();
                }
                param.put("engine valid", liveRoom != null);
                TKLog.reportCustomSimple("phoneState", param);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // An idle state without an earlier ring, such as the first report after
                // registration, leaves the engine alone.
                if (ringing) {
                    ringing = false;
                    Param p = new Param();
                    p.put("ring", ringing);

                    RtcEngineOptions rtcEngineOptions = this.options;
                    // An empty user name is used when options is missing.
                    String userName = rtcEngineOptions == null ? "" : rtcEngineOptions.getUserName();
                    ZegoLiveRoom liveRoom1 = getLiveRoom();
                    if (liveRoom1 != null) {
                        liveRoom1.resumeModule(12);
                        liveRoom1.startPublishing(publishStreamId, userName, 0);
                    }
                    p.put("engine valid", liveRoom1 != null);
                    TKLog.reportCustomSimple("phoneState", p);
                }

            default:
                break;

        }
    }

    /**
     * Resets engine state. It clears the stream maps and the orientation listener, stops
     * recording, and releases the effect, video and media players, the API manager, the phone
     * listener and the sound monitor. frontCamera is set back to true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        frontCamera = true;
        publishStreamId = null;
        if (userStreamIds != null) {
            userStreamIds.clear();
            userStreamIds = null;
        }

        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (playStates != null) {
            playStates.clear();
            playStates = null;
        }

        // Recording is stopped before the API manager is released further down.
        stopRecording();
        getRecyclerPlayer().release();
        getMediaPlayerStreams().clear();
        releaseVideoPlayers();
        releaseMediaPlayer(mediaPlayer);
        releaseApiManager();
        mediaPlayer = null;
        recyclerPlayer = null;
        unregisterPhoneStateListener();
        stopSoundLevelMonitor();
        CameraLog.debug("zego rtcEngine released");
    }

    /**
     * Runs from the loginRoom callback. On state 0 it publishes, unless the engine options select
     * supervise mode, and then plays the streams already in the room. Any other state reports a
     * room error. The options parameter holds the join options and shadows the engine field, which
     * is why the supervise check reads this.options.
     */
    private void onLoginRoomResult(final RtcCallback rtcCallback,
                                   final JoinRoomOptions options, final int stateCode, final ZegoStreamInfo[] streams) {
        onJoinRoomResult(3, stateCode, rtcCallback);
        if (stateCode == 0) {
            if (!this.options.isSuperviseMode()) {
                startPublishing(options.getUserId(), options.getRoomId(), options.getStreamId());
            }
            startPlayingStreams(streams);
        } else {
            getEventHandler().onRoomResult(true, stateCode,
                    "error login by zego sdk");
        }
    }

    /**
     * In preview mode the room is never joined: the local preview starts and the join is reported
     * as succeeded with code 0. Otherwise loginRoom only says whether the request was accepted;
     * the real outcome arrives later in onLoginRoomResult.
     */
    private void loginRoomAndPublish(final RtcCallback rtcCallback, final JoinRoomOptions options) {
        if (preview) {
            startLocalPreview();
            if (!this.options.useCameraEngine()) {
                updatePreviewOrientation();
            }
            getEventHandler().onRoomJoined();
            onJoinRoomResult(3, 0L, rtcCallback);
            return;
        }

        boolean loginRoom = false;
        final ZegoLiveRoom liveRoom = getLiveRoom();
        if (liveRoom != null) {
            loginRoom = liveRoom.loginRoom(String.valueOf(options.getRoomId()), 2,
                    (errorCode, roomInfo) -> onLoginRoomResult(rtcCallback, options, errorCode, roomInfo));
        }
        // Preview and onRoomJoined follow acceptance of the login request, before the login result
        // itself is known.
        if (loginRoom) {
            startLocalPreview();
            if (!this.options.useCameraEngine()) {
                updatePreviewOrientation();
            }
            getEventHandler().onRoomJoined();
        } else {
            // A rejected request and a missing room both report -1, to the caller and to the event
            // handler.
            onJoinRoomResult(3, -1L, rtcCallback);
            getEventHandler().onRoomResult(true, -1,
                    "error login by zego sdk");
        }
    }

    /**
     * Stops publishing and preview only if a stream was published, then logs out and detaches
     * three SDK callbacks. It then runs onDestroy and reports 0 when logoutRoom returned true, or
     * -1 when it did not or the room was missing.
     */
    private void logoutRoom(final RtcCallback rtcCallback) {
        boolean result = false;
        final ZegoLiveRoom liveRoom = getLiveRoom();
        if (liveRoom != null) {
            if (!TextUtils.isEmpty(publishStreamId)) {
                liveRoom.stopPublishing();
                liveRoom.stopPreview();
                liveRoom.setPreviewView(null);
                liveRoom.stopPlayingStream(publishStreamId);
            }
            result = liveRoom.logoutRoom();
            liveRoom.setZegoLivePublisherCallback(null);
            liveRoom.setZegoLivePlayerCallback(null);
            liveRoom.setZegoRoomCallback(null);
        }
        // onDestroy clears publishStreamId, so the publishing checks above must run before this
        // call.
        onDestroy();
        long errorCode = result ? 0L : -1L;
        onExitRoomResult(3, errorCode, rtcCallback);
    }

    /**
     * Switches the microphone and camera on before starting preview, and logs whether startPreview
     * returned true.
     */
    private void startLocalPreview() {
        Param param = new Param();
        final ZegoLiveRoom liveRoom = getLiveRoom();
        if (liveRoom == null) {
            param.put("engine valid", false);
            TKLog.reportCustomSimple("startPreview", param);
            return;
        }

        liveRoom.setCapturePipelineScaleMode(1);
        liveRoom.enableMic(true);
        liveRoom.enableCamera(true);
        param.put("startPreview", liveRoom.startPreview());
        TKLog.reportCustomSimple("startPreview", param);
    }

    private void startPlayingStreams(ZegoStreamInfo[] playStreamList) {
        // A null array plays nothing. Each entry goes through the guards in startPlayingStream.
        for (int i = 0; playStreamList != null && i < playStreamList.length; i++) {
            startPlayingStream(playStreamList[i]);
        }
    }

    private void stopPlayingStreams(ZegoStreamInfo[] playStreamList) {
        for (int i = 0; playStreamList != null && i < playStreamList.length; i++) {
            stopPlayingStream(playStreamList[i]);
        }
    }

    /**
     * An empty streamId is built as uid-channelId, so uid 42 in room 7 publishes "42-7".
     * onPlayQualityUpdate relies on this dash form to get the uid back. The app orientation is set
     * before publishing starts.
     */
    private void startPublishing(long uid, long channelId, String streamId) {
        String chatId = uid + "";
        if (TextUtils.isEmpty(streamId)) {
            streamId = String.format("%s-%s", chatId, channelId);
        }
        String publishTitle = String.format("%s is comming", "user");

        Param param = new Param();
        final ZegoLiveRoom liveRoom = getLiveRoom();
        if (liveRoom == null) {
            param.put("engine valid", false);
            TKLog.reportCustomSimple("startPublishing", param);
            return;
        }
        setAppOrientationForPublish(liveRoom);
        liveRoom.enableTrafficControl(3, true);
        liveRoom.setVideoCodecId(0, 0);
        // Saved before the publish call, so the id is kept even when startPublishing returns
        // false. The resume path after a call reuses it.
        this.publishStreamId = streamId;
        boolean result = liveRoom.startPublishing(streamId, publishTitle, 0);
        LogEx.logDebug("zego sdk : publish stream result : " + result);
        param.put("startPublishing", result);
        TKLog.reportCustomSimple("startPublishing", param);
    }

    /**
     * The event callback is detached first, so this engine's callback is no longer attached when
     * uninit runs. A null player is ignored.
     */
    private void releaseMediaPlayer(ZegoMediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.setEventWithIndexCallback(null);
            mediaPlayer.uninit();
        }
    }

    public void releaseApiManager() {
        ZegoApiManager.getInstance(this).release();
    }

    /**
     * When local surface reset is on, the room takes the view as preview view again each time its
     * surface is created. Views that are not SurfaceViews, or a disabled option, add nothing.
     */
    private void setLocalSurfaceCallback(View localView) {
        if (shouldResetLocalSurface() && localView instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) localView;
            surfaceView.getHolder().addCallback(new SurfaceCallback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    super.surfaceCreated(holder);
                    ZegoLiveRoom liveRoom = getLiveRoom();
                    if (liveRoom != null) {
                        liveRoom.setPreviewView(surfaceView);
                    }
                }
            });
        }
    }

    @Override
    public void setLocalSurfaceView(SurfaceView view) {
        setLocalSurfaceCallback(view);
        final ZegoLiveRoom liveRoom = getLiveRoom();
        if (liveRoom != null) {
            liveRoom.setPreviewView(view);
            liveRoom.setPreviewViewMode(1);
        }
    }

    @Override
    public void setLocalView(View view) {
        setLocalSurfaceCallback(view);
        // A FISORenderView is not given to the room as preview view. For it, only the surface
        // callback step above applies, and that step does nothing because it is not a SurfaceView.
        if (!(view instanceof FISORenderView)) {
            final ZegoLiveRoom liveRoom = getLiveRoom();
            if (liveRoom != null) {
                liveRoom.setPreviewView(view);
                liveRoom.setPreviewViewMode(1);
            }
        }
    }

    @Override
    public int setRemoteVideoEnabled(long uid, boolean enabled) {
        String streamId;
        if (userStreamIds != null) {
            streamId = userStreamIds.get(String.valueOf(uid));
            if (!TextUtils.isEmpty(streamId) && getLiveRoom() != null) {
                return getLiveRoom().activateVideoPlayStream(streamId, enabled);
            }
        }
        return -1;
    }

    @Override
    public void stopRecord(RtcCallback rtcCallback) {
        super.stopRecord(rtcCallback);
        stopRecording();
        if (rtcCallback != null) {
            rtcCallback.onSuccess(createParam(getAudioRecordPath(false), false));
        }
    }

    private void stopRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.stopRecord(ZegoMediaRecordChannelIndex.MAIN);
            mediaRecorder = null;
        }
    }

    @Override
    public void startRecord(final RtcCallback rtcCallback, long duration) {
        super.startRecord(rtcCallback, duration);
        if (mediaRecorder == null) {
            mediaRecorder = new ZegoMediaRecorder();
            mediaRecorder.setZegoMediaRecordCallback(new IZegoMediaRecordCallback() {
                @Override
                public void onMediaRecord(int errorCode, ZegoMediaRecordChannelIndex channelIndex, String path) {
                    TKLog.reportMessageSimple("rtc", "onMediaRecord(): errCode: " + errorCode + ", channel: "
                            + channelIndex + ", path: " + path);

                    // Code 0 reports success, and positive codes other than 5 and 6 report
                    // failure. Codes 5 and 6 and negative codes produce no callback. For example,
                    // errorCode 3 reports a failure with code 3, while errorCode 5 is only logged.
                    if (errorCode == 0) {
                        notifySuccess(rtcCallback);
                    } else if (errorCode > 0 && errorCode != 5 && errorCode != 6) {
                        notifyFailure(rtcCallback, "start recording failure", errorCode);
                    }
                }

                @Override
                public void onRecordStatusUpdate(ZegoMediaRecordChannelIndex channelIndex, String path, long timestamp, long size) {
                }
            });
        }
        boolean result = mediaRecorder.startRecord(ZegoMediaRecordChannelIndex.MAIN, ZegoMediaRecordType.AUDIO, getAudioRecordPath(true),
                false, 1000, ZegoMediaRecordFormat.AAC);
        // A false return from startRecord is reported at once with code -1, separately from the
        // listener.
        if (!result) {
            notifyFailure(rtcCallback, "start recording failure", -1);
        }
    }


    @Override
    public int startAudioMixing(String filePath, boolean earphoneMode, int cycle, boolean onLineMusic) {
        ZegoMediaPlayer mediaPlayer = getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.setPlayerType(onLineMusic ? 1 : 0);
            // Loops unless cycle is 1. The return is always 0, even when nothing is started.
            mediaPlayer.start(RTCHelper.resolveAssetPath(context, filePath), cycle != 1);
        }
        return 0;
    }

    @Override
    public RTCPlayer getPlayer(long uid) {
        if (videoPlayers == null) {
            videoPlayers = new HashMap<>();
        }
        ZegoVideoPlayer zegoVideoPlayer = videoPlayers.get(uid);
        if (zegoVideoPlayer == null || zegoVideoPlayer.isReleased()) {
            zegoVideoPlayer = new ZegoVideoPlayer();
            videoPlayers.put(uid, zegoVideoPlayer);
        }
        return zegoVideoPlayer;
    }

    @Override
    public void initSdk(RtcEngineOptions rtcEngineOptions, final InitSdkFinishCallback callback) {
        super.initSdk(rtcEngineOptions, callback);
        this.options = rtcEngineOptions;
        CameraLog.debug("zego rtcEngineOptions valid: " + (rtcEngineOptions != null));
        String vendorKey = rtcEngineOptions != null
                ? rtcEngineOptions.getVendorKey() : "";
        if (!TextUtils.isEmpty(vendorKey)) {

            String[] keys = vendorKey.split(",");
            byte[] signKey = new byte[keys.length];
            for (int i = 0; i < signKey.length; i++) {
                String key = keys[i];
                key = key.trim().replace("0x", "");
                signKey[i] = (byte) Integer.valueOf(key, 16).intValue();
            }
            ZegoApiManager.getInstance(this).initSdk(rtcEngineOptions, getLogPath(), signKey,
                    errorCode -> onInitSdkFinished(callback, errorCode));

        } else if (callback != null) {
            callback.onFinish(false);
        }
    }

    /**
     * Only on error code 0 does it apply the configured rotation, attach the SDK callbacks,
     * register the phone listener and start the sound monitor. The callback receives the boolean
     * result in both cases.
     */
    private void onInitSdkFinished(final InitSdkFinishCallback callback, int errorCode) {
        boolean result = errorCode == 0;
        if (result) {
            onDeviceRotation(options.getRotation());
            setZegoCallbacks();
            registerPhoneStateListener();
            startSoundLevelMonitor();
        }
        if (callback != null) {
            callback.onFinish(result);
        }
        LogEx.logDebug("init zego sdk success ? " + result);
    }

    /**
     * Wraps one key and value in a Param and forwards it tagged "zego" with the numeric code. The
     * report is dropped when options or its data callback is missing.
     */
    private void reportDataCollected(String key, Object value, int code) {
        if (options != null && options.getDataCollectedCallback() != null) {
            Param p = new Param();
            p.put(key, value);
            options.getDataCollectedCallback().onDataCollected("zego", code, p);
        }
    }

    /**
     * Priority: a selected preview position wins outright. Otherwise the display rotation is used,
     * replaced by ROTATION_90 when the freeform check holds in landscape or the camera is rotated
     * in portrait.
     */
    private void setAppOrientationForPublish(ZegoLiveRoom liveRoom) {
        int position = PositionSelection.INSTANCE.getPreviewPosition();
        if (-1 != position) {
            liveRoom.setAppOrientation(RTCHelper.toRotationIndex(position));
            return;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        // These checks assign instead of returning, and both give ROTATION_90, so either one
        // overrides the display rotation.
        if (RTCHelper.isHuaweiFreeform(context) && options.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            rotation = Surface.ROTATION_90;
        }
        if (options.isCameraRotated() && options.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            rotation = Surface.ROTATION_90;
        }
        liveRoom.setAppOrientation(rotation);
    }

    @Override
    public int setLocalAudioEnabled(boolean enabled) {
        getMediaPlayer().setPlayerType(enabled ? 1 : 0);
        return getLiveRoom() == null ? -1 : getLiveRoom().muteAudioPublish(!enabled);
    }

    @Override
    public int setAudioMixingPosition(int position) {
        // Seeks only when the media player already exists and position is not negative. Otherwise
        // it returns -1.
        if (mediaPlayer != null && position >= 0) {
            mediaPlayer.seekTo(position);
            return 0;
        }
        return -1;
    }

    @Override
    public int switchCamera() {
        super.switchCamera();
        // Passes the frontCamera state toggled by super to setFrontCam. Returns 0 only when the
        // room exists and the call returns true.
        return (getLiveRoom() != null && getLiveRoom().setFrontCam(frontCamera)) ? 0 : -1;
    }

    @Override
    public int setRemoteAudioEnabled(long uid, boolean enabled) {
        if (userStreamIds != null) {
            String streamId = userStreamIds.get(String.valueOf(uid));
            if (!TextUtils.isEmpty(streamId) && getLiveRoom() != null) {
                return getLiveRoom().activateAudioPlayStream(streamId, enabled);
            }
        }
        return -1;
    }

    @Override
    public void stopEffect(int id, RtcCallback callback) {
        boolean result;
        if (getRecyclerPlayer().stop(id) == 0) {
            logRtc(String.format(Locale.getDefault(), "id : %d, stop", id));
            result = true;
        } else {
            logRtc(String.format(Locale.getDefault(), "id: %d, stop", id));
            result = false;
        }
        if (callback != null) {
            if (result) {
                callback.onSuccess(new Param());
            } else {
                callback.onFailure("zego", "player invalid", -1);
            }
        }
    }

    @Override
    public void setSpeakerphone(boolean enable) {
        if (getLiveRoom() != null) {
            getLiveRoom().setBuiltInSpeakerOn(enable);
        }
    }

    /**
     * For example, quality 2 gives 320x240, and quality 1 or any value not listed keeps 480x360.
     * options is read without a null check, so it must be set before this is called.
     */
    @Override
    public void setVideoProfile(int quality) {
        int width = 480;
        int height = 360;
        switch (quality) {
            case 3:
                width = 240;
                height = 240;
                break;
            case 2:
                width = 320;
                height = 240;
                break;
            case 4:
                width = 180;
                height = 180;
                break;
            default:
                break;
        }
        // Resolution comes from the quality value, with 480x360 as the default, at 15 fps. When
        // the configured bitrate is not positive, 150000 is used.
        setVideoConfig(width, height, 15, options.getBitrate() > 0 ? options.getBitrate() : 150000, 0, false);
    }

    @Override
    public void onDeviceRotation(int rotation) {
        if (rotation == 0) {
            this.rotation = 270;
        } else if (rotation == 1) {
            this.rotation = 0;
        } else if (rotation == 2) {
            this.rotation = 90;
        } else if (rotation == 3) {
            this.rotation = 180;
        } else {
            CameraLog.error("rotation not support: " + rotation);
        }
    }

    @Override
    public Runnable createJoinTask(final JoinRoomOptions options, final RtcCallback rtcCallback) {
        preview = options.isPreview();
        return () -> loginRoomAndPublish(rtcCallback, options);
    }

    @Override
    public Runnable createLeaveTask(long roomId, final RtcCallback rtcCallback) {
        stopRecording();
        return () -> logoutRoom(rtcCallback);
    }

    @Override
    public void onVideoFrame(byte[] data, int width, int height, int stride, PixelFormat format) {
        ZegoVideoCaptureDevice.Client client = ZegoApiManager.getInstance(this).getCaptureClient();
        if (options != null) {
            // The assignment persists. After one frame in magic-window or computer mode, rotation
            // stays 0 until onDeviceRotation sets it again.
            rotation = options.isMagicWindow() || options.isComputerMode() ? 0 : rotation;
            VideoFrameDispatcher.dispatchFrame(client, data, format, width, height, rotation, status);
        }
    }

    @Override
    public void onPlayFinished(int playerId) {
        logRtc(String.format(Locale.getDefault(), "id: %d, count: %d, finish play", playerId,
                getRecyclerPlayer().getPlayingCount()));
        playEffectFinished(String.valueOf(playerId), true);
    }

    private static void logRtc(String logText) {
        TKLog.reportMessageSimple("rtc", String.valueOf(logText));
    }

    @Override
    public void playEffect(int id, String filePath, boolean isLoop, RtcCallback rtcCallback) {
        String path = RTCHelper.resolveAssetPath(context, filePath);
        if (getRecyclerPlayer().play(path, id, isLoop) == 0) {
            logRtc(String.format(Locale.getDefault(), "id: %d, count: %d, start  play: %s", id,
                    getRecyclerPlayer().getPlayingCount(), path));
            getCallbacks().put(String.valueOf(id), rtcCallback);
        } else {
            logRtc(String.format(Locale.getDefault(), "id: %d, count: %d, failure play: %s", id,
                    getRecyclerPlayer().getPlayingCount(), path));
            if (rtcCallback != null) {
                rtcCallback.onFailure("zego", " player invalid", -1);
            }
        }
    }

    @Override
    public String getLogPath() {
        return SdkLogUploadHelper.INSTANCE.getLogDirectory(3);
    }

    @Override
    public RTCEngineDesc getDesc() {
        if (desc == null) {
            desc = new RTCEngineDesc("zego", getSdkVersion(), true);
        }
        return desc;
    }

    /**
     * Reports device name and error code together under code 8106.
     */
    private class ZegoDeviceEventCallback implements IZegoDeviceEventCallback {
        @Override
        public void onDeviceError(String deviceName, int errorCode) {
            Param param = new Param();
            param.put("deviceName", deviceName);
            param.put("errorCode", errorCode);
            reportDataCollected("deviceError", param, 8106);
        }
    }

    /**
     * Reports kick-out, network quality, disconnect, reconnect and temporary breaks, each under
     * its own code. The other room events are ignored.
     */
    private class ZegoRoomCallback implements IZegoRoomCallback {
        @Override
        public void onFatalError(int errorCode) {

        }

        @Override
        public void onKickOut(int reason, String roomId, String customReason) {
            reportDataCollected("kickOut", reason, 8102);
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomId) {

        }

        @Override
        public void onNetworkQuality(String userId, int upStream, int downStream) {
            Param param = new Param();
            param.put("uid", userId);
            param.put("txQuality", upStream);
            param.put("rxQuality", downStream);
            reportDataCollected("network", param, 8115);
        }

        @Override
        public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomId) {

        }

        @Override
        public void onDisconnect(int errorCode, String roomId) {

            reportDataCollected("disconnect", errorCode, 8103);
        }

        @Override
        public void onReconnect(int errorCode, String roomId) {
            reportDataCollected("reconnect", errorCode, 8104);
        }

        @Override
        public void onTempBroken(int errorCode, String roomId) {
            reportDataCollected("tempBroken", errorCode, 8105);
        }

        @Override
        public void onTokenWillExpired(String roomId, int remainTimeInSecond) {

        }

        @Override
        public void onRecvCustomCommand(String userId, String userName, String content, String roomId) {

        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId) {
            // 2001: streams added, 2002: streams deleted
            if (2001 == type) {
                startPlayingStreams(streamList);
            } else if (2002 == type) {
                List<Long> uids = new ArrayList<>();
                if (streamList.length > 0) {
                    for (ZegoStreamInfo info : streamList) {
                        // A userID that is empty or not all digits is reported as uid 0, so "42"
                        // yields 42 and "abc" yields 0.
                        uids.add(Long.parseLong(!TextUtils.isEmpty(info.userID)
                                && TextUtils.isDigitsOnly(info.userID) ? info.userID : "0"));
                    }
                }
                Param param = new Param();
                param.put("uids", uids);
                reportDataCollected("streamDeleted", param, 8113);

                stopPlayingStreams(streamList);
            } else {
                LogEx.logDebug("unexcepted type : " + type);
            }
        }
    }

    /**
     * Called only after a successful init. logoutRoom clears the room, publisher and player
     * callbacks but leaves the device callback in place.
     */
    private void setZegoCallbacks() {
        ZegoLiveRoom liveRoom = getLiveRoom();
        liveRoom.setZegoDeviceEventCallback(new ZegoDeviceEventCallback());
        liveRoom.setZegoRoomCallback(new ZegoRoomCallback());
        liveRoom.setZegoLivePublisherCallback(new ZegoLivePublisherCallback());
        liveRoom.setZegoLivePlayerCallback(new ZegoLivePlayerCallback());
    }

    private class ZegoLivePublisherCallback implements IZegoLivePublisherCallback {
        @Override
        public void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> streamInfo) {
            // Reports only the state code; the stream id and stream info are not forwarded.
            reportDataCollected("publishState", stateCode, 8107);
        }

        @Override
        public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

        }

        @Override
        public void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality) {
            Param param = new Param();
            // fps and vencFps both carry the encoder frame rate.
            param.put("fps", quality.vencFps);
            param.put("cfps", quality.vcapFps);
            param.put("vencFps", quality.vencFps);
            param.put("kbps", quality.vkbps);
            param.put("acapFps", quality.acapFps);
            param.put("afps", quality.anetFps);
            param.put("akbps", quality.akbps);
            param.put("rtt", quality.rtt);
            param.put("pktLostRate", quality.pktLostRate);
            param.put("quality", quality.quality);
            param.put("isHardwareVenc", quality.isHardwareVenc);
            param.put("width", quality.width);
            param.put("height", quality.height);
            param.put("cpuTotalUsage", quality.cpuTotalUsage);
            reportDataCollected("publishQuality", param, 8108);
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {

        }

        @Override
        public void onCaptureVideoFirstFrame() {

        }

        @Override
        public void onCaptureAudioFirstFrame() {

        }
    }

    /**
     * Forwards the play state and per-stream play quality. Join-live requests and size changes are
     * ignored.
     */
    private class ZegoLivePlayerCallback implements IZegoLivePlayerCallback {
        @Override
        public void onPlayStateUpdate(int stateCode, String streamId) {
            Param param = new Param();
            param.put("stateCode", stateCode);
            param.put("streamID", streamId);
            reportDataCollected("playState", param, 8109);
        }

        @Override
        public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

        }

        @Override
        public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

        }

        @Override
        public void onVideoSizeChangedTo(String streamId, int width, int height) {

        }


        @Override
        public void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality quality) {
            Param param = new Param();
            param.put("fps", quality.vnetFps);
            param.put("vdjFps", quality.vdjFps);
            param.put("vdecFps", quality.vdecFps);
            param.put("vrndFps", quality.vrndFps);
            param.put("kbps", quality.vkbps);
            param.put("afps", quality.anetFps);
            param.put("adjFps", quality.adjFps);
            param.put("adecFps", quality.adecFps);
            param.put("arndFps", quality.arndFps);
            param.put("akbps", quality.akbps);
            param.put("audioBreakRate", quality.audioBreakRate);
            param.put("videoBreakRate", quality.videoBreakRate);
            param.put("rtt", quality.rtt);
            param.put("pktLostRate", quality.pktLostRate);
            param.put("quality", quality.quality);
            param.put("delay", quality.delay);
            param.put("isHardwareVdec", quality.isHardwareVdec);
            param.put("width", quality.width);
            param.put("height", quality.height);
            // Stream ids in the uid-channelId form from startPublishing give back their uid:
            // "42-7" reports uid "42". Ids without a dash report no uid.
            if (!TextUtils.isEmpty(streamId) && streamId.contains("-")) {
                param.put("uid", streamId.split("-")[0]);
            }
            reportDataCollected("playQuality", param, 8110);
        }
    }

    /**
     * Tracks start, end and error for each player index. Other media events are ignored.
     */
    private class ZegoMediaPlayerCallback implements IZegoMediaPlayerWithIndexCallback {

        @Override
        public void onBufferBegin(int fileIndex) {

        }

        @Override
        public void onBufferEnd(int fileIndex) {

        }

        @Override
        public void onPlayStart(int fileIndex) {
            getPlayStates().put(fileIndex, true);
        }

        @Override
        public void onPlayEnd(int fileIndex) {
            getPlayStates().put(fileIndex, false);
            // Index 3 is the mixing player from getMediaPlayer. Any other index is resolved
            // through mediaPlayerStreams to an effect id.
            if (fileIndex == 3) {
                getEventHandler().onAudioMixingFinished();
            } else {
                String playerId = getMediaPlayerStreams().get(fileIndex);
                playEffectFinished(playerId, true);
            }
        }

        @Override
        public void onPlayError(int errorCode, int fileIndex) {
            // An error ends play like onPlayEnd, but it is also reported under code 8101 and
            // finishes the effect with false.
            getPlayStates().put(fileIndex, false);
            Param param = new Param();
            param.put("index", fileIndex);
            param.put("code", errorCode);
            reportDataCollected("mediaPlayError", param, 8101);
            if (fileIndex == 3) {
                getEventHandler().onAudioMixingFinished();
            } else {
                String playerId = getMediaPlayerStreams().get(fileIndex);
                playEffectFinished(playerId, false);
            }
        }

        @Override
        public void onVideoBegin(int fileIndex) {

        }

        @Override
        public void onAudioBegin(int fileIndex) {

        }

        @Override
        public void onSnapshot(Bitmap bitmap, int fileIndex) {

        }

        @Override
        public void onLoadComplete(int fileIndex) {

        }

        @Override
        public void onPlayPause(int fileIndex) {

        }

        @Override
        public void onPlayStop(int fileIndex) {

        }

        @Override
        public void onPlayResume(int fileIndex) {

        }

        @Override
        public void onSeekComplete(int fileIndex, long timeStamp, int error) {

        }

        @Override
        public void onMediaPlayerVideoSizeChanged(int width, int height, int fileIndex) {

        }


        @Override
        public void onReadEOF(int fileIndex) {

        }

        @Override
        public void onProcessInterval(long timeStamp, int fileIndex) {

        }

        @Override
        public void onRenderingProcessInterval(long timeStamp, int fileIndex) {

        }
    }

    @Override
    public int stopAudioMixing() {
        // Goes through getMediaPlayer, so stop, pause and resume create the mixing player first if
        // it does not exist yet. All three return 0.
        getMediaPlayer().stop();
        return 0;
    }

    @Override
    public long getAudioMixingDuration() {
        // Returns -1 while no mixing player exists. Unlike stop, pause and resume, these getters
        // do not create one.
        return mediaPlayer == null ? -1L : mediaPlayer.getDuration();
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        return mediaPlayer == null ? -1L : mediaPlayer.getCurrentDuration();
    }

    @Override
    public int pauseAudioMixing() {
        getMediaPlayer().pause();
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        getMediaPlayer().resume();
        return 0;
    }

    @Override
    public int setLocalVideoEnabled(boolean enable) {
        // Returns -1 without a room; otherwise returns the SDK's result for muting video publish
        // with the opposite of enable.
        return (getLiveRoom() != null) ? getLiveRoom().muteVideoPublish(!enable) : -1;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        ZegoLiveRoom liveRoom = getLiveRoom();
        if (liveRoom != null) {
            // Clamps to 0..200 before passing the value on, so 250 becomes 200 and -5 becomes 0.
            // It returns 0 only when setPlayVolume returns true.
            if (volume < 0) {
                volume = 0;
            }

            if (volume > 200) {
                volume = 200;
            }
            return getLiveRoom().setPlayVolume(volume) ? 0 : -1;
        }
        return -1;
    }

    public int setVideoConfig(int width, int height, int fps, int bitrate, int orientationMode, boolean mirror) {
        // Forwards width, height, fps and bitrate to ZegoApiManager and returns 0.
        ZegoApiManager.getInstance(this).setResolutionAndBitrate(width, height, fps, bitrate);
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        // Passes the volume on without clamping, unlike the playback and recording volume methods.
        getMediaPlayer().setVolume(volume);
        return 0;
    }

    @Override
    public int setEffectsVolume(int volume) {
        getRecyclerPlayer().setVolume(volume);
        return 0;
    }

    @Override
    public int stopAllEffects() {
        getRecyclerPlayer().stopAll();
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (getLiveRoom() != null) {
            // Clamps to 0..200 like the playback volume, then returns 0 whatever setCaptureVolume
            // does. It returns -1 only when there is no room.
            if (volume < 0) {
                volume = 0;
            }

            if (volume > 200) {
                volume = 200;
            }
            getLiveRoom().setCaptureVolume(volume);
            return 0;
        }
        return -1;
    }

    @Override
    public View createRenderView(boolean fiso, boolean local) {
        View renderView = null;
        if (fiso) {
            renderView = FISORenderViewManager.getInstance(context, local).getRenderView();
        } else {
            renderView = getLocalView();
        }
        return renderView;
    }

    @Override
    public void onPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        telephonyManager.registerTelephonyCallback(ThreadPool.getInstance(), phoneStateCallback);
                    }
                    break;
                }
            }
        }
    }

    private void startSoundLevelMonitor() {
        // Starts only when options provides a sound capture callback. The shared monitor gets the
        // capture interval and a wrapper around that callback.
        if (options != null && options.getSoundCaptureCallback() != null) {
            soundCallback = new ZegoSoundCallback(options.getSoundCaptureCallback());
            ZegoSoundLevelMonitor.getInstance().setCycle(getSoundCaptureInterval());
            ZegoSoundLevelMonitor.getInstance().setCallback(soundCallback);
            ZegoSoundLevelMonitor.getInstance().start();
        }
    }

    private void stopSoundLevelMonitor() {
        // The shared monitor is stopped and its callback cleared even if this engine never started
        // it.
        if (soundCallback != null) {
            soundCallback.release();
            soundCallback = null;
        }
        ZegoSoundLevelMonitor.getInstance().stop();
        ZegoSoundLevelMonitor.getInstance().setCallback(null);
    }

    // Listens for call state changes; on Android 12+ this needs READ_PHONE_STATE, requested if missing
    private void registerPhoneStateListener() {
        // Cleared on each registration, so a ring left over from an earlier session cannot trigger
        // a resume.
        ringing = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Context context = this.context;
            if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                final Activity activity = options != null ? options.getActivity() : null;
                if (activity != null) {
                    // Request code 1. Registration then waits for onPermissionResult. Without an
                    // activity nothing is requested, and call states go unobserved.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                }

            } else {
                telephonyManager.registerTelephonyCallback(ThreadPool.getInstance(), phoneStateCallback);
            }
        } else {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void unregisterPhoneStateListener() {
        // Uses the same API-level branch as registration. ringing is cleared afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyManager.unregisterTelephonyCallback(phoneStateCallback);
        } else {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        ringing = false;
    }

    private void updatePreviewOrientation() {
        // Uses the same priority as setAppOrientationForPublish, but returns as soon as a rule
        // applies. Only when no rule applies does it follow the display through an orientation
        // listener.
        int position = PositionSelection.INSTANCE.getPreviewPosition();
        if (-1 != position) {
            getLiveRoom().setAppOrientation(RTCHelper.toRotationIndex(position));
            return;
        }

        if (RTCHelper.isHuaweiFreeform(context)
                && options.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            getLiveRoom().setAppOrientation(Surface.ROTATION_90);
            return;
        }
        if (options.isCameraRotated() && options.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            getLiveRoom().setAppOrientation(Surface.ROTATION_90);
            return;
        }

        if (orientationListener == null) {
            // Created once and reused. lastRotation lives inside the listener, so sensor events at
            // 10 and then 20 degrees that both leave the display at rotation 0 push the
            // orientation only once.
            orientationListener = new OrientationEventListener(context) {

                int lastRotation = -1;

                @Override
                public void onOrientationChanged(int orientation) {
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    if (wm != null && wm.getDefaultDisplay() != null && getLiveRoom() != null) {
                        int newRotation = wm.getDefaultDisplay().getRotation();
                        if (lastRotation != newRotation) {
                            getLiveRoom().setAppOrientation(newRotation);
                            lastRotation = newRotation;
                        }
                    }
                }
            };
        }
        // Enabled on every call, including when the listener already existed.
        orientationListener.enable();
    }
}
