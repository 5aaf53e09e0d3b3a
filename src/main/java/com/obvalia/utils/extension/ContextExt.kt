/*
 * Reads the screen size in pixels from the display metrics, and builds a styled TextView with the
 * given layout params by way of applyTextStyle.
 */
package com.obvalia.utils.extension

import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.TextView

fun Context.screenHeight(): Int {
    val dm: DisplayMetrics = resources.displayMetrics
    return dm.heightPixels
}

fun Context.screenWidth(): Int {
    val dm: DisplayMetrics = resources.displayMetrics
    return dm.widthPixels
}

/**
 * 创建文本
 */
fun Context.createTextView(textSize: Int, textColorRes: Int, bold: Boolean, gravity: Int, layoutParams: ViewGroup.LayoutParams): TextView {
    // textSize is taken in dp and textColorRes is a color resource id.
    val tv = TextView(this).applyTextStyle(textSize, textColorRes, bold, gravity)
    tv.layoutParams = layoutParams

    return tv
}
