// Stand-in for the Zego LiveRoom SDK (com.zego): room events.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * ZegoLiveRoom here keeps this callback but never calls any of its methods, so no room event
 * arrives.
 */
public interface IZegoRoomCallback {
    void onFatalError(int errorCode);

    void onKickOut(int reason, String roomId, String customReason);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomId);

    void onNetworkQuality(String userId, int upStream, int downStream);

    void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomId);

    void onDisconnect(int errorCode, String roomId);

    void onReconnect(int errorCode, String roomId);

    void onTempBroken(int errorCode, String roomId);

    void onTokenWillExpired(String roomId, int remainTimeInSecond);

    void onRecvCustomCommand(String userId, String userName, String content, String roomId);

    /** type 2001 when streams were added, 2002 when they were removed. */
    void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId);
}
