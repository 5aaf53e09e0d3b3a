/*
 * A mutable width/height pair. The constructors replace non-positive values with 640x480 defaults,
 * so new CameraSize(0, 720) gives 640x720, while the setters store whatever they are given.
 */
package com.rendavel.rtc.camerakit.capture;

/**
 * 流尺寸类目
 */
public class CameraSize {
    private int width;
    private int height;
    public CameraSize() {
        this(640, 480);
    }

    public CameraSize(int w, int h) {
        this.width = defaultIfNonPositive(w, 640);
        this.height = defaultIfNonPositive(h, 480);
    }

    private int defaultIfNonPositive(int value, int defaultValue) {
        return value <= 0 ? defaultValue : value;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * No check here: unlike the constructor, zero or negative values are stored as given.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
