/*
 * Adapts the Agora RtcEngineEx to BaseRTCEngine. The engine is built lazily by ensureEngine from
 * the options that initSdk stores. Most methods then forward audio mixing, effects, recording,
 * volume, mute, camera and view calls to it, returning -1 (or -3 in some methods) when no engine
 * exists. Join and leave are handed out as Runnables, and a pending callback is kept in the shared
 * callback field. The post* methods later report the outcome on the ThreadHelper thread and clear
 * that callback or tear everything down. onDestroy releases the players, the engine, the stored
 * callbacks and the face render, so later calls start from a fresh engine.
 */
package com.rendavel.rtc.agora;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.rendavel.face.interfaces.IFaceRender;
import com.rendavel.rtc.agora.player.AgoraRtcPlayer;
import com.rendavel.rtc.agora.videoconsumer.VideoFrameDispatcher;
import com.rendavel.rtc.agora.videoconsumer.VideoFrameObserver;
import com.rendavel.rtc.callback.RtcCallback;
import com.rendavel.rtc.camerakit.capture.CameraLog;
import com.rendavel.rtc.camerakit.capture.PixelFormat;
import com.rendavel.rtc.camerakit.render.FISORenderView;
import com.rendavel.rtc.camerakit.render.FISORenderViewManager;
import com.rendavel.rtc.rtc.BaseRTCEngine;
import com.rendavel.rtc.rtc.InitSdkFinishCallback;
import com.rendavel.rtc.rtc.RTCEngineDesc;
import com.rendavel.rtc.rtc.RTCHelper;
import com.rendavel.rtc.rtc.RTCPlayer;
import com.rendavel.rtc.rtc.model.JoinRoomOptions;
import com.rendavel.rtc.rtc.model.RtcEngineOptions;
import com.rendavel.rtc.rtc.utils.ThreadHelper;
import com.rendavel.rtc.utils.SdkLogUploadHelper;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.utils.LogEx;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.RtcEngineEx;
import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RTCEngineAgora extends BaseRTCEngine {

    /**
     * Null until ensureEngine succeeds and again after onDestroy; many wrappers call ensureEngine
     * only as a null check and then read this field directly.
     */
    private RtcEngineEx engine;
    /**
     * Remote players keyed by uid; releasePlayers sets the map to null and getPlayer recreates it
     * on demand.
     */
    private HashMap<Long, AgoraRtcPlayer> players = new HashMap<>();
    /**
     * Supplied through setFaceRender, started lazily by prepareFaceRender when the SDK video
     * observer asks for it, and stopped in onDestroy only if it reports ready.
     */
    private IFaceRender faceRender;

    /**
     * Filled per connection id by putJoinCallback, which recreates the map if needed; onDestroy
     * clears it but keeps the instance.
     */
    private HashMap<String, RtcCallback> joinCallbacks = new HashMap<>();
    private HashMap<String, RtcCallback> pendingCallbacks = new HashMap<>();
    private HashMap<String, RtcConnection> connections = new HashMap<>();
    /**
     * Single outstanding join or leave callback: set by a successful join task or by
     * leaveChannelInternal, then consumed and nulled by leaveFailed or leaveDone, or nulled by
     * onDestroy in the release paths.
     */
    private RtcCallback callback;

    public RTCEngineAgora(Context context) {
        super(context);
    }

    /**
     * Synchronized so concurrent first callers create one engine. If RtcEngine.create throws, the
     * exception is printed, the field stays null and the next call retries. If a later setup step
     * throws, the created but partly configured engine is kept and returned.
     */
    final synchronized RtcEngineEx ensureEngine() {
        if (engine == null) {
            try {

                // With no options all three flags stay false, so the engine gets neither web
                // interoperability nor the audio frame observer.
                boolean useCameraEngine = false;
                if (options != null) {
                    useCameraEngine = options.useCameraEngine();
                }
                boolean enableWebInteroperability = false;
                if (options != null) {
                    enableWebInteroperability = options.isEnableWebInteroperability();
                }
                boolean enableAudioFrameObserver = false;
                if (options != null) {
                    enableAudioFrameObserver = options.isEnableAudioFrameObserver();
                }
                CameraLog.debug(
                        "init agora sdk, use camera engine: " + useCameraEngine);

                RtcEngineConfig rtcEngineConfig = new RtcEngineConfig();

                rtcEngineConfig.mContext = context;
                rtcEngineConfig.mAppId = appId;
                rtcEngineConfig.mEventHandler = agoraEventHandler;
                // A profile of -1 means unset: options returning -1, or no options at all, selects
                // CHANNEL_PROFILE_COMMUNICATION; any other value is passed through.
                rtcEngineConfig.mChannelProfile = options != null && options.getChannelProfile() != -1 ? options.getChannelProfile() :
                        Constants.CHANNEL_PROFILE_COMMUNICATION;

                RtcEngineConfig.LogConfig logConfig = new RtcEngineConfig.LogConfig();
                logConfig.filePath = getLogPath();
                logConfig.level = Constants.LogLevel.getValue(Constants.LogLevel.LOG_LEVEL_INFO);
                rtcEngineConfig.mLogConfig = logConfig;
                // The cast gives access to the RtcEngineEx API; the SDK log file goes to the
                // directory from getLogPath at INFO level.
                engine = (RtcEngineEx) RtcEngine.create(rtcEngineConfig);
                engine.enableHighPerfWifiMode(true);
                engine.stopLastmileProbeTest();

                engine.enableVideo();
                engine.setParameters("{\"che.audio.profileLowCPUDevice\": 1}");
                engine.setParameters("{\"che.audio.hard.limiter.mixing\": false)}");
                // The reporting interval comes from getSoundCaptureInterval in the base class.
                engine.enableAudioVolumeIndication(getSoundCaptureInterval(), 3, true);
                // Capture is fixed at 640x480 and 15 fps; with followEncodeDimensionRatio off, the
                // capture size does not follow the encoder's aspect ratio set later by
                // setVideoEncoder.
                CameraCapturerConfiguration configuration =
                        new CameraCapturerConfiguration(new CameraCapturerConfiguration.CaptureFormat(640, 480, 15));
                configuration.followEncodeDimensionRatio = false;
                engine.setCameraCapturerConfiguration(configuration);

                if (enableWebInteroperability) {
                    engine.enableWebSdkInteroperability(true);
                }
                if (enableAudioFrameObserver) {
                    // Raw recorded audio is delivered read-only at 16000 Hz, mono, 1024 samples
                    // per callback, to an observer that holds this engine.
                    engine.setRecordingAudioFrameParameters(16000, 1, Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);
                    engine.registerAudioFrameObserver(new AgoraAudioFrameObserver(this));
                }
                // Without the camera engine the SDK captures video itself and the frame observer
                // pulls the face render through prepareFaceRender. With it, the SDK expects
                // external frames, which onVideoFrame pushes through VideoFrameDispatcher.
                if (!options.useCameraEngine()) {
                    engine.registerVideoFrameObserver(new VideoFrameObserver(this::prepareFaceRender));
                } else {
                    engine.setExternalVideoSource(true, false, Constants.ExternalVideoSourceType.VIDEO_FRAME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return engine;
    }

    /**
     * Starts the render on first use only; returns null when no render was set.
     */
    private IFaceRender prepareFaceRender() {
        if (faceRender != null && !faceRender.isReady()) {
            faceRender.start();
        }
        return faceRender;
    }

    /**
     * Stores cb before leaveChannel so the asynchronous outcome can be reported by the post*
     * methods. The preview is stopped only when the SDK owns the camera, matching
     * setLocalSurfaceView, which starts it only in that mode. With no engine the exit result is
     * reported at once with -1.
     */
    private void leaveChannelInternal(RtcCallback cb) {
        long start = System.currentTimeMillis();
        LogEx.logDebug("before leaveChannel");
        if (ensureEngine() != null) {
            callback = cb;
            ensureEngine().leaveChannel();
            if (options != null && !options.useCameraEngine()) {
                ensureEngine().stopPreview();
            }
        } else {
            onExitRoomResult(2, -1, cb);
        }
        LogEx.logDebug("leaveChannel cost: " + (System.currentTimeMillis() - start));
    }

    /**
     * Reports through onJoinRoomResult and clears the pending callback so it fires once.
     */
    private void leaveFailed(int err) {
        onJoinRoomResult(2, err, callback);
        callback = null;
    }

    private void leaveDone() {
        onJoinRoomResult(2, 0, callback);
        callback = null;
    }

    /**
     * Reports through onExitRoomResult and then tears the whole engine down; onDestroy nulls the
     * callback afterwards.
     */
    private void leaveFailedAndRelease(int err) {
        onExitRoomResult(2, err, callback);
        onDestroy();
    }

    private void leaveDoneAndRelease() {
        onExitRoomResult(2, 0, callback);
        onDestroy();
    }

    final void putJoinCallback(String connectionId, RtcCallback callback) {
        if (joinCallbacks == null) {
            joinCallbacks = new HashMap<>();
        }

        joinCallbacks.put(connectionId, callback);
    }

    /**
     * Records the RtcConnection under its connection id; onDestroy does not clear this map.
     */
    final void putConnection(String connectionId, RtcConnection connection) {
        connections.put(connectionId, connection);
    }

    @Override
    public String getSdkVersion() {
        return RtcEngine.getSdkVersion();
    }

    @Override
    public SurfaceView getLocalView() {
        // Creates a new SurfaceView on every call through the SDK's static factory.
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    public void setFaceRender(IFaceRender render) {
        faceRender = render;
    }

    @Override
    public void setRemoteView(View view, long uid) {
        // The view must be a SurfaceView; any other View type fails the cast with
        // ClassCastException.
        setRemoteSurfaceView((SurfaceView) view, uid);
    }

    public void destroyEngine() {
        // Static SDK call, so it destroys the process-wide engine whether or not this instance's
        // field is still set.
        RtcEngine.destroy();
    }

    @Override
    public void onPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * Each post* method defers to ThreadHelper, so the pending callback is read and cleared on
     * that thread rather than on the caller's.
     */
    void postLeaveFailed(final int err) {
        ThreadHelper.post(() -> leaveFailed(err));
    }

    void postLeaveDone() {
        ThreadHelper.post(this::leaveDone);
    }

    void postLeaveFailedAndRelease(final int err) {
        ThreadHelper.post(() -> leaveFailedAndRelease(err));
    }

    void postLeaveDoneAndRelease() {
        ThreadHelper.post(this::leaveDoneAndRelease);
    }

    @Override
    public String getLogPath() {
        return SdkLogUploadHelper.INSTANCE.getLogDirectory(2);
    }

    @Override
    public Runnable createJoinTask(JoinRoomOptions joinOptions, RtcCallback joinCallback) {
        return new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                int err;
                if (ensureEngine() != null) {
                    err = ensureEngine().joinChannel(
                            joinOptions.getRoomKey(), Long.toString(joinOptions.getRoomId()),
                            "", (int) joinOptions.getUserId());

                    if (err == 0) {
                        callback = joinCallback;
                    } else {
                        onJoinRoomResult(2, err, joinCallback);
                    }
                } else {
                    err = -1;
                    onJoinRoomResult(2, err, joinCallback);
                    // Besides the join callback, the event handler is told the room result failed
                    // with -1.
                    getEventHandler().onRoomResult(true, err, "agora engine invalid");
                }
                LogEx.logDebug("joinChannel cost: " + (System.currentTimeMillis() - start));
            }
        };
    }

    void onPlayFinished(int effectId) {
        logMessage(String.format(Locale.getDefault(), "id: %d, finish play: ", effectId));
        // The id is turned into a string so it matches the key playEffect used when storing the
        // effect's callback.
        playEffectFinished(String.valueOf(effectId), true);
    }

    static private void logMessage(String message) {
        TKLog.reportMessageSimple("rtc", String.valueOf(message));
    }

    @Override
    public void setLocalView(View surfaceView) {
        // A FISORenderView is left alone; any other view must be a SurfaceView and is bound as the
        // SDK local preview.
        if (!(surfaceView instanceof FISORenderView)) {
            setLocalSurfaceView((SurfaceView) surfaceView);
        }
    }

    @Override
    public void stopEffect(int id, RtcCallback callback) {
        // Uses the field directly, so it does nothing when no engine exists yet and does not
        // create one.
        if (engine != null) {
            int res = engine.getAudioEffectManager().stopEffect(id);
            if (res == Constants.ERR_OK) {
                if (callback != null) {
                    callback.onSuccess(new Param());
                }
                logMessage(String.format(Locale.getDefault(), "id: %d, stop effect ", id));
            } else {
                if (callback != null) {
                    callback.onFailure("classroom", "stop effect failure", res);
                }
                logMessage(String.format(Locale.getDefault(), "id: %d, stop effect failure", id));
            }

        }
    }

    @Override
    protected void onAudioFocusGained() {
        if (ensureEngine() != null) {
            ensureEngine().setDefaultAudioRoutetoSpeakerphone(true);
        }
    }

    @Override
    public int pauseAudioMixing() {
        // Calling ensureEngine first creates the engine on demand; -1 stands for no engine.
        return ensureEngine() == null ? -1 : engine.pauseAudioMixing();
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        return ensureEngine() == null ? -1 : engine.adjustAudioMixingVolume(volume);
    }

    @Override
    public int setEffectsVolume(int volume) {
        // Like stopEffect, returns -1 without creating an engine when none exists.
        if (engine != null) {
            if (engine.getAudioEffectManager() != null) {
                return engine.getAudioEffectManager().setEffectsVolume(volume);
            }
        }
        return -1;
    }

    @Override
    public int stopAudioMixing() {
        return ensureEngine() == null ? -1 : engine.stopAudioMixing();
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        return ensureEngine() == null ? -1 : engine.getAudioMixingCurrentPosition();
    }

    @Override
    public long getAudioMixingDuration() {
        return ensureEngine() == null ? -1 : engine.getAudioMixingDuration();
    }

    @Override
    public int resumeAudioMixing() {
        return ensureEngine() == null ? -1 : engine.resumeAudioMixing();
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        // The volume is clamped to 0..400 before forwarding: 550 becomes 400, -5 becomes 0, 120
        // passes unchanged.
        return ensureEngine() == null ? -1 : engine.adjustRecordingSignalVolume(volume > 400 ? 400 : (volume < 0 ? 0 : volume));
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        return ensureEngine() == null ? -1 : engine.adjustPlaybackSignalVolume(volume > 400 ? 400 : (volume < 0 ? 0 : volume));
    }

    @Override
    public int setLocalAudioEnabled(boolean enabled) {
        // The enabled flag is inverted into the SDK mute flag, so enabled=true unmutes.
        return ensureEngine() == null ? -1 : engine.muteLocalAudioStream(!enabled);
    }

    @Override
    public int setLocalVideoEnabled(boolean enabled) {
        return ensureEngine() == null ? -1 : engine.muteLocalVideoStream(!enabled);
    }

    @Override
    public int setRemoteAudioEnabled(long uid, boolean enabled) {
        // The uid is narrowed to int, as in the join task.
        return ensureEngine() == null ? -1 : engine.muteRemoteAudioStream((int) uid, !enabled);
    }

    @Override
    public int setRemoteVideoEnabled(long uid, boolean enabled) {
        return ensureEngine() == null ? -1 : engine.muteRemoteVideoStream((int) uid, !enabled);
    }

    @Override
    public int switchCamera() {
        // The base class is notified first; the SDK result is what gets returned.
        super.switchCamera();
        return ensureEngine() == null ? -1 : engine.switchCamera();
    }

    @Override
    public int setAudioMixingPosition(int position) {
        // A negative position returns -1 without any call. Otherwise ERR_OK is returned whatever
        // the SDK call itself returns.
        if (engine != null && position >= 0) {
            engine.setAudioMixingPosition(position);

            return Constants.ERR_OK;
        }

        return -1;
    }

    @Override
    public int startAudioMixing(String url, boolean loop, int cycle, boolean isForeground) {
        // The url is resolved through RTCHelper to a playable path. isForeground is inverted into
        // the second SDK argument, cycle is passed through and playback starts at position 0.
        return ensureEngine() == null ? -1 : engine.startAudioMixing(RTCHelper.resolveAssetPath(context, url), !isForeground, cycle, 0);
    }

    @Override
    public void playEffect(int id, String url, boolean repeat, RtcCallback callback) {
        if (ensureEngine() == null || ensureEngine().getAudioEffectManager() == null) {
            if (callback != null) {
                callback.onFailure("classroom", "engine invalid", -1);
            }
            logMessage("id: -1, start  play failure: " + url);
        } else {
            String path = RTCHelper.resolveAssetPath(context, url);
            // repeat maps to a loop count of -1, otherwise 0. Pitch 1, pan 0, gain 100, publish
            // false and start 0 are fixed.
            int res = engine.getAudioEffectManager().playEffect(id, path, repeat ? -1 : 0,
                    1, 0, 100, false, 0);
            if (res == Constants.ERR_OK) {
                if (callback != null) {
                    // The callback waits under the effect id until onPlayFinished reports the end;
                    // on failure it is called at once instead.
                    getCallbacks().put(String.valueOf(id), callback);
                }
                logMessage(String.format(Locale.getDefault(), "id: %d, start  play: %s", id, path));

            } else {
                if (callback != null) {
                    callback.onFailure("classroom", "play effect failure", res);
                }
                logMessage(String.format(Locale.getDefault(), "id: %d, start  play failure: %s", id, path));
            }
        }
    }

    @Override
    public int stopAllEffects() {
        // -3 means no engine and -1 means no effect manager; otherwise the SDK result is returned.
        if (ensureEngine() == null) {
            return -3;
        }
        if (engine.getAudioEffectManager() == null) {
            return -1;
        }
        return engine.getAudioEffectManager().stopAllEffects();
    }

    @Override
    public void setSpeakerphone(boolean speakerphone) {
        if (ensureEngine() != null) {
            ensureEngine().setDefaultAudioRoutetoSpeakerphone(speakerphone);
        }
    }

    @Override
    public RTCEngineDesc getDesc() {
        // Built once and cached in the base class field.
        if (desc == null) {
            desc = new RTCEngineDesc("agora", getSdkVersion(), true);
        }
        return desc;
    }

    /**
     * Releases every non-null player and sets the map to null; getPlayer rebuilds it.
     */
    public void releasePlayers() {
        if (players != null) {
            for (Map.Entry<Long, AgoraRtcPlayer> entry : players.entrySet()) {
                AgoraRtcPlayer agoraRtcPlayer = entry.getValue();
                if (agoraRtcPlayer != null) {
                    agoraRtcPlayer.release();
                }
            }
            players.clear();
            players = null;
        }
    }

    @Override
    public RTCPlayer getPlayer(long uid) {
        if (players == null) {
            players = new HashMap<>();
        }
        AgoraRtcPlayer player = players.get(uid);
        // a released player is replaced by a fresh one
        if (player == null || player.isReleased()) {
            player = new AgoraRtcPlayer(context, engine);
            players.put(uid, player);
        }
        return player;
    }

    /**
     * Players are released before the engine, and the audio observer is unregistered before the
     * reference is dropped. The static destroy then ends the SDK engine, so the next ensureEngine
     * builds a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayers();
        if (engine != null) {
            engine.registerAudioFrameObserver(null);
            engine = null;
        }
        destroyEngine();
        callback = null;
        if (joinCallbacks != null) {
            joinCallbacks.clear();
        }
        if (pendingCallbacks != null) {
            pendingCallbacks.clear();
        }
        if (faceRender != null && faceRender.isReady()) {
            faceRender.stop();
        }
        faceRender = null;
        CameraLog.debug("agora rtcEngine released");
    }

    /**
     * Orientation is fixed landscape and the bitrate is taken from minBitrate. autoRotate only
     * switches mirroring on or off. Returns -1 when no engine exists.
     */
    public int setVideoEncoder(int width, int height, int frameRate, int minBitrate, int maxBitrate, boolean autoRotate) {
        RtcEngine engine = ensureEngine();
        if (engine != null) {
            VideoEncoderConfiguration.VideoDimensions dimension = new VideoEncoderConfiguration.VideoDimensions(width, height);
            VideoEncoderConfiguration configuration =
                    new VideoEncoderConfiguration();
            configuration.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
            configuration.bitrate = minBitrate;
            configuration.frameRate = frameRate;
            configuration.dimensions = dimension;

            if (autoRotate) {
                configuration.mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED;
            } else {
                configuration.mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED;
            }

            return engine.setVideoEncoderConfiguration(configuration);

        }
        return -1;
    }

    @Override
    public void setVideoProfile(int quality) {
        VideoEncoderConfiguration.VideoDimensions dimension;

        // Quality 2 selects 320x240, 3 selects 240x240 and 4 selects 180x180; any other value, for
        // example 1, selects 480x360. All use 15 fps and bitrate 0.
        if (quality == 3) {
            dimension = VideoEncoderConfiguration.VD_240x240;
        } else if (quality == 2) {
            dimension = VideoEncoderConfiguration.VD_320x240;
        } else if (quality == 4) {
            dimension = VideoEncoderConfiguration.VD_180x180;
        } else {
            dimension = VideoEncoderConfiguration.VD_480x360;
        }

        setVideoEncoder(dimension.width, dimension.height, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.getValue(),
                0, 0, false);
    }

    @Override
    public void setRemoteSurfaceView(SurfaceView surfaceview, long uid) {
        RtcEngine engine = ensureEngine();
        if (engine != null) {
            // Remote video is cropped to fill the view, and the render mode is set again for the
            // same narrowed uid.
            engine.setupRemoteVideo(new VideoCanvas(surfaceview, Constants.RENDER_MODE_HIDDEN, (int) uid));
            engine.setRemoteRenderMode((int) uid, Constants.RENDER_MODE_HIDDEN);
        }
    }

    @Override
    public void initSdk(RtcEngineOptions rtcEngineOptions, InitSdkFinishCallback callback) {
        // Options are stored before ensureEngine runs, because engine creation reads them once;
        // the callback receives whether an engine now exists.
        super.initSdk(rtcEngineOptions, callback);
        options = rtcEngineOptions;
        CameraLog.debug("agora rtcEngineOptions valid: " + (rtcEngineOptions != null));
        boolean initialized = ensureEngine() != null;
        if (callback != null) {
            callback.onFinish(initialized);
        }
    }

    @Override
    public void setLocalSurfaceView(SurfaceView surfaceview) {
        RtcEngine engine = ensureEngine();
        // Local preview is bound and started only when the SDK owns the camera; with the camera
        // engine, frames arrive through onVideoFrame instead.
        if (engine != null && options != null && !options.useCameraEngine()) {
            VideoCanvas canvas = new VideoCanvas(surfaceview, Constants.RENDER_MODE_HIDDEN, 0);
            canvas.sourceType = options.useCameraEngine() ? 4 : 0;
            engine.setupLocalVideo(canvas);
            engine.startPreview();
        }
    }

    @Override
    public void onCameraReady() {
        if (ensureEngine() != null) {
            // Once the camera is ready the audio profile is set to DEFAULT with the GAME_STREAMING
            // scenario.
            ensureEngine().setAudioProfile(Constants.AudioProfile.getValue(Constants.AudioProfile.DEFAULT),
                    Constants.AudioScenario.getValue(Constants.AudioScenario.GAME_STREAMING));
        }
    }

    @Override
    public void onVideoFrame(byte[] buffer, int width, int height, int deg, PixelFormat pixelFormat) {
        // Frames are dropped while options are null; otherwise they go to the dispatcher with the
        // engine field, the mode flags and the base status.
        if (options != null) {
            VideoFrameDispatcher.INSTANCE.onDataReceived(engine, options.isMagicWindow(),
                    options.isComputerMode(), buffer, width, height, deg, status, pixelFormat);
        }
    }

    @Override
    public View createRenderView(boolean useFISO, boolean enableMagicWindow) {
        // FISO returns the shared managed render view; otherwise a new SDK SurfaceView.
        return useFISO ? FISORenderViewManager.getInstance(context, enableMagicWindow).getRenderView() : getLocalView();
    }

    @Override
    public void stopRecord(RtcCallback callback) {
        super.stopRecord(callback);
        // -3 signals no engine. On success the callback receives a Param built from the finished
        // recording path.
        if (ensureEngine() == null) {
            if (callback != null) {
                callback.onFailure("classroom", "engine invalid", -3);
            }
            return;
        }
        int code = ensureEngine().stopAudioRecording();
        if (code != 0) {
            if (callback != null) {
                callback.onFailure("classroom", "stop recording failure", code);
            }
        } else {
            if (callback != null) {
                callback.onSuccess(createParam(getAudioRecordPath(false), true));
            }
        }
    }

    @Override
    public void startRecord(RtcCallback callback, long classRoomNo) {
        super.startRecord(callback, classRoomNo);
        if (ensureEngine() == null) {
            notifyFailure(callback, "engine invalid", -3);
        } else {
            // Recording is written to the path from getAudioRecordPath(true); non-zero codes go to
            // the failure callback.
            int code = ensureEngine().startAudioRecording(getAudioRecordPath(true),
                    2);
            if (code != 0) {
                notifyFailure(callback, "engine invalid", code);
            } else {
                notifySuccess(callback);
            }
        }
    }

    @Override
    public Runnable createLeaveTask(long classroomNo, RtcCallback callback) {
        CameraLog.debug("reset consumer = null");
        // The task only captures the callback; the leave itself runs when the caller executes it.
        return () -> leaveChannelInternal(callback);
    }

    /**
     * Passed to the SDK as the event handler when ensureEngine builds the engine.
     */
    AgoraEventHandler agoraEventHandler = new AgoraEventHandler(this);
    ChannelMediaOptions channelMediaOptions = new ChannelMediaOptions();
}
