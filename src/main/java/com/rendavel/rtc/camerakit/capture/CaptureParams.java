/*
 * Capture settings built by the nested Builder. Their fields are private and exposed only through
 * getters. The Builder defaults to BYTE buffers, the front camera, FILL_PARENT rendering, camera
 * vern ALL, 15 fps and 640x480, and setCameraVern is its one setter. The CameraSize is shared by
 * reference, so changing it through getCameraSize, as Camera2Engine does, changes these params.
 */
package com.rendavel.rtc.camerakit.capture;

/**
 * 采集参数类
 */
public final class CaptureParams {

    private int frameRate;

    private CameraVern cameraVern;

    private RenderMode renderMode;

    private BufferType bufferType;

    private CameraFace cameraFace;

    private CameraSize cameraSize;

    private CaptureParams() {
    }

    public BufferType getBufferType() {
        return bufferType;
    }

    public CameraFace getCameraFace() {
        return cameraFace;
    }

    public CameraSize getCameraSize() {
        return cameraSize;
    }

    public CameraVern getCameraVern() {
        return cameraVern;
    }

    public static final class Builder {

        private static final BufferType DEFAULT_BUFFER_TYPE = BufferType.BYTE;
        private static final CameraFace DEFAULT_CAMERA_FACE = CameraFace.FRONT;
        private static final RenderMode DEFAULT_RENDER_MODE = RenderMode.FILL_PARENT;
        private static final CameraVern DEFAULT_CAMERA_VERN = CameraVern.ALL;

        public Builder() {
        }

        private int frameRate = 15;
        private BufferType bufferType = DEFAULT_BUFFER_TYPE;
        private CameraFace cameraFace = DEFAULT_CAMERA_FACE;
        private RenderMode renderMode = DEFAULT_RENDER_MODE;
        private CameraVern cameraVern = DEFAULT_CAMERA_VERN;

        /**
         * Each Builder owns one CameraSize, and build hands over that same instance, so params
         * built from one Builder share a single size object.
         */
        private CameraSize cameraSize = new CameraSize();

        public CaptureParams build() {
            CaptureParams params = new CaptureParams();
            params.frameRate = frameRate;
            params.bufferType = bufferType;
            params.cameraFace = cameraFace;
            params.cameraSize = cameraSize;
            params.renderMode = renderMode;
            params.cameraVern = cameraVern;
            return params;
        }

        public Builder setCameraVern(CameraVern cameraVern) {
            this.cameraVern = cameraVern;
            return this;
        }


    }
}
