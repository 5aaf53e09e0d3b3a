/*
 * Lays out a borderless password field taking the free width, a toggle that switches between
 * masked and visible text, and an end button that stays gone until a caller shows it through
 * getTextEndButton. The shown flag and both toggle colours are shared state that setPasswordShown
 * alone applies, so toggle clicks, colour changes and reset all pass through it and the toggle
 * colour follows the mask. Every edit reaches onTextChangedListener as untrimmed text.
 */
package com.obvalia.login.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.obvalia.junior.settings.view.OnTextChanged

/**
 * Password input with a show/hide toggle and a text button at its end (e.g. "forgot password",
 * hidden until shown).
 */
class InputPasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val passwordInput = EditText(context)
    private val toggleView = TextView(context)
    private val textEndButton = TextView(context)
    private var shown = false
    private var toggleNormalColor = 0xFF999999.toInt()
    private var toggleCheckedColor = 0xFF333333.toInt()
    var onTextChangedListener: OnTextChanged? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        passwordInput.background = null
        passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        toggleView.text = "◉"
        textEndButton.visibility = GONE
        // Width 0 with weight 1 gives the field whatever the toggle and end button leave over.
        addView(passwordInput, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(toggleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(textEndButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        toggleView.setOnClickListener { setPasswordShown(!shown) }
        // Applies the masked type and the normal toggle colour before any click.
        setPasswordShown(false)
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onTextChangedListener?.onTextChanged(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun setPasswordShown(show: Boolean) {
        // Swapping the input type redraws the text masked or plain; the cursor is then put back at
        // the end of the text.
        shown = show
        passwordInput.inputType = InputType.TYPE_CLASS_TEXT or
                if (show) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordInput.setSelection(passwordInput.text.length)
        toggleView.setTextColor(if (show) toggleCheckedColor else toggleNormalColor)
    }

    /**
     * Returns the text untrimmed; setting it fires onTextChangedListener and leaves the cursor
     * after the last character.
     */
    var password: String
        get() = passwordInput.text.toString()
        set(value) {
            passwordInput.setText(value)
            passwordInput.setSelection(passwordInput.text.length)
        }

    fun getTextEndButton(): TextView = textEndButton

    fun hideGetVerifyCode() {
        textEndButton.visibility = GONE
    }

    fun setHint(hint: String?) {
        passwordInput.hint = hint
    }

    /**
     * The plain look: single line, no underline.
     */
    fun setupStyle() {
        passwordInput.isSingleLine = true
        passwordInput.background = null
    }

    fun setInputColors(textColor: Int, hintColor: Int) {
        passwordInput.setTextColor(textColor)
        passwordInput.setHintTextColor(hintColor)
    }

    /**
     * Re-applying the current state shows the new colours at once: while the password is visible,
     * checkedColor is used immediately.
     */
    fun setToggleColors(normalColor: Int, checkedColor: Int) {
        toggleNormalColor = normalColor
        toggleCheckedColor = checkedColor
        setPasswordShown(shown)
    }

    /**
     * Empties the field and hides the password again.
     */
    fun reset() {
        // Clearing through password reports "" to onTextChangedListener before the mask is
        // restored.
        password = ""
        setPasswordShown(false)
    }

    fun focusInput() {
        passwordInput.requestFocus()
    }
}
