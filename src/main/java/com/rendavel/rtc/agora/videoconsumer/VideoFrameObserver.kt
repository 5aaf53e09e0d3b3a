/*
 * Hooks into the engine's captured video frames to run face processing on texture frames and swap
 * in the processed texture. A TextureBufferHelper created on the first frame runs the face
 * renderer on its thread. A zero texture id means there is no result, and the frame is then left
 * untouched.
 */
package com.rendavel.rtc.agora.videoconsumer

import com.rendavel.face.interfaces.IFaceRender
import io.agora.base.TextureBufferHelper
import io.agora.base.VideoFrame
import io.agora.base.VideoFrame.TextureBuffer
import io.agora.rtc2.video.IVideoFrameObserver

class VideoFrameObserver(private val faceRenderProvider: () -> IFaceRender?) :
    IVideoFrameObserver {
    /**
     * Created lazily with the EGL context of the first texture frame, then kept for all later
     * frames.
     */
    private var textureHelper: TextureBufferHelper? = null

    private fun renderFaceTexture(buffer: TextureBuffer): TextureBuffer? {
        val width = buffer.width
        val height = buffer.height
        if (textureHelper == null) {
            textureHelper = TextureBufferHelper.create("STRender", buffer.eglBaseContext)
        }
        // The provider is asked again on each frame, so a null renderer yields 0 and replacement
        // is skipped.
        val textureResult = textureHelper!!.invoke {
            faceRenderProvider()?.detectFaces(buffer.textureId, width, height) ?: 0
        }
        if (textureResult == 0) return null
        // Wraps the output texture as RGB, using the input's size and transform matrix.
        return textureHelper?.wrapTextureBuffer(
            width,
            height,
            TextureBuffer.Type.RGB,
            textureResult,
            buffer.transformMatrix
        )
    }

    override fun getVideoFrameProcessMode(): Int = 1

    override fun getVideoFormatPreference(): Int = 0

    override fun getRotationApplied(): Boolean = false

    override fun getMirrorApplied(): Boolean = false

    override fun getObservedFramePosition(): Int = 1

    /**
     * Non-texture frames pass through unchanged, and the method returns true in every case.
     */
    override fun onCaptureVideoFrame(sourceType: Int, videoFrame: VideoFrame?): Boolean {
        val buffer =
            (videoFrame?.buffer as? TextureBuffer) ?: return true
        val renderBuffer = renderFaceTexture(buffer) ?: return true
        videoFrame.replaceBuffer(
            renderBuffer,
            videoFrame.rotation,
            videoFrame.timestampNs
        )

        return true
    }

    override fun onPreEncodeVideoFrame(sourceType: Int, videoFrame: VideoFrame?): Boolean {
        return false
    }

    override fun onMediaPlayerVideoFrame(videoFrame: VideoFrame?, mediaPlayerId: Int): Boolean {
        return false
    }

    override fun onRenderVideoFrame(channelId: String?, uid: Int, videoFrame: VideoFrame?): Boolean {
        return false
    }
}
