/*
 * Draws a solid-colored header: a rectangle that fills the view except its bottom arcHeight
 * pixels, closed by a quadratic curve bulging downward below it. The size comes from
 * onSizeChanged, and onDraw reuses one paint, one rectangle and one path on every frame.
 */
package com.obvalia.padmain.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.obvalia.utils.AndroidPlatformUtil

class CourseTopArcView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Nullable only so onDraw can bail out early; initPaint sets it during construction.
     */
    private var paint: Paint? = null
    //弧长
    private var arcHeight: Int = 0

    //背景色
    var mBgColor: Int = 0

    private var viewWidth = 0
    private var viewHeight = 0

    init {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint?.apply {
            isAntiAlias = true                //抗锯齿
            isDither = true                   //防抖动
            isFilterBitmap = true             //对位图里面的像素进行抗锯齿
        }

        // onDraw sets the style to FILL again before each draw.
        paint!!.style = Paint.Style.FILL

        // 16dp converted to pixels. This is the strip below the rectangle, but the curve dips only
        // half of it: the midpoint of a quadratic curve is (start + 2·control + end)/4. For h=100
        // and arcHeight=20, that is (80+200+80)/4 = 90.
        arcHeight = AndroidPlatformUtil.dpToPx(16f, context)
        //背景色
        mBgColor = 0xFF32D2FF.toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Skips drawing if the paint was never created.
        val paint = paint ?: return
        paint.apply {
            style = Paint.Style.FILL
            color = mBgColor
        }

        //绘制矩形
        rect.set(0, 0, viewWidth, viewHeight - arcHeight)
        canvas.drawRect(rect, paint)

        // The path is reset on every draw so earlier curves don't pile up. It starts at the
        // rectangle's bottom-left corner, uses the bottom-center of the view as the control point,
        // and ends at the bottom-right corner.
        path.reset()
        path.moveTo(0f, viewHeight.toFloat() - arcHeight)
        path.quadTo(viewWidth / 2f, viewHeight.toFloat(), viewWidth.toFloat(), viewHeight - arcHeight.toFloat())
        canvas.drawPath(path, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }

    /**
     * Allocated once and reused by onDraw.
     */
    val rect = Rect()
    val path = Path()
}
