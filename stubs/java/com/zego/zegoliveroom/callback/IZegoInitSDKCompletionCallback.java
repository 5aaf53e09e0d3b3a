// Stand-in for the Zego LiveRoom SDK (com.zego): told when SDK initialisation ends, with 0 for success.
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}
