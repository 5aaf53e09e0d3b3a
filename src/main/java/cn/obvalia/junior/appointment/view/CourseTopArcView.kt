/*
 * Draws a solid background shaped as a rectangle whose bottom edge bows downward in a curve. The
 * paint, arc height and default colour are set once during construction. onSizeChanged records the
 * view size, and onDraw reads it. Until the first layout, the size is 0, so nothing visible is
 * drawn.
 */
package cn.obvalia.junior.appointment.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.obvalia.utils.AndroidPlatformUtil

/**
 * 上半部分为矩形、底部为向下弧形的背景视图
 */
class CourseTopArcView @JvmOverloads constructor(
  context: Context?,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
  private var paint: Paint? = null
  private var mWidth = 0
  private var mHeight = 0
  private var mArcHeight = 0
  val rect = Rect()
  val path = Path()
  var mBgColor = 0

  private fun initPaint() {
    paint = Paint()
    paint!!.isAntiAlias = true
    paint!!.isDither = true
    paint!!.isFilterBitmap = true
    paint!!.style = Paint.Style.FILL
    //设置圆角为16dp
    mArcHeight = AndroidPlatformUtil.dpToPx(16f, context)
    // Default fill colour as a packed ARGB int; it can be changed through the public field before
    // the next draw.
    mBgColor = -0xcd2d01
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (null == paint) {
      return
    }
    val p = paint
    p!!.style = Paint.Style.FILL
    p.color = mBgColor

    //先绘制上半部分矩形
    rect[0, 0, mWidth] = mHeight - mArcHeight
    canvas.drawRect(rect, p)

    //再绘制下半部分圆弧
    path.reset()
    path.moveTo(0f, mHeight - mArcHeight.toFloat())
    // The control point sits at the bottom centre, so the curve's lowest point is only halfway
    // there, at mHeight - mArcHeight / 2.
    path.quadTo(mWidth / 2f, mHeight.toFloat(), mWidth.toFloat(), mHeight - mArcHeight.toFloat())
    // Under FILL style the open path is closed back to its start, filling the curved area below
    // the rectangle.
    canvas.drawPath(path, p)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    mWidth = w
    mHeight = h
  }

  init {
    initPaint()
  }
}
