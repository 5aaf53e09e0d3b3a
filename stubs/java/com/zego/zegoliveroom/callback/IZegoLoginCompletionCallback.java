// Stand-in for the Zego LiveRoom SDK (com.zego): result of a room login: 0 on success, with the streams already in the room.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streams);
}
