package com.rendavel.rtc.agora.videosource;

/**
 * Pixel format codes of the frames pushed to the Agora engine.
 */
public final class MediaIO {

    private MediaIO() {
    }

    public enum PixelFormat {
        I420(1), NV21(3), RGBA(4);

        private final int value;

        PixelFormat(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}
