// Stand-in for the Zego LiveRoom SDK (com.zego): the recording's file format.
package com.zego.zegoavkit2.mediarecorder;

public enum ZegoMediaRecordFormat {
    AAC
}
