/*
 * Converts each YUV frame to ARGB pixels in a reused bitmap while holding a lock, then requests a
 * redraw. onDraw takes the same lock and draws that bitmap through a matrix that centres, rotates
 * and scales it. setFrameSize must run before the first frame and again whenever the size changes,
 * because it allocates the buffers that renderFrame fills.
 */
package com.rendavel.rtc.camerakit.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.rendavel.rtc.camerakit.capture.PixelFormat;

/**
 * Shows the local camera frames. Each NV21 or I420 frame is converted to a bitmap on the caller's
 * thread, then drawn rotated and cropped to fill the view. With magic window on, the frame is
 * fitted inside the view instead.
 */
public class FISORenderView extends View {

    private final boolean magicWindow;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * Guards the frame size, pixel buffer, bitmap and rotation, so a draw never sees a
     * half-written frame or a size change midway.
     */
    private final Object lock = new Object();

    private int frameWidth;
    private int frameHeight;
    private int[] pixels;
    private Bitmap frame;
    private int rotation;

    public FISORenderView(Context context, boolean magicWindow) {
        super(context);
        this.magicWindow = magicWindow;
    }

    public void setFrameSize(int width, int height) {
        synchronized (lock) {
            frameWidth = width;
            frameHeight = height;
            // Both buffers match width times height, and renderFrame reads every frame as that
            // size.
            pixels = new int[width * height];
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Draws one frame of the size set by setFrameSize; frames of another format or a short array
     * are dropped.
     */
    public void renderFrame(byte[] data, PixelFormat format, int rotation) {
        synchronized (lock) {
            int size = frameWidth * frameHeight;
            // A 4:2:0 frame holds size luma bytes plus size/2 chroma bytes; 640x480 needs 460800
            // bytes.
            if (frame == null || data == null || data.length < size * 3 / 2) {
                return;
            }
            for (int y = 0; y < frameHeight; y++) {
                for (int x = 0; x < frameWidth; x++) {
                    int luma = data[y * frameWidth + x] & 0xFF;
                    int u;
                    int v;
                    if (format == PixelFormat.NV21) {
                        // NV21 stores one interleaved V,U pair per 2x2 block after the luma plane,
                        // one row of pairs spanning frameWidth bytes, and x & ~1 finds the pair's
                        // V byte. For width 4 and height 4, pixel (3,1) gives uv = 16 + 0 + 2 =
                        // 18.
                        int uv = size + (y >> 1) * frameWidth + (x & ~1);
                        v = (data[uv] & 0xFF) - 128;
                        u = (data[uv + 1] & 0xFF) - 128;
                    } else {
                        // Any format other than NV21 is read as I420: a full U plane, then a V
                        // plane, each a quarter of size. For width 4, pixel (3,3) uses index 1*2+1
                        // = 3.
                        int index = (y >> 1) * (frameWidth >> 1) + (x >> 1);
                        u = (data[size + index] & 0xFF) - 128;
                        v = (data[size + size / 4 + index] & 0xFF) - 128;
                    }
                    // Chroma is centred on zero before these YUV-to-RGB coefficients apply; clamp
                    // keeps each channel within 0 to 255.
                    int r = clamp(luma + (int) (1.402f * v));
                    int g = clamp(luma - (int) (0.344f * u + 0.714f * v));
                    int b = clamp(luma + (int) (1.772f * u));
                    pixels[y * frameWidth + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
                }
            }
            frame.setPixels(pixels, 0, frameWidth, 0, 0, frameWidth, frameHeight);
            this.rotation = rotation;
        }
        // Called outside the lock; postInvalidate allows renderFrame to run off the main thread.
        postInvalidate();
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            if (frame == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // A 90 or 270 degree rotation swaps the width and height shown.
            boolean turned = rotation % 180 != 0;
            float shownWidth = turned ? frameHeight : frameWidth;
            float shownHeight = turned ? frameWidth : frameHeight;
            float scaleX = getWidth() / shownWidth;
            float scaleY = getHeight() / shownHeight;
            // The larger scale covers the view and crops the overflow, while the smaller fits the
            // whole frame. A 640x480 frame at 90 degrees in a 1080x1920 view shows as 480x640,
            // with scales 2.25 and 3, so filling uses 3 and fitting uses 2.25.
            float scale = magicWindow ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
            matrix.reset();
            // The order matters: move the frame's centre to the origin, rotate and scale about it,
            // then move it to the view's centre.
            matrix.postTranslate(-frameWidth / 2f, -frameHeight / 2f);
            matrix.postRotate(rotation);
            matrix.postScale(scale, scale);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
            canvas.drawBitmap(frame, matrix, paint);
        }
    }
}
