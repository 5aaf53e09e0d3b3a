package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import com.obvalia.talk.baseui.R

/**
 * A navigation bar whose title place holds a search field once search is enabled; the right
 * image (a clear icon, say) and the right text work as on the bar.
 */
class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NavigationBar(context, attrs, defStyleAttr) {

    private val searchInput = EditText(context).apply {
        setSingleLine()
        textSize = 14f
        visibility = View.GONE
    }

    init {
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        params.addRule(RelativeLayout.END_OF, R.id.img_back)
        params.addRule(RelativeLayout.START_OF, R.id.img_right_left)
        findViewById<RelativeLayout>(R.id.navigation_bar_root).addView(searchInput, params)
    }

    /** Shows the search field in place of the title. */
    fun setSearchEnabled(enabled: Boolean) {
        searchInput.visibility = if (enabled) View.VISIBLE else View.GONE
        findViewById<View>(R.id.text_page_title).visibility = if (enabled) View.GONE else View.VISIBLE
    }

    fun setHint(hint: String?) {
        searchInput.hint = hint
    }

    /** Focuses the field and opens the keyboard for it. */
    fun setAutoFocus(autoFocus: Boolean) {
        setSearchEnabled(true)
        if (autoFocus) {
            searchInput.requestFocus()
            searchInput.post {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        searchInput.addTextChangedListener(watcher)
    }

    fun setText(text: String?) {
        searchInput.setText(text)
        searchInput.setSelection(searchInput.text.length)
    }

    fun clearSearchText() {
        searchInput.setText("")
    }

    /** Taps on the right image (the clear icon) go to the listener. */
    override fun setOnClickListener(listener: OnClickListener?) {
        if (listener != null) setOnRightImageClick(listener)
    }
}
