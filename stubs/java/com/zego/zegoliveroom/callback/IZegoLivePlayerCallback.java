// Stand-in for the Zego LiveRoom SDK (com.zego): playing events.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

/**
 * ZegoLiveRoom here keeps this callback but never calls any of its methods.
 */
public interface IZegoLivePlayerCallback {
    void onPlayStateUpdate(int stateCode, String streamId);

    void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId);

    void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId);

    void onVideoSizeChangedTo(String streamId, int width, int height);

    void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality quality);
}
