/*
 * Paints a solid header in mBgColor whose bottom edge is curved. onSizeChanged stores the size,
 * and onDraw fills a rectangle ending arcOffset above the bottom, then fills a quadratic bulge
 * under it.
 */
package cn.obvalia.junior.afterclass.order.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.obvalia.utils.AndroidPlatformUtil

class CourseTopArcView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var paint: Paint? = null
    private var width = 0
    private var height = 0
    private var arcOffset = 0
    var mBgColor = 0
    val rect: Rect = Rect()
    val path: Path = Path()

    init {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }

        paint?.let{
            it.style = Paint.Style.FILL
            // arcOffset is set once here, 16dp in pixels, and is how far the curve dips below the
            // rectangle.
            arcOffset = AndroidPlatformUtil.dpToPx(16f, context)
        }

        // Default fill as an ARGB int; mBgColor is public, so callers can replace it before
        // drawing.
        mBgColor = -0xcd2d01
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint?.let {
            it.style = Paint.Style.FILL

            it.color = mBgColor
            // Example: height 200 and arcOffset 48 put the rectangle bottom at 152; with the
            // control point at 200, the curve's lowest point is 176 at mid-width.
            rect[0, 0, width] = height - arcOffset
            canvas.drawRect(rect, it)

            path.reset()
            path.moveTo(0f, height.toFloat() - arcOffset)
            path.quadTo(width / 2f, height.toFloat(), width.toFloat(), height.toFloat() - arcOffset)
            path.moveTo(12f, 0f)
            path.lineTo((width - 12).toFloat(), 0f)
            path.quadTo(width.toFloat(), 0f, width.toFloat(), 12f)
            canvas.drawPath(path, it)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
    }
}
