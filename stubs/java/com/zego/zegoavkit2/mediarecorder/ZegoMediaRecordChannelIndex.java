// Stand-in for the Zego LiveRoom SDK (com.zego): which channel to record.
package com.zego.zegoavkit2.mediarecorder;

public enum ZegoMediaRecordChannelIndex {
    MAIN
}
