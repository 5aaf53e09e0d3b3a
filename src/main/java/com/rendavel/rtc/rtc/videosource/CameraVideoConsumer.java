/*
 * Receives a BaseVideoSource's output: publish rotation, display rotation 0..3, and copied frames
 * delivered on its sink thread.
 */
package com.rendavel.rtc.rtc.videosource;

import com.rendavel.rtc.camerakit.capture.PixelFormat;

public interface CameraVideoConsumer {
    void setPublishRotation(int rotation);
    void onDeviceRotation(int displayRotation);
    void onVideoFrame(final byte[] data,
                      final int width,
                      final int height,
                      final int rotation,
                      final PixelFormat pixelFormat);
}
