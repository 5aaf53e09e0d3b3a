package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose four corners are rounded, each by its own radius in pixels (all 0 at first,
 * which draws a plain rectangle).
 */
class CornerImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val radii = FloatArray(8)
    private val clipPath = Path()
    private val bounds = RectF()

    fun setCornerRadius(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int) {
        radii[0] = leftTop.toFloat(); radii[1] = leftTop.toFloat()
        radii[2] = rightTop.toFloat(); radii[3] = rightTop.toFloat()
        radii[4] = rightBottom.toFloat(); radii[5] = rightBottom.toFloat()
        radii[6] = leftBottom.toFloat(); radii[7] = leftBottom.toFloat()
        invalidate()
    }

    /** The same radius on all four corners. */
    fun setCornerRadius(radius: Int) {
        setCornerRadius(radius, radius, radius, radius)
    }

    override fun onDraw(canvas: Canvas) {
        if (radii.any { it > 0f }) {
            bounds.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.reset()
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW)
            canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}
