package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/**
 * A button without the raised shadow (and its press animation) of the platform style.
 */
class NoShadowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : Button(context, attrs, defStyleAttr) {

    init {
        stateListAnimator = null
        elevation = 0f
    }
}
