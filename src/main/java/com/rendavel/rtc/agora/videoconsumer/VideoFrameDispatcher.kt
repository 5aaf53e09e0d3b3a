/*
 * Turns raw camera bytes into Agora video frames and pushes them into the engine as external
 * video. The pixel format is checked first, then a rotation is chosen, and I420 bytes are copied
 * into one cached buffer. Because this is a singleton object, every caller shares that buffer.
 */
package com.rendavel.rtc.agora.videoconsumer

import com.rendavel.rtc.agora.videosource.MediaIO
import com.rendavel.rtc.camerakit.capture.CameraLog
import com.rendavel.rtc.camerakit.capture.PixelFormat
import io.agora.base.JavaI420Buffer
import io.agora.base.VideoFrame
import io.agora.rtc2.RtcEngine

internal object VideoFrameDispatcher {

    /**
     * Reused across calls and reallocated only when the incoming width or height differs from its
     * own.
     */
    private var cachedI420Buffer: JavaI420Buffer? = null


    fun onDataReceived(
        engine: RtcEngine?,
        frontCamera: Boolean,
        mirrored: Boolean,
        data: ByteArray?,
        width: Int,
        height: Int,
        rotation: Int,
        angle: Int,
        format: PixelFormat
    ) {
        if (data == null) {
            return
        }
        // -1 marks an unsupported format, which ends the call right after the log line.
        var imageFormat = -1
        if (format == PixelFormat.I420) {
            imageFormat = MediaIO.PixelFormat.I420.intValue()
        } else if (format == PixelFormat.NV21) {
            imageFormat = MediaIO.PixelFormat.NV21.intValue()
        } else {
            CameraLog.error("onDataReceived: pixel format not supported: $format")
        }
        if (imageFormat == -1) return

        var rotation = rotation

        // 根据旋转角度矫正画面
        rotation = if (angle >= 0) {
            // A non-negative angle overrides everything else. With angle -1, a back camera that is
            // not mirrored keeps its given rotation, such as 90, while front-camera or mirrored
            // frames get 0.
            angle
        } else {
            if (frontCamera || mirrored) {
                0
            } else {
                rotation
            }
        }

        if (imageFormat == MediaIO.PixelFormat.I420.intValue()) {
            // Reuse the cached buffer, reallocating it when the frame size changes
            if (cachedI420Buffer == null) {
                cachedI420Buffer = JavaI420Buffer.allocate(width, height)
            } else if (cachedI420Buffer!!.width != width
                || cachedI420Buffer!!.height != height
            ) {
                cachedI420Buffer!!.release()
                cachedI420Buffer = JavaI420Buffer.allocate(width, height)
            }
            // The source bytes must hold the Y, U and V planes back to back. If Y's limit is
            // 307200 and U's is 76800, then U is read from offset 307200 and V from offset 384000.
            cachedI420Buffer?.dataY?.put(data, 0, cachedI420Buffer!!.dataY.limit())
            cachedI420Buffer?.dataU?.put(
                data,
                cachedI420Buffer!!.dataY.limit(),
                cachedI420Buffer!!.dataU.limit()
            )
            cachedI420Buffer!!.dataV.put(
                data, cachedI420Buffer!!.dataY.limit()
                        + cachedI420Buffer!!.dataU.limit(), cachedI420Buffer!!.dataV.limit()
            )
            CameraLog.info("上传视频帧到声网SDK")
            // Stamps the frame with System.nanoTime at push time; nothing is pushed when engine is
            // null.
            engine?.pushExternalVideoFrame(
                VideoFrame(
                    cachedI420Buffer,
                    rotation,
                    System.nanoTime()
                )
            )
        }
    }
}
