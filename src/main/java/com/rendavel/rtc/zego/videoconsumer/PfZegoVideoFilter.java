/*
 * Passes each camera texture from the SDK's filter chain through an optional face render, then
 * hands it back to the SDK client. The SDK calls allocateAndStart before frames arrive and
 * stopAndDeAllocate after them, while the owner sets the render and callback and calls reset.
 * After every start, the first frame is forwarded unchanged but is still fed to the render. Later
 * frames forward whatever texture the render returns.
 */
package com.rendavel.rtc.zego.videoconsumer;

import android.graphics.SurfaceTexture;

import androidx.annotation.Nullable;

import com.rendavel.face.interfaces.IFaceRender;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;

import java.nio.ByteBuffer;

public class PfZegoVideoFilter extends ZegoVideoFilter {

    /**
     * Set back to true by each allocateAndStart, but not by reset.
     */
    private boolean firstFrame = true;
    /**
     * Becomes true only after a callback has actually run, so a callback set late still fires on
     * the next frame.
     */
    private boolean firstFrameReported = false;
    private ZegoVideoFilter.Client client;
    @Nullable
    private IFaceRender faceRender;
    private OnFirstLocalFrameCallback firstLocalFrameCallback;

    @Override
    protected int supportBufferType() {
        // The byte-buffer methods below do nothing, so this filter does its work only through
        // onProcessCallback.
        return 32;
    }

    public interface OnFirstLocalFrameCallback {
        void onFirstLocalFrame(int width, int height);
    }

    /**
     * Stops and drops the render only when it reports ready, and re-arms the first-frame callback
     * for the next frame.
     */
    public void reset() {
        if (faceRender != null && faceRender.isReady()) {
            faceRender.stop();
            faceRender = null;
        }
        firstFrameReported = false;
    }

    @Override
    protected void allocateAndStart(ZegoVideoFilter.Client client) {
        this.client = client;
        firstFrame = true;
    }

    @Override
    protected void stopAndDeAllocate() {
        // onProcessCallback must not run between this call and the next allocateAndStart, because
        // client is null in that window.
        client.destroy();
        client = null;
    }

    @Override
    protected void onProcessCallback(int textureId, int width, int height, long timestampNs) {
        if (!firstFrameReported) {
            if (firstLocalFrameCallback != null) {
                firstLocalFrameCallback.onFirstLocalFrame(width, height);
                firstFrameReported = true;
            }
        }
        // The render is started lazily here, on the first frame after it is set.
        if (null != faceRender && !faceRender.isReady()) {
            faceRender.start();
        }
        if (firstFrame) {
            // the first frame goes out with the original texture; the render result is discarded
            client.onProcessCallback(textureId, width, height, timestampNs);
            if (null != faceRender) {
                faceRender.detectFaces(textureId, width, height);
            }
            firstFrame = false;
        } else {
            int tex = textureId;
            if (null != faceRender) {
                tex = faceRender.detectFaces(textureId, width, height);
            }
            this.client.onProcessCallback(tex, width, height, timestampNs);
        }

    }

    @Override
    protected SurfaceTexture getSurfaceTexture() {
        return null;
    }

    @Override
    protected int dequeueInputBuffer(int width, int height, int strideInBytes) {
        return 0;
    }

    @Override
    protected ByteBuffer getInputBuffer(int index) {
        return null;
    }

    @Override
    protected void queueInputBuffer(int index, int width, int height, int strideInBytes, long timestampNS) {

    }

    public void setFaceRender(@Nullable IFaceRender faceRender) {
        this.faceRender = faceRender;
    }

    public void setFirstLocalFrameCallback(OnFirstLocalFrameCallback firstLocalFrameCallback) {
        this.firstLocalFrameCallback = firstLocalFrameCallback;
    }
}
