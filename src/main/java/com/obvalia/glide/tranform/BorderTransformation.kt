/*
 * Draws a rectangular stroke border over a same-size copy of a bitmap. The constructor turns
 * borderWidthId into pixels by multiplying it by the system display density and sets up an
 * anti-aliased stroke paint in the border colour. transform copies the source into a pooled
 * ARGB_8888 bitmap and then strokes the rectangle on top. The disk cache key is built from the
 * pixel width and the colour.
 */
package com.obvalia.glide.tranform

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.ColorInt
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

internal class BorderTransformation(
    borderWidthId: Int,
    @ColorInt borderColor: Int
) : BitmapTransformation() {


    private val paint: Paint = Paint()
    private val borderWidth: Float
    private val id = BorderTransformation::class.java.name

    init {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Uses the system density, not a Context's; for example, 2 at density 3.0 gives a 6.0px
        // border.
        this.borderWidth = borderWidthId * displayMetrics.density
        paint.isDither = true
        paint.isAntiAlias = true
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val canvasBitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(canvasBitmap)

        val bitmapPaint = Paint()
        canvas.drawBitmap(toTransform, null, Rect(0, 0, width, height), bitmapPaint)
        bitmapPaint.isAntiAlias = true
        // A stroke is centred on its path, so insetting by half the width keeps all of it inside;
        // with 6px, the rectangle runs from 3 to width-3.
        canvas.drawRect(
            borderWidth / 2 + 0, 0 + borderWidth / 2, width - borderWidth / 2,
            height - borderWidth / 2, paint
        )
        return canvasBitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // For example, a width of 6.0px writes the class name followed by "60.0" and then the border colour.
        messageDigest.update(("$id${borderWidth * 10}${paint.color}").toByteArray(Key.CHARSET))
    }
}
