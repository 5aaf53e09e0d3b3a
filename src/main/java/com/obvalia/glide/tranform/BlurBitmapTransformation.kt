/*
 * Blurs a bitmap for Glide. The source is first drawn onto a pooled ARGB_8888 bitmap shrunk by
 * sampleSize, with bitmap filtering on. That smaller copy is blurred with RenderScript, and if
 * that throws, BlurUtils' plain blurBitmap is used instead. Radius and sample are clamped to 1..25
 * in init. equals, hashCode and the disk cache key all combine both values, so instances with
 * equal settings match.
 */
package com.obvalia.glide.tranform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.RequiresApi
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import com.obvalia.glide.utils.BlurUtils
import java.security.MessageDigest

internal class BlurBitmapTransformation @JvmOverloads constructor(
    private val context: Context,
    radius: Int,
    sample: Int
) : BitmapTransformation() {

    //模糊半径(1-25)
    private var radius: Int = radius
    //缩小规模(1-25)
    private var sampleSize: Int = sample
    private val id = BlurBitmapTransformation::class.java.name

    init {
        // Clamps both values; for example, radius 40 becomes 25 and 0 becomes 1.
        this.radius = if (radius > 25) 25 else if (radius < 1) 1 else radius
        this.sampleSize = if (sample > 25) 25 else if (sample < 1) 1 else sample
    }

    @RequiresApi
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height

        // Uses integer division, so a 400x300 source with sampleSize 4 gets a 100x75 canvas. The
        // result is not scaled back up here.
        val canvasBitmap =
            pool.get(width / sampleSize, height / sampleSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(canvasBitmap)
        // Scaling by 1/sampleSize makes the full-size source, drawn at 0,0, exactly cover the
        // smaller canvas.
        canvas.scale(1 / sampleSize.toFloat(), 1 / sampleSize.toFloat())
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        var blurBitmap: Bitmap
        try {
            blurBitmap = BlurUtils.instance.blurWithRenderScript(context, canvasBitmap, radius)
        } catch (e: Exception) {
            blurBitmap = BlurUtils.instance.blurBitmap(canvasBitmap, radius)!!
        }
        return blurBitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is BlurBitmapTransformation && this.radius == other.radius && this.sampleSize == other.sampleSize
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // For radius 5 and sampleSize 4, this writes the class name followed by "504".
        val radiusData = "$id${radius * 10}$sampleSize".toByteArray(Key.CHARSET)
        messageDigest.update(radiusData)
    }

    override fun hashCode(): Int {
        return Util.hashCode(
            id.hashCode(),
            Util.hashCode(radius, Util.hashCode(sampleSize))
        )
    }

    companion object
}
