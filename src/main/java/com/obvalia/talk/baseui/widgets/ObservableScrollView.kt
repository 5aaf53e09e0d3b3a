/*
 * Watches touch events to know whether a finger is dragging: a move sets the flag and an up or
 * cancel clears it. Each scroll change then goes to the one listener set, along with that flag. A
 * listener can thus tell a scroll under the finger from one that goes on after it lifts.
 */
package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A scroll view that reports each scroll change to its listener, with whether a finger is
 * dragging it.
 */
class ObservableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    interface OnScrollListener {
        fun onScrollChanged(scrollView: ObservableScrollView?, isDragging: Boolean, l: Int, t: Int, oldl: Int, oldt: Int)
    }

    /** A listener to override only what is needed. */
    open class SimpleScrollListener : OnScrollListener {
        override fun onScrollChanged(scrollView: ObservableScrollView?, isDragging: Boolean, l: Int, t: Int, oldl: Int, oldt: Int) {}
    }

    private var scrollListener: OnScrollListener? = null
    private var dragging = false

    fun setOnScrollListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // A move, not a down, sets the flag, so a tap that never moves is not counted as a
            // drag.
            MotionEvent.ACTION_MOVE -> dragging = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return super.onTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The flag reads false for scrolls made from code or after the finger lifts.
        scrollListener?.onScrollChanged(this, dragging, l, t, oldl, oldt)
    }
}
