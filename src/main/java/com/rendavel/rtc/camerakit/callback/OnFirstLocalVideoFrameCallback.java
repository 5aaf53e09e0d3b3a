package com.rendavel.rtc.camerakit.callback;

/**
 * Told once per capture session, on the main thread, when the first camera frame arrives.
 */
public interface OnFirstLocalVideoFrameCallback {
    void onFirstLocalVideoFrame(int width, int height);
}
