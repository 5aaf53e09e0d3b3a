/*
 * Turns a camera byte array and its pixel format into the SDK's capture format, deriving strides,
 * rotation and a format code; a null client or an unsupported format sends nothing.
 */
package com.rendavel.rtc.zego.videoconsumer;

import android.os.SystemClock;

import com.rendavel.rtc.camerakit.capture.CameraLog;
import com.rendavel.rtc.camerakit.capture.PixelFormat;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;

public class VideoFrameDispatcher {

    // Wraps a raw camera frame in a capture format and hands it to the client
    public static void dispatchFrame(ZegoVideoCaptureDevice.Client client, byte[] data,
                                     PixelFormat pixelFormat, int width, int height,
                                     int defaultRotation, int rotation) {
        if (client != null) {

            ZegoVideoCaptureDevice.VideoCaptureFormat format = new ZegoVideoCaptureDevice.VideoCaptureFormat();

            // -1 marks an unsupported format and blocks the send below.
            int itemp = -1;
            if (PixelFormat.I420.equals(pixelFormat)) {
                itemp = 1;

                // I420 has a full-width Y plane and half-width U and V planes, so a width of 640
                // gives strides 640, 320 and 320.
                format.strides[0] = width;
                format.strides[1] = width / 2;
                format.strides[2] = width / 2;

            } else if (PixelFormat.NV21.equals(pixelFormat)) {
                itemp = 3;
                // NV21 has a Y plane and an interleaved VU plane, and both span width bytes per
                // row.
                format.strides[0] = width;
                format.strides[1] = width;
            } else {
                CameraLog.error("pixel format not supported: " + pixelFormat);
            }

            if (-1 != itemp) {
                CameraLog.info("上传视频帧到即构SDK");
                format.width = width;
                format.height = height;
                // A negative rotation means none was given, so -1 with a default of 90 yields 90.
                format.rotation = rotation >= 0 ? rotation : defaultRotation;
                format.pixel_format = itemp;
                client.onByteBufferFrameCaptured(data, data.length, format, SystemClock.elapsedRealtimeNanos(), 1_000_000_000);
            }

        }
    }

}
