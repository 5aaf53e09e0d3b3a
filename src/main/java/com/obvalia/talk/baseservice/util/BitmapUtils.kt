/*
 * Renders a view off screen. The view is measured and laid out at an exact pixel size, then drawn
 * onto a bitmap that was first filled with the background colour.
 */
package com.obvalia.talk.baseservice.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object BitmapUtils {

    /**
     * 按给定的宽高测量并布局view，在填充背景色的bitmap上绘制
     * @return bitmap
     */
    fun viewToBitmap(v: View, widthMeasureSpec: Int, heightMeasureSpec: Int, backGroundColor: Int): Bitmap {
        // Both size arguments are plain pixel sizes wrapped here into EXACTLY specs, not
        // ready-made measure specs.
        v.measure(
                View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightMeasureSpec, View.MeasureSpec.EXACTLY)
        )
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)

        // ARGB_4444 stores 2 bytes per pixel.
        val viewBitmap = Bitmap.createBitmap(v.width,
                v.height, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(viewBitmap)
        canvas.drawColor(backGroundColor)

        v.draw(canvas)
        return viewBitmap
    }
}
