// Stand-in for the Zego LiveRoom SDK (com.zego): device errors.
package com.zego.zegoliveroom.callback;

public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
