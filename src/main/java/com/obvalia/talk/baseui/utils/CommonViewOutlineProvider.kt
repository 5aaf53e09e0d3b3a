/*
 * Supplies a view outline whose shape depends on a mode code. A clipped view can show rounded
 * corners on all sides, or on one side only, by pushing the other corners outside the view bounds.
 */
package com.obvalia.talk.baseui.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class CommonViewOutlineProvider : ViewOutlineProvider() {
    companion object {
        /**
         * Equal to MODE_HIDDEN, so the default mode takes the hidden branch in getOutline.
         */
        private const val MODE_DEFAULT = -1
        private const val MODE_HIDDEN = -1
        private const val MODE_ROUND_RECT = 0
        private const val MODE_EXTEND_LEFT = 1
        private const val MODE_EXTEND_BOTTOM = 2
        private const val MODE_SHIFT_LEFT = 3
        private const val MODE_SHIFT_TOP = 4

        val defaultMode get() = MODE_DEFAULT
        val extendBottomMode get() = MODE_EXTEND_BOTTOM
    }

    private var alpha = 0.5f
    private var radius = 0f
    private var mode = MODE_ROUND_RECT

    override fun getOutline(view: View, outline: Outline) {
        val width = view.width
        val height = view.height
        outline.setAlpha(alpha)
        if (mode == MODE_HIDDEN){
            outline.setAlpha(0f)
            outline.setRect(0,0,width,height)
        } else if (mode == MODE_ROUND_RECT){
            outline.setRoundRect(0, 0, width, height, radius)
        } else if (mode ==  MODE_EXTEND_LEFT){
            // Example: width 100 and radius 16 give a rectangle from 0 to 116, so the right
            // corners fall outside the view and only the left ones stay rounded. The other three
            // one-sided modes move a different edge in the same way.
            outline.setRoundRect(0, 0, width + radius.toInt(), height, radius)
        } else if (mode ==  MODE_EXTEND_BOTTOM){
            outline.setRoundRect(0, 0, width, height + radius.toInt(), radius)
        } else if (mode ==  MODE_SHIFT_LEFT){
            outline.setRoundRect(0 - radius.toInt(), 0, width, height, radius)
        } else if (mode ==  MODE_SHIFT_TOP){
            outline.setRoundRect(0, 0 - radius.toInt(), width, height, radius)
        }
    }

    fun setMode(mode: Int){
        this.mode = mode
    }

    fun setRadius(radius: Float){
        this.radius = radius
    }

}
