package com.obvalia.glide.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtil {

    /**
     * Decodes a drawable resource as if the screen had densityDpi (0 keeps the device's), then
     * scales it to width x height when both are positive. Null without a context or when decoding
     * fails.
     */
    fun resourceToBitmap(context: Context?, resId: Int, width: Int, height: Int, densityDpi: Int): Bitmap? {
        if (context == null) {
            return null
        }
        return try {
            val options = BitmapFactory.Options()
            if (densityDpi > 0) {
                options.inTargetDensity = densityDpi
            }
            val bitmap = BitmapFactory.decodeResource(context.resources, resId, options) ?: return null
            if (width > 0 && height > 0 && (bitmap.width != width || bitmap.height != height)) {
                Bitmap.createScaledBitmap(bitmap, width, height, true)
            } else {
                bitmap
            }
        } catch (e: Exception) {
            null
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
