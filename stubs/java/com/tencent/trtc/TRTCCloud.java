// Stand-in for Tencent TRTC (com.tencent.trtc): the shared engine instance. No TRTC server or device is reached:
// the engine keeps a room on this device alone. Entering a room reports onEnterRoom with the time taken to the
// listeners on the main thread, leaving reports onExitRoom(0), audio calls do nothing, and a custom message is
// accepted while in a room (no one else is there to receive it).
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.device.TXDeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TRTCCloud {

    private boolean inRoom;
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
        long start = System.currentTimeMillis();
        inRoom = true;
        mainHandler.post(() -> {
            for (TRTCCloudListener listener : listeners) {
                listener.onEnterRoom(System.currentTimeMillis() - start);
            }
        });
    }

    public void exitRoom() {
        inRoom = false;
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

    /** Accepted only while in a room. */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        return inRoom && data != null;
    }
}
