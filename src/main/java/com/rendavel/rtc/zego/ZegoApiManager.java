package com.rendavel.rtc.zego;

import android.text.TextUtils;

import com.rendavel.face.interfaces.IFaceRender;
import com.rendavel.rtc.rtc.model.RtcEngineOptions;
import com.rendavel.rtc.zego.videoconsumer.PfZegoVideoFilterFactory;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

/**
 * Owns the Zego room object of one engine: SDK set-up with the user and sign key, the face
 * filter, the capture client the camera frames go to, and the release.
 */
final class ZegoApiManager {

    private static ZegoApiManager instance;

    private final RTCEngineZego engine;
    private final PfZegoVideoFilterFactory filterFactory = new PfZegoVideoFilterFactory();
    private ZegoLiveRoom liveRoom;
    private ZegoVideoCaptureDevice.Client captureClient;

    private ZegoApiManager(RTCEngineZego engine) {
        this.engine = engine;
    }

    /**
     * One manager per engine; asking for another engine replaces it.
     */
    static synchronized ZegoApiManager getInstance(RTCEngineZego engine) {
        if (instance == null || instance.engine != engine) {
            instance = new ZegoApiManager(engine);
        }
        return instance;
    }

    /**
     * Null until initSdk ran.
     */
    synchronized ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    /**
     * Sets the user and filter, then initialises the SDK. The callback gets 0 on success; when the
     * SDK refuses the request it gets -1 at once.
     */
    synchronized void initSdk(RtcEngineOptions options, String logPath, byte[] signKey,
                              IZegoInitSDKCompletionCallback callback) {
        String userId = options != null ? options.getUserId() : null;
        String userName = options != null ? options.getUserName() : null;
        ZegoLiveRoom.setUser(TextUtils.isEmpty(userId) ? "0" : userId, TextUtils.isEmpty(userName) ? "0" : userName);
        ZegoLiveRoom.setVideoFilterFactory(filterFactory, 0);
        if (liveRoom == null) {
            liveRoom = new ZegoLiveRoom();
        }
        boolean issued = liveRoom.initSDK(0L, signKey, callback);
        if (!issued && callback != null) {
            callback.onInitSDK(-1);
        }
    }

    synchronized void setFaceRender(IFaceRender faceRender) {
        filterFactory.create().setFaceRender(faceRender);
    }

    /**
     * The client the SDK gave for external capture; null while the SDK has none.
     */
    synchronized ZegoVideoCaptureDevice.Client getCaptureClient() {
        return captureClient;
    }

    synchronized void setResolutionAndBitrate(int width, int height, int fps, int bitrate) {
        if (liveRoom != null) {
            liveRoom.setAVConfig(width, height, fps, bitrate);
        }
    }

    synchronized void release() {
        filterFactory.create().reset();
        if (liveRoom != null) {
            liveRoom.unInitSDK();
            liveRoom = null;
        }
        captureClient = null;
        if (instance == this) {
            instance = null;
        }
    }
}
