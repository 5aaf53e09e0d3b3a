/*
 * Static wrappers over android.util.Log, one per level, all writing under the "CameraKit" tag.
 */
package com.rendavel.rtc.camerakit.capture;

import android.util.Log;

/**
 * Log of the camera and video pipeline, under one tag.
 */
public final class CameraLog {

    private static final String TAG = "CameraKit";

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private CameraLog() {
    }

    public static void debug(String message) {
        // String.valueOf turns a null message into the text "null", because Log throws on a null
        // message.
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }
}
