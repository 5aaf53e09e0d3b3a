package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.obvalia.talk.baseui.R

/**
 * A red badge: white text (a count or a word) on a red pill, or a drawable of its own; hidden
 * while it has neither.
 */
class RedPointNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 10f
        setSingleLine()
        setBackgroundResource(R.drawable.baseui_red_point_number)
    }

    fun setData(text: String?) {
        setBackgroundResource(R.drawable.baseui_red_point_number)
        this.text = text
        visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
    }

    fun setDrawable(drawable: Drawable?) {
        text = ""
        background = drawable
        visibility = if (drawable == null) GONE else VISIBLE
    }
}
