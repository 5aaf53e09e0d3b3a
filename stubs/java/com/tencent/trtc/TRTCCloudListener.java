// Stand-in for Tencent TRTC (com.tencent.trtc): engine events; every method does nothing unless overridden.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {

    /** elapsed is the time taken in ms on success, a negative error code on failure. */
    public void onEnterRoom(long elapsed) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onFirstAudioFrame(String userId) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality,
                                 ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onSendFirstLocalAudioFrame() {
    }
}
