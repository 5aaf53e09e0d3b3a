package com.rendavel.rtc.utils;

import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Camera helpers: display rotation, preview texture, frame-rate range and output size choice.
 */
public final class CameraUtils {

    private static final int GL_TEXTURE_EXTERNAL_OES = 0x8D65;

    private CameraUtils() {
    }

    /**
     * Rotation in degrees that makes the camera image upright on the current display; the front
     * camera is mirrored.
     */
    public static int getDisplayRotation(WindowManager windowManager, boolean backCamera, int cameraOrientation) {
        int degrees = 0;
        if (windowManager != null && windowManager.getDefaultDisplay() != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        if (backCamera) {
            return (cameraOrientation - degrees + 360) % 360;
        }
        return (360 - (cameraOrientation + degrees) % 360) % 360;
    }

    /**
     * The sensor orientation of the first camera with the given facing (0 back, 1 front), or 0
     * when there is none.
     */
    public static int getCameraOrientation(int facing) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return info.orientation;
                }
            }
        } catch (Throwable ignore) {
        }
        return 0;
    }

    /**
     * A new external (OES) texture name for a camera preview. Without a current GL context no
     * name is made and fallbackId is returned.
     */
    public static int createTexture(int fallbackId) {
        int[] textures = new int[1];
        try {
            GLES20.glGenTextures(1, textures, 0);
            if (textures[0] != 0) {
                GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, textures[0]);
                GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                return textures[0];
            }
        } catch (Throwable ignore) {
        }
        return fallbackId;
    }

    public static void deleteTexture(int textureId) {
        try {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        } catch (Throwable ignore) {
        }
    }

    /**
     * The range whose upper bound is closest to fps, preferring the widest one (lowest lower bound)
     * among equals.
     */
    public static Range<Integer> chooseFpsRange(Range<Integer>[] ranges, int fps) {
        Range<Integer> best = null;
        if (ranges != null) {
            for (Range<Integer> range : ranges) {
                if (best == null) {
                    best = range;
                    continue;
                }
                int diff = Math.abs(range.getUpper() - fps);
                int bestDiff = Math.abs(best.getUpper() - fps);
                if (diff < bestDiff || (diff == bestDiff && range.getLower() < best.getLower())) {
                    best = range;
                }
            }
        }
        return best != null ? best : new Range<>(fps, fps);
    }

    /**
     * The smallest size at least as large as target on both sides, or the largest size when none
     * is.
     */
    public static Size chooseOptimalSize(Size[] choices, Size target) {
        Size bigEnough = null;
        Size largest = null;
        if (choices != null) {
            for (Size size : choices) {
                long area = (long) size.getWidth() * size.getHeight();
                if (size.getWidth() >= target.getWidth() && size.getHeight() >= target.getHeight()
                        && (bigEnough == null || area < (long) bigEnough.getWidth() * bigEnough.getHeight())) {
                    bigEnough = size;
                }
                if (largest == null || area > (long) largest.getWidth() * largest.getHeight()) {
                    largest = size;
                }
            }
        }
        if (bigEnough != null) {
            return bigEnough;
        }
        return largest != null ? largest : target;
    }
}
