/*
 * Draws an image span so that it is centred on the vertical middle of the surrounding text.
 * getSize also stretches the line's font metrics to the image's height. Both methods find the text
 * middle the same way, from ascent and descent, and offset it by half the drawable height.
 */
package com.obvalia.talk.baseservice.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenterVerticalImageSpan(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment) {
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {

        val b: Drawable = drawable
        canvas.save()

        //换算成居中位置
        val fm: Paint.FontMetricsInt = paint.fontMetricsInt
        // For example, with ascent -20, descent 5 and an image 10 high, this gives y + 5 - 12 - 5
        // = y - 12, so the image top sits 12 px above the baseline.
        val centerY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.bounds.bottom - b.bounds.top) / 2
        canvas.translate(x, centerY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val drawable: Drawable = drawable
        val rect: Rect = drawable.bounds
        // fm is null when only the width is wanted, and the line metrics are then left as they
        // are.
        if (fm != null) {
            val fmPaint: Paint.FontMetricsInt = paint.fontMetricsInt

            //获取行高
            val fontHeight: Int = fmPaint.descent - fmPaint.ascent
            //    获取文本中心位置
            val centerY = fmPaint.ascent + fontHeight / 2
            //获取drawable高度的1/2
            val drawHalfHeight = (rect.bottom - rect.top) / 2
            //设置文本的上下沿
            fm.ascent = centerY - drawHalfHeight
            // Setting top and bottom equal to ascent and descent makes the span's vertical extent
            // exactly the image height, centred on the text middle.
            fm.top = fm.ascent
            fm.bottom = centerY + drawHalfHeight
            fm.descent = fm.bottom
        }
        // The width is the bounds' right edge, which equals the drawable width only when its
        // bounds start at left 0.
        return rect.right
    }
}
