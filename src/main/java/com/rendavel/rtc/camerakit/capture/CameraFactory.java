package com.rendavel.rtc.camerakit.capture;

import android.content.Context;

import com.rendavel.rtc.camerakit.capture.interfaces.CameraEngine;

/**
 * Makes a camera2 engine, or a camera1 engine when camera2 is not wanted.
 */
public final class CameraFactory {

    private CameraFactory() {
    }

    public static CameraEngine create(Context context, boolean useCamera2) {
        return useCamera2 ? new Camera2Engine(context) : new Camera1Engine(context);
    }
}
