/*
 * Selects the front or back camera of the device.
 */
package com.rendavel.rtc.camerakit.capture;

public enum CameraFace {
    FRONT, BACK
}
