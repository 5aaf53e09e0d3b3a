/*
 * Keeps the bitmap helpers reachable from this package by forwarding each call, unchanged, to the
 * BitmapUtil class in the bitmap subpackage.
 */
package com.obvalia.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 位图工具: hands on to com.obvalia.utils.bitmap.BitmapUtil.
 */
public class BitmapUtil {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return com.obvalia.utils.bitmap.BitmapUtil.drawableToBitmap(drawable);
    }

    public static Bitmap roundCorners(Bitmap source, float radius) {
        return com.obvalia.utils.bitmap.BitmapUtil.roundCorners(source, radius);
    }
}
