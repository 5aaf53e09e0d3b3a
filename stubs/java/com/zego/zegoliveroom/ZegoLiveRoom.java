// Stand-in for the Zego LiveRoom SDK (com.zego): the room engine. No Zego engine ships with this build, so nothing
// is captured, published or played: requests that report whether they were issued answer false (or -1), and the
// callbacks are kept but never called.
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

    /** Answers false: the login request can't be issued without the engine, and the callback is not called. */
    public boolean loginRoom(String roomId, int role, IZegoLoginCompletionCallback callback) {
        return false;
    }

    public boolean logoutRoom() {
        return false;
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
        return false;
    }

    public boolean stopPublishing() {
        return false;
    }

    public boolean startPlayingStream(String streamId, View view) {
        return false;
    }

    public boolean stopPlayingStream(String streamId) {
        return false;
    }

    public boolean updatePlayView(String streamId, View view) {
        return false;
    }

    public boolean setViewMode(int mode, String streamId) {
        return false;
    }

    public int activateVideoPlayStream(String streamId, boolean active) {
        return -1;
    }

    public int activateVideoPlayStream(String streamId, boolean active, int layer) {
        return -1;
    }

    public int activateAudioPlayStream(String streamId, boolean active) {
        return -1;
    }

    public boolean startPreview() {
        return false;
    }

    public boolean stopPreview() {
        return false;
    }

    public boolean setPreviewView(View view) {
        return false;
    }

    public boolean setPreviewViewMode(int mode) {
        return false;
    }

    public void setCapturePipelineScaleMode(int mode) {
    }

    public boolean enableMic(boolean enable) {
        return false;
    }

    public boolean enableCamera(boolean enable) {
        return false;
    }

    public boolean setFrontCam(boolean front) {
        return false;
    }

    public int muteAudioPublish(boolean mute) {
        return -1;
    }

    public int muteVideoPublish(boolean mute) {
        return -1;
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public boolean setVideoCodecId(int codecId, int channelIndex) {
        return false;
    }

    public boolean setAppOrientation(int rotation) {
        return false;
    }

    public void setBuiltInSpeakerOn(boolean on) {
    }

    public boolean setPlayVolume(int volume) {
        return false;
    }

    public void setCaptureVolume(int volume) {
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }

    private static ZegoVideoFilterFactory videoFilterFactory;

    /** Keeps the user for the login; there is no engine to send it to. */
    public static boolean setUser(String userId, String userName) {
        return true;
    }

    /** Keeps the factory; with no engine it never makes a filter. */
    public static boolean setVideoFilterFactory(ZegoVideoFilterFactory factory, int channelIndex) {
        videoFilterFactory = factory;
        return true;
    }

    /** Answers false: there is no engine to initialise, and the callback is not called. */
    public boolean initSDK(long appId, byte[] signKey, IZegoInitSDKCompletionCallback callback) {
        return false;
    }

    /** Nothing to release without an engine. */
    public boolean unInitSDK() {
        return true;
    }

    /** Keeps nothing: the capture size and bitrate have no engine to go to. */
    public boolean setAVConfig(int width, int height, int fps, int bitrate) {
        return false;
    }
}
