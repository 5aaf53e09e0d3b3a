/*
 * Extension helpers convert dp to pixels, load resources, and adjust padding, margins, and text
 * style. Each setter returns its receiver via apply, so calls can be chained. createTextView
 * routes through Context.createTextView into applyTextStyle, which sets size in dp, color from a
 * resource, weight and gravity. Free functions build a pressed-state drawable and layout params.
 */
package com.obvalia.utils.extension

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.obvalia.utils.R

/**
 * toInt truncates, so 3 dp at density 1.5 gives 4.5 and returns 4.
 */
fun Context.dpToPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

fun View.dpToPx(dp: Int): Int = context.dpToPx(dp)

fun View.loadDrawable(resId: Int): Drawable = resources.getDrawable(resId)

fun View.resString(resId: Int): String? = resources.getString(resId)

/**
 * 创建文本
 */
fun View.createTextView(
    textSize: Int = 16,
    textColorRes: Int = R.color.default_text,
    bold: Boolean = false,
    gravity: Int = Gravity.CENTER,
    layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
): TextView {
    return context.createTextView(textSize, textColorRes, bold, gravity, layoutParams)
}

fun TextView.setBold(bold: Boolean) = apply {
    this.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}

/**
 * 设置文本左边图标
 */
fun TextView.setStartDrawable(resId: Int) = apply {
    // compoundDrawables is ordered left, top, right, bottom; only slot 0 is replaced and the
    // others are kept, while resId 0 clears it.
    val drawables = this.compoundDrawables
    this.setCompoundDrawablesWithIntrinsicBounds(
        if (resId == 0) null else this.resources.getDrawable(resId),
        drawables[1], drawables[2], drawables[3]
    )
}

fun View.setPaddingRight(right: Int) = apply {
    this.setPadding(this.paddingLeft, this.paddingTop, right, this.paddingBottom)
}

fun View.setPaddingTop(top: Int) = apply {
    this.setPadding(this.paddingLeft, top, this.paddingRight, this.paddingBottom)
}

/**
 * Replaces only the top margin; a view without margin params is left as it is.
 */
fun View.setMarginTop(top: Int) = apply {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = top
        // Assigning layoutParams again applies the changed margin to the view.
        layoutParams = it
    }
}

fun TextView.setTextColorRes(colorRes: Int) = apply {
    this.setTextColor(this.resources.getColor(colorRes))
}

fun TextView.setTextSizeDp(size: Int) = apply {
    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
}

fun TextView.setTextSizePx(size: Int) = apply {
    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
}

/**
 * textSize is in dp, and textColorRes must be a color resource id.
 */
fun TextView.applyTextStyle(textSize: Int, textColorRes: Int, bold: Boolean, gravity: Int) = apply {
    this.setTextSizeDp(textSize)
    this.setTextColorRes(textColorRes)
    this.setBold(bold)
    this.gravity = gravity
}

/**
 * 添加点击效果
 */
fun createStateDrawable(view: View, normal: Drawable, press: Drawable): Drawable {
    val drawable = StateListDrawable()
    // A StateListDrawable uses the first state that matches, so pressed is added before
    // not-pressed.
    drawable.addState(intArrayOf(android.R.attr.state_pressed), press)
    drawable.addState(intArrayOf(-android.R.attr.state_pressed), normal)

    return drawable
}

fun createMarginParams(width: Int, height: Int): ViewGroup.MarginLayoutParams {
    return ViewGroup.MarginLayoutParams(width, height)
}

/**
 * By default the params fill the parent's width and wrap the content's height.
 */
fun createRelativeParams(width: Int = ViewGroup.LayoutParams.MATCH_PARENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): RelativeLayout.LayoutParams  {
    return RelativeLayout.LayoutParams(width, height)
}
