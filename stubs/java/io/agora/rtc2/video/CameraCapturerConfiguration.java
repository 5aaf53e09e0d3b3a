// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the camera capture settings.
package io.agora.rtc2.video;

public class CameraCapturerConfiguration {
    public CaptureFormat captureFormat;
    public boolean followEncodeDimensionRatio;

    public CameraCapturerConfiguration(CaptureFormat captureFormat) {
        this.captureFormat = captureFormat;
    }

    public static class CaptureFormat {
        public int width;
        public int height;
        public int fps;

        public CaptureFormat(int width, int height, int fps) {
            this.width = width;
            this.height = height;
            this.fps = fps;
        }
    }
}
