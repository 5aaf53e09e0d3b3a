package com.rendavel.rtc.camerakit.capture;

/**
 * Which camera API to use: ONE is camera1 only, TWO and ALL try camera2 first.
 */
public enum CameraVern {
    ALL, ONE, TWO
}
