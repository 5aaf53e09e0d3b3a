/*
 * A text view that always reports itself focused and forwards only focus gains, from the view or
 * from its window, to TextView, so behaviour that depends on focus is never switched off by a
 * loss.
 */
package com.obvalia.baselogic.widgets

import android.content.Context
import android.graphics.Rect
import androidx.appcompat.widget.AppCompatTextView

/**
 * 始终视为已获得焦点，忽略失去焦点的回调
 */
class ScrollingTextView(context: Context) : AppCompatTextView(context) {
    override fun isFocused(): Boolean {
        return true
    }

    override fun onFocusChanged(focused: Boolean, direction: Int,
                                previouslyFocusedRect: Rect?) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }
}
