/*
 * Caps a NestedScrollView's height at a pixel value read from the maxHeight attribute, so content
 * shorter than the cap wraps and taller content scrolls inside it.
 */
package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.obvalia.talk.baseui.R

class MaxHeightNestedScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : NestedScrollView(context, attrs) {

    /**
     * Stays -1 when there are no attributes and becomes 0 when the attribute is absent; any value
     * of 0 or less disables the cap. A value assigned in code takes effect at the next measure
     * pass.
     */
    var maxHeight:Int = -1

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView)
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightNestedScrollView_maxHeight, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The AT_MOST spec replaces the parent's height spec entirely. Example: with maxHeight
        // 600, content of 900 px measures to 600 and scrolls, while content of 300 px measures to
        // 300.
        val h = if (maxHeight > 0) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, h)
    }
}
