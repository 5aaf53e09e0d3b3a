// Stand-in for the Zego LiveRoom SDK (com.zego): records the room's audio. With no engine startRecord answers
// false (recording did not start) and the callback is never called.
package com.zego.zegoavkit2.mediarecorder;

public class ZegoMediaRecorder {

    private IZegoMediaRecordCallback callback;

    public void setZegoMediaRecordCallback(IZegoMediaRecordCallback callback) {
        this.callback = callback;
    }

    public boolean startRecord(ZegoMediaRecordChannelIndex channel, ZegoMediaRecordType type, String path,
                               boolean enableStatusCallback, int interval, ZegoMediaRecordFormat format) {
        return false;
    }

    public void stopRecord(ZegoMediaRecordChannelIndex channel) {
    }
}
