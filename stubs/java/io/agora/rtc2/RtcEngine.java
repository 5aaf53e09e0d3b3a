// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the RTC engine. No media server or device is reached:
// the engine keeps a room on this device alone. Joining a channel succeeds at once (onJoinChannelSuccess), leaving
// reports onLeaveChannel with the time spent in the channel, and mute, volume, mixing, effect and recording calls
// keep their state and answer ERR_OK; calls that need a joined channel or a started mix answer an error code.
// No audio or video is captured, sent or played.
package io.agora.rtc2;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.base.VideoFrame;
import io.agora.mediaplayer.IMediaPlayer;
import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.HashSet;
import java.util.Set;

public abstract class RtcEngine {
    static final int ERR_INVALID_ARGUMENT = 2;
    static final int ERR_NOT_READY = 3;
    static final int ERR_NOT_IN_CHANNEL = 113;

    private static RtcEngine instance;

    protected final RtcEngineConfig config;
    protected String channelId;
    private long joinedAt;
    private boolean previewing;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private final Set<Integer> mutedRemoteAudio = new HashSet<>();
    private final Set<Integer> mutedRemoteVideo = new HashSet<>();
    private int recordingVolume = 100;
    private int playbackVolume = 100;
    private boolean speakerphone;
    private String mixingPath;
    private boolean mixingPaused;
    private int mixingVolume = 100;
    private int mixingPosition;
    private String recordingPath;
    private IAudioFrameObserver audioFrameObserver;
    private IVideoFrameObserver videoFrameObserver;
    private final EffectManager effects = new EffectManager();

    protected RtcEngine(RtcEngineConfig config) {
        this.config = config;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (instance == null) {
            instance = new RtcEngineEx(config);
        }
        return instance;
    }

    public static synchronized void destroy() {
        // Only drops the singleton reference: the channel, observers and mixing state stay in the
        // old object, whereas the SDK's destroy releases the whole engine.
        instance = null;
    }

    public static String getSdkVersion() {
        return "4.2.6";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    protected IRtcEngineEventHandler handler() {
        return config.mEventHandler;
    }

    public int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        return join(channelId, uid, handler());
    }

    final int join(String channel, int uid, IRtcEngineEventHandler eventHandler) {
        if (channel == null || channel.isEmpty()) {
            return -ERR_INVALID_ARGUMENT;
        }
        if (channelId != null) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        channelId = channel;
        joinedAt = System.currentTimeMillis();
        if (eventHandler != null) {
            // Reported synchronously, before join returns, with elapsed 0 and the uid as given;
            // the SDK reports later and, when the uid is 0, passes the uid it assigned.
            eventHandler.onJoinChannelSuccess(channel, uid, 0);
        }
        return Constants.ERR_OK;
    }

    public int leaveChannel() {
        if (channelId == null) {
            return -ERR_NOT_IN_CHANNEL;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        // Only the duration in whole seconds and a fixed single user are filled in; every other
        // statistic keeps its default, unlike the SDK's measured values.
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.users = 1;
        channelId = null;
        if (handler() != null) {
            handler().onLeaveChannel(stats);
        }
        return Constants.ERR_OK;
    }

    public boolean enableHighPerfWifiMode(boolean enable) {
        return true;
    }

    public int stopLastmileProbeTest() {
        return Constants.ERR_OK;
    }

    /**
     * Video is not actually enabled here; the call only answers success.
     */
    public int enableVideo() {
        return Constants.ERR_OK;
    }

    public int setParameters(String parameters) {
        return parameters == null ? -ERR_INVALID_ARGUMENT : Constants.ERR_OK;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return Constants.ERR_OK;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration configuration) {
        return configuration == null ? -ERR_INVALID_ARGUMENT : Constants.ERR_OK;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return Constants.ERR_OK;
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return Constants.ERR_OK;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return Constants.ERR_OK;
    }

    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        videoFrameObserver = observer;
        return Constants.ERR_OK;
    }

    public int setExternalVideoSource(boolean enable, boolean useTexture, Constants.ExternalVideoSourceType type) {
        return Constants.ERR_OK;
    }

    /** A pushed frame goes to the registered video observer as a captured frame. */
    public boolean pushExternalVideoFrame(VideoFrame frame) {
        if (frame == null) {
            return false;
        }
        if (videoFrameObserver != null) {
            videoFrameObserver.onCaptureVideoFrame(0, frame);
        }
        return true;
    }

    public int startPreview() {
        previewing = true;
        return Constants.ERR_OK;
    }

    public int stopPreview() {
        previewing = false;
        return Constants.ERR_OK;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return canvas == null ? -ERR_INVALID_ARGUMENT : Constants.ERR_OK;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return canvas == null ? -ERR_INVALID_ARGUMENT : Constants.ERR_OK;
    }

    public int setRemoteRenderMode(int uid, int renderMode) {
        return Constants.ERR_OK;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        return configuration == null || configuration.dimensions == null ? -ERR_INVALID_ARGUMENT : Constants.ERR_OK;
    }

    public int setAudioProfile(int profile, int scenario) {
        return Constants.ERR_OK;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphone = defaultToSpeaker;
        return Constants.ERR_OK;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return Constants.ERR_OK;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return Constants.ERR_OK;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) mutedRemoteAudio.add(uid); else mutedRemoteAudio.remove(uid);
        return Constants.ERR_OK;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        if (muted) mutedRemoteVideo.add(uid); else mutedRemoteVideo.remove(uid);
        return Constants.ERR_OK;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) return -ERR_INVALID_ARGUMENT;
        recordingVolume = volume;
        return Constants.ERR_OK;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) return -ERR_INVALID_ARGUMENT;
        playbackVolume = volume;
        return Constants.ERR_OK;
    }

    public int switchCamera() {
        // Only the preview flag is checked and no camera is switched; the SDK switches between the
        // front and rear cameras.
        return previewing ? Constants.ERR_OK : -ERR_NOT_READY;
    }

    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        if (filePath == null || filePath.isEmpty()) return -ERR_INVALID_ARGUMENT;
        mixingPath = filePath;
        mixingPaused = false;
        mixingPosition = Math.max(0, startPos);
        return Constants.ERR_OK;
    }

    public int stopAudioMixing() {
        mixingPath = null;
        mixingPosition = 0;
        return Constants.ERR_OK;
    }

    public int pauseAudioMixing() {
        if (mixingPath == null) return -ERR_NOT_READY;
        mixingPaused = true;
        return Constants.ERR_OK;
    }

    public int resumeAudioMixing() {
        if (mixingPath == null) return -ERR_NOT_READY;
        mixingPaused = false;
        return Constants.ERR_OK;
    }

    public int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) return -ERR_INVALID_ARGUMENT;
        mixingVolume = volume;
        return Constants.ERR_OK;
    }

    /** Nothing is decoded, so the length of a mixed file is not known: 0 while mixing, an error otherwise. */
    public int getAudioMixingDuration() {
        return mixingPath == null ? -ERR_NOT_READY : 0;
    }

    public int getAudioMixingCurrentPosition() {
        // The position never advances while mixing; it stays at the start or last set position,
        // whereas the SDK reports playback progress.
        return mixingPath == null ? -ERR_NOT_READY : mixingPosition;
    }

    public int setAudioMixingPosition(int pos) {
        if (mixingPath == null) return -ERR_NOT_READY;
        mixingPosition = pos;
        return Constants.ERR_OK;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effects;
    }

    public int startAudioRecording(String filePath, int quality) {
        if (filePath == null || filePath.isEmpty()) return -ERR_INVALID_ARGUMENT;
        recordingPath = filePath;
        return Constants.ERR_OK;
    }

    public int stopAudioRecording() {
        recordingPath = null;
        return Constants.ERR_OK;
    }

    public IMediaPlayer createMediaPlayer() {
        return new MediaPlayerStandIn();
    }

    private static final class EffectManager implements IAudioEffectManager {
        private final Set<Integer> playing = new HashSet<>();
        private double volume = 100;

        @Override
        public int setEffectsVolume(double volume) {
            if (volume < 0 || volume > 100) return -ERR_INVALID_ARGUMENT;
            this.volume = volume;
            return Constants.ERR_OK;
        }

        @Override
        public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
                              boolean publish, int startPos) {
            if (filePath == null || filePath.isEmpty()) return -ERR_INVALID_ARGUMENT;
            // An effect stays in the set until it is stopped, since nothing plays; the SDK ends it
            // after its loops and reports onAudioEffectFinished.
            playing.add(soundId);
            return Constants.ERR_OK;
        }

        @Override
        public int stopEffect(int soundId) {
            playing.remove(soundId);
            return Constants.ERR_OK;
        }

        @Override
        public int stopAllEffects() {
            playing.clear();
            return Constants.ERR_OK;
        }
    }
}
