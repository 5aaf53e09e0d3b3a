// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the raw video frame observer the app registers.
package io.agora.rtc2.video;

import io.agora.base.VideoFrame;

public interface IVideoFrameObserver {
    boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame);
    boolean onPreEncodeVideoFrame(int sourceType, VideoFrame videoFrame);
    boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId);
    boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame);
    int getVideoFrameProcessMode();
    int getVideoFormatPreference();
    boolean getRotationApplied();
    boolean getMirrorApplied();
    int getObservedFramePosition();
}
