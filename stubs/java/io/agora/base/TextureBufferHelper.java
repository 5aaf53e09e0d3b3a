// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): runs work for a GL texture frame. There is no GL thread here: the work runs on the caller's thread.
package io.agora.base;

import android.graphics.Matrix;

import io.agora.base.internal.video.EglBase;

import java.util.concurrent.Callable;

public class TextureBufferHelper {
    private final EglBase.Context eglContext;

    private TextureBufferHelper(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }

    public static TextureBufferHelper create(String threadName, EglBase.Context eglContext) {
        return new TextureBufferHelper(eglContext);
    }

    public <V> V invoke(Callable<V> callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public VideoFrame.TextureBuffer wrapTextureBuffer(int width, int height, VideoFrame.TextureBuffer.Type type,
                                                      int textureId, Matrix transformMatrix) {
        return new VideoFrame.TextureBuffer() {
            public int getTextureId() { return textureId; }
            public Matrix getTransformMatrix() { return transformMatrix; }
            public EglBase.Context getEglBaseContext() { return eglContext; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            public void release() { }
        };
    }
}
