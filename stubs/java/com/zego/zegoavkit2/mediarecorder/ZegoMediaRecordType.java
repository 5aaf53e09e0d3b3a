// Stand-in for the Zego LiveRoom SDK (com.zego): what to record.
package com.zego.zegoavkit2.mediarecorder;

public enum ZegoMediaRecordType {
    AUDIO
}
