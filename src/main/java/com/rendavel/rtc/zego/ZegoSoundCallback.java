package com.rendavel.rtc.zego;

import com.rendavel.rtc.rtc.ISoundCaptureCallback;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;

/**
 * Hands the captured sound level (0 to 100) to the engine options' sound capture callback until
 * released.
 */
class ZegoSoundCallback implements IZegoSoundLevelCallback {

    private volatile ISoundCaptureCallback callback;

    ZegoSoundCallback(ISoundCaptureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCaptureSoundLevelUpdate(float soundLevel) {
        ISoundCaptureCallback current = callback;
        if (current != null) {
            current.onSoundCapture("0", (int) soundLevel);
        }
    }

    void release() {
        callback = null;
    }
}
