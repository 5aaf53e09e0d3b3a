package com.rendavel.rtc.camerakit.capture.interfaces;

import com.rendavel.rtc.camerakit.callback.CameraStatusWrapper;
import com.rendavel.rtc.camerakit.capture.CaptureParams;
import com.rendavel.rtc.camerakit.capture.PixelFormat;

/**
 * A camera that captures frames for a video source. Every call is queued on the camera's own
 * thread; results come back on the main thread.
 */
public interface CameraEngine {

    /**
     * Answer to one start or stop.
     */
    interface Result {
        void onResult(boolean success);
    }

    /**
     * Receives the frames, the failures to open and the end of capture.
     */
    interface CameraEngineCallback extends CameraStatusWrapper {
        void onPreviewFrame(byte[] data, int width, int height, int rotation, PixelFormat pixelFormat);

        void onDataComplete();
    }

    void setCaptureParams(CaptureParams params);

    void startCapture(Result result);

    void stopCapture(Result result);

    void setEngineCallback(CameraEngineCallback callback);
}
