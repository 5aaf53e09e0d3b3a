// Stand-in for the Zego LiveRoom SDK (com.zego): recording results.
package com.zego.zegoavkit2.mediarecorder;

public interface IZegoMediaRecordCallback {
    void onMediaRecord(int errorCode, ZegoMediaRecordChannelIndex channelIndex, String path);

    void onRecordStatusUpdate(ZegoMediaRecordChannelIndex channelIndex, String path, long timestamp, long size);
}
