package com.rendavel.rtc.rtc;

/**
 * Receives the local sound level every getInterval() milliseconds.
 */
public interface ISoundCaptureCallback {
    void onSoundCapture(String path, int value);

    int getInterval();
}
