package com.rendavel.rtc.camerakit.capture;

/**
 * How a frame fills its view.
 */
public enum RenderMode {
    FILL_PARENT
}
