/*
 * Lets the user drag a view by changing one horizontal and one vertical margin in its layout
 * params, keeping it within the screen size that AndroidPlatformUtil reports. Builder.attach
 * creates the instance, which installs itself as the view's touch listener. Each touch sequence
 * runs down, then moves, then up. Down resets the trackers, moves past a 10px threshold are
 * clamped and applied, and up either reports a tap as a click or reports the final margins.
 */
package com.obvalia.talk.baseui.utils

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.obvalia.utils.AndroidPlatformUtil
import kotlin.math.abs

/**
 * 给目标View添加移动监听
 */
class ViewMoveUtil private constructor(private val view: View,
                                       private val marginDirection: String,
                                       private var listener: OnMarginChangeListener?,
                                       private val moveMode: Int
) :
    View.OnTouchListener {
    /**
     * Raw screen coordinates of the last applied move. Moves under the threshold do not update
     * them, so small steps add up until one passes 10px.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Sum of the applied moves since the last down, used to tell a tap from a drag.
     */
    private var totalMoveX = 0f
    private var totalMoveY = 0f

    companion object {
        private const val MODE_VISIBLE_PARENT = 0
        private const val MODE_WHOLE_PHONE = 1
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class MarginDirection

    class Builder constructor(private val view: View) {
        private var marginDirection = "LeftTop"
        private var listener: OnMarginChangeListener? = null
        private var moveMode = MODE_WHOLE_PHONE

        fun setMarginDirection(@MarginDirection marginDirection: String): Builder {
            this.marginDirection = marginDirection
            return this
        }

        fun setOnMarginChangeListener(onMarginChangeListener: OnMarginChangeListener): Builder {
            listener = onMarginChangeListener
            return this
        }

        /**
         * The instance is reachable only through the view's touch listener, which its init block
         * sets.
         */
        fun attach() {
            ViewMoveUtil(view, marginDirection, listener, moveMode)
        }
    }

    init {
        view.setOnTouchListener(this)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                totalMoveX = 0f
                totalMoveY = 0f
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                var moveX = event.rawX - lastX
                var moveY = event.rawY - lastY
                var maxWidth = AndroidPlatformUtil.getScreenWidth(view.context)
                var maxHeight = AndroidPlatformUtil.getScreenHeight(view.context)
                // 该模式下宽高互换
                if (moveMode == MODE_VISIBLE_PARENT) {
                    // With MODE_VISIBLE_PARENT, the screen width and height swap roles as limits.
                    maxWidth = AndroidPlatformUtil.getScreenHeight(view.context)
                    maxHeight = AndroidPlatformUtil.getScreenWidth(view.context)
                }
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                val width = view.width
                val height = view.height
                // Clamps the step so the view stays inside 0..maxWidth. Example: left 850, width
                // 200, maxWidth 1080 and moveX 50 would end at 1100, so moveX becomes 30.
                if (moveX > 0f) {
                    if (left + width + moveX > maxWidth) {
                        moveX = maxWidth - left - width.toFloat()
                    }
                } else if (moveX < 0f) {
                    if (left + moveX < 0f) {
                        moveX = -1 * left.toFloat()
                    }
                }
                if (moveY > 0f) {
                    if (top + height + moveY > maxHeight) {
                        moveY = maxHeight - top - height.toFloat()
                    }
                } else if (moveY < 0f) {
                    if (top + moveY < 0f) {
                        moveY = -1 * top.toFloat()
                    }
                }
                // 过滤抖动
                if (abs(moveX) > 10 || abs(moveY) > 10) {
                    // The totals grow by the clamped step, not by the raw finger movement.
                    totalMoveX += moveX
                    totalMoveY += moveY
                    val layoutParams = view.layoutParams
                    val params = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
                    if (params != null) {
                        // Margins on the left or top grow with the step, and those on the right or
                        // bottom shrink. The else branch serves RightBottom and any unrecognised
                        // direction string.
                        when (marginDirection) {
                            "LeftTop" -> {
                                params.leftMargin += moveX.toInt()
                                params.topMargin += moveY.toInt()
                            }
                            "LeftBottom" -> {
                                params.leftMargin += moveX.toInt()
                                params.bottomMargin -= moveY.toInt()
                            }
                            "RightTop" -> {
                                params.rightMargin -= moveX.toInt()
                                params.topMargin += moveY.toInt()
                            }
                            else -> {
                                params.rightMargin -= moveX.toInt()
                                params.bottomMargin -= moveY.toInt()
                            }
                        }
                        // Writing the params back and requesting layout on the parent applies the
                        // margin change.
                        view.layoutParams = params
                        view.parent.requestLayout()
                        // Reported on every applied step. Views without MarginLayoutParams never
                        // move and get no callbacks, though the trackers still advance.
                        listener?.onMarginChanged(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
                    }
                    lastX = event.rawX
                    lastY = event.rawY
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                // Under 10px total in both directions counts as a tap: performClick runs and false
                // is returned, so the event is not consumed.
                if (abs(totalMoveX) < 10 && abs(totalMoveY) < 10) {
                    v?.performClick()
                    return false
                }
                val layoutParams = view.layoutParams
                val params = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
                if (params != null) {
                    // Only a real drag ends with onMarginChangeEnded, which carries the final
                    // margins.
                    listener?.onMarginChangeEnded(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
                }
            }
            else -> {
                v?.performClick()
                return false
            }
        }
        return true
    }

    /**
     * onMarginChanged fires on each applied move step, and onMarginChangeEnded fires once on
     * release after a drag.
     */
    interface OnMarginChangeListener {
        fun onMarginChanged(leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int)
        fun onMarginChangeEnded(leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int)
    }
}
