// Stand-in for Tencent TRTC (com.tencent.trtc): the shared engine instance. No TRTC engine ships with this
// build: entering a room reports onError and onEnterRoom with the error code -1 to the listeners on the main
// thread, leaving reports onExitRoom(0), audio calls do nothing and custom messages are not sent.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.device.TXDeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TRTCCloud {

    private static final int ERR_UNAVAILABLE = -1;
    private static TRTCCloud instance;

    private final List<TRTCCloudListener> listeners = new CopyOnWriteArrayList<>();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listeners.clear();
            instance = null;
        }
    }

    public void addListener(TRTCCloudListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    /** Answers with an empty result: there is no engine to take the call. */
    public String callExperimentalAPI(String json) {
        return "";
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        mainHandler.post(() -> {
            for (TRTCCloudListener listener : listeners) {
                listener.onError(ERR_UNAVAILABLE, "TRTC engine is not available in this build", null);
                listener.onEnterRoom(ERR_UNAVAILABLE);
            }
        });
    }

    public void exitRoom() {
        // The listeners are taken now: destroySharedInstance may clear them before the post runs.
        List<TRTCCloudListener> targets = new ArrayList<>(listeners);
        mainHandler.post(() -> {
            for (TRTCCloudListener listener : targets) {
                listener.onExitRoom(0);
            }
        });
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void setAudioPlayoutVolume(int volume) {
    }

    public void enableAudioVolumeEvaluation(boolean enable, TRTCCloudDef.TRTCAudioVolumeEvaluateParams params) {
    }

    /** Answers false: nothing is sent without an engine. */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        return false;
    }
}
