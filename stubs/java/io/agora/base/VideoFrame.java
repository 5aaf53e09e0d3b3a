// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): a video frame: a buffer, its rotation and its time.
package io.agora.base;

import android.graphics.Matrix;

import io.agora.base.internal.video.EglBase;

import java.nio.ByteBuffer;

public class VideoFrame {
    private Buffer buffer;
    private int rotation;
    private long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public void replaceBuffer(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    /**
     * The SDK's Buffer also declares retain, toI420 and cropAndScale, which this one lacks; here
     * it has only the size and release.
     */
    public interface Buffer {
        int getWidth();

        int getHeight();

        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();
    }

    public interface TextureBuffer extends Buffer {
        enum Type { OES, RGB }

        int getTextureId();

        Matrix getTransformMatrix();

        EglBase.Context getEglBaseContext();
    }
}
