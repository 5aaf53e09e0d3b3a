/*
 * Shows one single-line e-mail field filling the width, reports the raw text of every edit to
 * textChanged, and gives callers the trimmed address through email; reSelectInput lets a caller
 * bring the field back for correction.
 */
package com.obvalia.login.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import com.obvalia.junior.settings.view.OnTextChanged

/**
 * E-mail address input.
 */
class InputEmailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val emailInput = EditText(context)
    var textChanged: OnTextChanged? = null

    init {
        emailInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        emailInput.isSingleLine = true
        addView(emailInput, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty or null Editable is reported as ""; the listener is read on each edit,
                // so it can be set after construction.
                textChanged?.onTextChanged(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    val email: String
        get() = emailInput.text.toString().trim()

    /**
     * The e-mail input has no code button of its own; kept for the callers that hide it.
     */
    fun hideGetVerifyCode() {
    }

    fun reSelectInput() {
        emailInput.requestFocus()
        // Selecting everything after focusing means the next keystroke replaces the old address.
        emailInput.selectAll()
    }
}
