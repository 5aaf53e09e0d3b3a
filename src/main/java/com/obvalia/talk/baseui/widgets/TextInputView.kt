/*
 * Lays out a horizontal row of a label and a value, where the value takes whatever width the label
 * leaves and sits at the row's end. Colors and sizes are always set as a pair, the first for the
 * label and the second for the value, while setText changes only the value.
 */
package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes

/**
 * A row of a label and its value, such as a group's name or number.
 */
class TextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val labelText = TextView(context)
    private val valueText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(labelText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        valueText.gravity = Gravity.END
        // A width of 0 with weight 1 makes the value fill the rest of the row, so its END gravity
        // pushes the text against the row's end edge.
        addView(valueText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTextColors(labelColor: Int, valueColor: Int) {
        labelText.setTextColor(labelColor)
        valueText.setTextColor(valueColor)
    }

    fun setTextSizes(@DimenRes labelSize: Int, @DimenRes valueSize: Int) {
        // getDimension already returns pixels, so the size is set in PX units so that it is not
        // scaled by density a second time.
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(labelSize))
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(valueSize))
    }

    fun setText(text: String?) {
        valueText.text = text
    }
}
