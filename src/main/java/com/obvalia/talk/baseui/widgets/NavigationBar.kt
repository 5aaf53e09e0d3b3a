package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvalia.talk.baseui.R

/**
 * The navigation bar under the name the older screens and layouts use; the bar is
 * [NavigationBarNew].
 */
open class NavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : NavigationBarNew(context, attrs, defStyleAttr) {

    /** The back image at the start. */
    val backView: View
        get() = findViewById(R.id.img_back)

    /** The title text in the middle. */
    val tvCenter: TextView
        get() = findViewById(R.id.text_page_title)

    /** The right image and the right text both report to onclick; null clears it. */
    fun setOnRightViewClickListener(onclick: OnClickListener?) {
        rightView.setOnClickListener(onclick)
        findViewById<View>(R.id.text_right).setOnClickListener(onclick)
    }

    /** The right image and, left of it, a second one; 0 leaves that place empty. */
    fun setRightImageResources(rightImage: Int, rightLeftImage: Int) {
        setRightImageResource(rightImage)
        setRightLeftImageDrawable(if (rightLeftImage != 0) ContextCompat.getDrawable(context, rightLeftImage) else null)
    }
}
