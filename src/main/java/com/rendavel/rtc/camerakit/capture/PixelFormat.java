package com.rendavel.rtc.camerakit.capture;

/**
 * Layout of a captured frame: NV21 from camera1, I420 from camera2.
 */
public enum PixelFormat {
    NV21, I420
}
