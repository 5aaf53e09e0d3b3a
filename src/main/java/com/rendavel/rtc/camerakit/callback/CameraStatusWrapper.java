package com.rendavel.rtc.camerakit.callback;

/**
 * Told when the camera fails to open. Returns true when the failure was handled.
 */
public interface CameraStatusWrapper {
    boolean handleOpenFailure(Throwable e);
}
