/*
 * Lays out a "+code" label, a borderless phone field and an arrow that is gone until
 * enableDropDown. The code is stored without its plus and redrawn with one by setCountryCode. Each
 * arrow click flips dropDownOpen, swaps the arrow and calls the matching DropdownActionListener
 * method, while resetDropDown closes it silently, so the caller keeps the two in step. Edits
 * report only whether the field is empty.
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

/**
 * Phone number input: the country code ("+86") before the number and, once saved accounts exist,
 * a drop-down arrow that opens the list of saved numbers.
 */
class InputPhoneNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Told after every edit of the number; isEmpty is true when no number is left.
     */
    fun interface PhoneChangeListener {
        fun onPhoneChange(isEmpty: Boolean)
    }

    interface DropdownActionListener {
        fun onDropDownOpen()
        fun onDropDownClose()
    }

    private val countryCodeView = TextView(context)
    private val phoneInput = EditText(context)
    private val dropDownView = TextView(context)
    private var countryCode = "86"
    private var dropDownOpen = false
    private var phoneChangeListener: PhoneChangeListener? = null
    private var dropdownActionListener: DropdownActionListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        countryCodeView.text = "+$countryCode"
        phoneInput.inputType = InputType.TYPE_CLASS_PHONE
        phoneInput.background = null
        dropDownView.text = "▼"
        dropDownView.visibility = GONE
        addView(countryCodeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(phoneInput, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(dropDownView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Emptiness is judged on the untrimmed text, so a field holding only spaces
                // reports false while getPhoneNumber returns "".
                phoneChangeListener?.onPhoneChange(s.isNullOrEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        dropDownView.setOnClickListener {
            // From closed, a click opens: the arrow turns to ▲ and onDropDownOpen runs; the next
            // click closes and calls onDropDownClose.
            dropDownOpen = !dropDownOpen
            dropDownView.text = if (dropDownOpen) "▲" else "▼"
            if (dropDownOpen) dropdownActionListener?.onDropDownOpen() else dropdownActionListener?.onDropDownClose()
        }
    }

    fun getCountryCode(): String = countryCode

    fun setCountryCode(code: String?) {
        // Null or empty leaves the current code; "+1" and "1" both store "1" and show "+1", and
        // only one leading plus is removed.
        if (code.isNullOrEmpty()) return
        countryCode = code.removePrefix("+")
        countryCodeView.text = "+$countryCode"
    }

    fun getPhoneNumber(): String = phoneInput.text.toString().trim()

    /**
     * Null clears the field; either way the change listener fires and the cursor ends after the
     * last digit.
     */
    fun setPhoneNumber(phone: String?) {
        phoneInput.setText(phone ?: "")
        phoneInput.setSelection(phoneInput.text.length)
    }

    fun setHint(hint: String?) {
        phoneInput.hint = hint
    }

    fun setInputColors(textColor: Int, hintColor: Int) {
        countryCodeView.setTextColor(textColor)
        phoneInput.setTextColor(textColor)
        phoneInput.setHintTextColor(hintColor)
    }

    fun setPhoneChangeListener(listener: PhoneChangeListener?) {
        phoneChangeListener = listener
    }

    fun setDropDownActionListener(listener: DropdownActionListener?) {
        dropdownActionListener = listener
    }

    fun enableDropDown() {
        dropDownView.visibility = VISIBLE
    }

    fun disableDropDown() {
        // Hiding keeps dropDownOpen as it was, so a later enableDropDown shows the old arrow state
        // unless resetDropDown runs.
        dropDownView.visibility = GONE
    }

    /**
     * Back to the closed arrow, e.g. when the list was dismissed.
     */
    fun resetDropDown() {
        // Calls neither listener method.
        dropDownOpen = false
        dropDownView.text = "▼"
    }

    /**
     * Focus requests on the row go to the number field, and its answer is returned.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: android.graphics.Rect?): Boolean {
        return phoneInput.requestFocus(direction, previouslyFocusedRect)
    }
}
