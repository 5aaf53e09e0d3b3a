/*
 * Builds a horizontal bar in code from three children added in order: a 44dp square back image,
 * the search input and a 44dp square right image. Callers reach the input only through setHint,
 * addTextChangedListener and requestInputFocus. A click on the right image empties the input,
 * which also runs any TextWatcher that was added.
 */
package cn.obvalia.junior.appointment.selectteacher.search

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Navigation bar of the teacher search page: a back button, the search input and a right image
 * that clears the input.
 */
class SearchNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val backView = ImageView(context)
    private val inputView = EditText(context)
    private val rightView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = AutoSizeUtils.dp2px(context, 44f)
        backView.setImageResource(android.R.drawable.ic_media_previous)
        addView(backView, LayoutParams(size, size))
        inputView.setSingleLine()
        // Width 0 with weight 1 makes the input take all the width the two fixed-size images
        // leave.
        addView(inputView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightView, LayoutParams(size, size))
        rightView.setOnClickListener { inputView.setText("") }
    }

    fun setHint(hint: CharSequence?) {
        inputView.hint = hint
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        inputView.addTextChangedListener(watcher)
    }

    /**
     * 0 removes the image.
     */
    fun setRightImageResource(@DrawableRes resId: Int) {
        rightView.setImageResource(resId)
        // INVISIBLE rather than GONE keeps the 44dp slot, so the input's width stays the same when
        // the image is removed.
        rightView.visibility = if (resId == 0) View.INVISIBLE else View.VISIBLE
    }

    fun setBackViewClickListener(listener: OnClickListener) {
        backView.setOnClickListener(listener)
    }

    /**
     * Focuses the input and opens the keyboard.
     */
    fun requestInputFocus() {
        // The input gets focus before showSoftInput is called, because the keyboard is asked for
        // on this view; SHOW_IMPLICIT only requests it, so it may not open.
        inputView.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT)
    }
}
