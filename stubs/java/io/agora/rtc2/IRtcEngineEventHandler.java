// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the engine's callbacks, each empty until the app overrides it.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {

    /**
     * These stats classes carry only a few of the fields that the SDK's classes of the same names
     * have.
     */
    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int txAudioKBitRate;
        public int rxAudioKBitRate;
        public int txVideoKBitRate;
        public int rxVideoKBitRate;
        public double cpuTotalUsage;
        public double cpuAppUsage;
        public int users;
    }

    public static class RemoteVideoStats {
        public int uid;
        public int delay;
        public int receivedBitrate;
        public int rendererOutputFrameRate;
        public int rxStreamType;
    }

    public static class LocalVideoStats {
        public int uid;
        public int sentBitrate;
        public int sentFrameRate;
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
    }

    public void onError(int err) {}
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onConnectionStateChanged(int state, int reason) {}
    public void onConnectionInterrupted() {}
    public void onConnectionLost() {}
    public void onConnectionBanned() {}
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
    public void onFirstLocalAudioFramePublished(int elapsed) {}
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {}
    public void onVideoStopped() {}
    public void onFirstLocalVideoFrame(Constants.VideoSourceType source, int width, int height, int elapsed) {}
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {}
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {}
    public void onUserMuteAudio(int uid, boolean muted) {}
    public void onUserMuteVideo(int uid, boolean muted) {}
    public void onUserEnableVideo(int uid, boolean enabled) {}
    public void onVideoSizeChanged(Constants.VideoSourceType source, int uid, int width, int height, int rotation) {}
    public void onAudioRouteChanged(int routing) {}
    public void onCameraReady() {}
    public void onAudioQuality(int uid, int quality, short delay, short lost) {}
    public void onRtcStats(RtcStats stats) {}
    public void onLastmileQuality(int quality) {}
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {}
    public void onLocalVideoStats(Constants.VideoSourceType source, LocalVideoStats stats) {}
    public void onRemoteVideoStats(RemoteVideoStats stats) {}
    public void onAudioMixingFinished() {}
    public void onAudioEffectFinished(int soundId) {}
    public void onMediaEngineLoadSuccess() {}
    public void onMediaEngineStartCallSuccess() {}
}
