/*
 * Frame layout whose onInterceptTouchEvent returns true for every event, so touches are routed to
 * its own onTouchEvent instead of its children; the shorter constructors pass zero for the style
 * arguments they omit.
 */
package com.obvalia.learning.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class InterceptFrameLayout(mContext: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    FrameLayout(
        mContext, attributeSet, defStyleAttr, defStyleRes
    ) {
    var mContext: Context

    constructor(mContext: Context, attributeSet: AttributeSet?) : this(mContext, attributeSet, 0) {}
    constructor(mContext: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : this(
        mContext,
        attributeSet,
        defStyleAttr,
        0
    ) {
    }

    init {
        this.mContext = mContext
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent?): Boolean {
        return true
    }
}
