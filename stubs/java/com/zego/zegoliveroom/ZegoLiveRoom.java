// Stand-in for the Zego LiveRoom SDK (com.zego): the room engine. No Zego server or device is reached: the engine
// keeps a room on this device alone. Initialising and logging in succeed at once (their callbacks answer 0, and the
// room has no other streams), and publish, play, preview, mute and device requests are accepted (true or 0); no
// audio or video is captured, sent or played.
package com.zego.zegoliveroom;

import android.view.View;

import com.zego.zegoavkit2.videofilter.ZegoVideoFilterFactory;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;

public class ZegoLiveRoom {

    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoDeviceEventCallback deviceEventCallback;

    public static String version() {
        return "unavailable";
    }

    /** Logs in at once: the callback answers 0 with no other streams in the room. */
    public boolean loginRoom(String roomId, int role, IZegoLoginCompletionCallback callback) {
        if (roomId == null || roomId.isEmpty()) {
            return false;
        }
        if (callback != null) {
            callback.onLoginCompletion(0, new com.zego.zegoliveroom.entity.ZegoStreamInfo[0]);
        }
        return true;
    }

    public boolean logoutRoom() {
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        deviceEventCallback = callback;
    }

    public boolean startPublishing(String streamId, String title, int flag) {
        return true;
    }

    public boolean stopPublishing() {
        return true;
    }

    public boolean startPlayingStream(String streamId, View view) {
        return true;
    }

    public boolean stopPlayingStream(String streamId) {
        return true;
    }

    public boolean updatePlayView(String streamId, View view) {
        return true;
    }

    public boolean setViewMode(int mode, String streamId) {
        return true;
    }

    public int activateVideoPlayStream(String streamId, boolean active) {
        return 0;
    }

    public int activateVideoPlayStream(String streamId, boolean active, int layer) {
        return 0;
    }

    public int activateAudioPlayStream(String streamId, boolean active) {
        return 0;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean setPreviewView(View view) {
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public void setCapturePipelineScaleMode(int mode) {
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean setFrontCam(boolean front) {
        return true;
    }

    public int muteAudioPublish(boolean mute) {
        return 0;
    }

    public int muteVideoPublish(boolean mute) {
        return 0;
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public boolean setVideoCodecId(int codecId, int channelIndex) {
        return true;
    }

    public boolean setAppOrientation(int rotation) {
        return true;
    }

    public void setBuiltInSpeakerOn(boolean on) {
    }

    public boolean setPlayVolume(int volume) {
        return true;
    }

    public void setCaptureVolume(int volume) {
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }

    private static ZegoVideoFilterFactory videoFilterFactory;

    /** Accepts the user for the login. */
    public static boolean setUser(String userId, String userName) {
        return true;
    }

    /** Keeps the factory; nothing is captured, so it never makes a filter. */
    public static boolean setVideoFilterFactory(ZegoVideoFilterFactory factory, int channelIndex) {
        videoFilterFactory = factory;
        return true;
    }

    /** Initialises at once: the callback answers 0. */
    public boolean initSDK(long appId, byte[] signKey, IZegoInitSDKCompletionCallback callback) {
        if (callback != null) {
            callback.onInitSDK(0);
        }
        return true;
    }

    /** Nothing to release without an engine. */
    public boolean unInitSDK() {
        return true;
    }

    /** Accepts the capture size and bitrate; nothing is captured. */
    public boolean setAVConfig(int width, int height, int fps, int bitrate) {
        return true;
    }
}
