/*
 * Rounded drawable with a left-to-right gradient. The constructor passes one color as both stops,
 * which gives a solid fill until updateColors sets two different colors.
 */
package com.obvalia.baselogic.widgets

import android.graphics.drawable.GradientDrawable

open class MGradientDrawable(
    color: Int,
    radiusPx: Int
) : GradientDrawable() {
    private var colors = intArrayOf(0, 0)
    init {
        orientation = Orientation.LEFT_RIGHT
        updateColors(color, color)
        cornerRadius = radiusPx.toFloat()
    }

    fun updateColors(startColor: Int, endColor: Int) {
        colors[0] = startColor
        colors[1] = endColor
        setColors(colors)
    }
}
