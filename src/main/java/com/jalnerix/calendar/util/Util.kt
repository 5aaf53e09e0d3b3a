/*
 * Converts density-independent pixels to screen pixels by multiplying by the display density.
 */
package com.jalnerix.calendar.util

import android.content.Context

object Util {
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
