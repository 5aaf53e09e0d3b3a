/*
 * Makes a grayscale copy of a bitmap. The source is drawn at full size into a pooled bitmap of the
 * same dimensions through a ColorMatrix whose saturation is zero. The cache key depends only on
 * the class name.
 */
package com.obvalia.glide.tranform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

internal class GrayscaleBitmapTransformation : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // A bitmap's config can be null, and ARGB_8888 is used then so the pool request always
        // gets a concrete config.
        val config = if (toTransform.config != null) toTransform.config else Bitmap.Config.ARGB_8888
        val canvasBitmap = pool.get(width, height, config)
        val canvas = Canvas(canvasBitmap)
        val colorMatrix = ColorMatrix().apply {
            // Saturation 0 collapses each pixel's RGB to a single luminance value while keeping
            // its alpha.
            setSaturation(0f)
        }
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(colorMatrix)
        }
        // Drawn at 0,0 with no scaling, so outWidth and outHeight do not affect the result.
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        return canvasBitmap
    }

    /**
     * The class name is written to the digest, so this transformation adds its own bytes to the
     * disk cache key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(GrayscaleBitmapTransformation::class.java.name.toByteArray(Charsets.UTF_8))
    }
}
