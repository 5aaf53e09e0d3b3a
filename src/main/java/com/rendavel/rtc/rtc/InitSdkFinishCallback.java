package com.rendavel.rtc.rtc;

/**
 * Told once initSdk is done: true when the vendor SDK is ready.
 */
public interface InitSdkFinishCallback {
    void onFinish(boolean success);
}
