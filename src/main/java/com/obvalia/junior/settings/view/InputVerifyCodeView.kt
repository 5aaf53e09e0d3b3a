/*
 * An input for a verification code, built on a FrameLayout: a text field limited to four
 * characters by default, an underline that changes color with focus, and a resend label driven by
 * a 60-second countdown. Its text watcher removes spaces and restores the caret, passing only
 * space-free text to textChanged. Callers wire the send click, call startCountdown after sending,
 * and may call finishCountdown to reset the label early; setFilters replaces the four-character
 * limit.
 */
package com.obvalia.junior.settings.view

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import cn.cydevex.ResourcesUtils
import com.obvalia.junior.R
import com.obvalia.junior.databinding.LoginViewInputVerifyCodeBinding

/**
 * 输入框带验证码View
 */
class InputVerifyCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var focusedColor = ResourcesUtils.getColor(context, R.color.line_focused)
    private var unfocusedColor = ResourcesUtils.getColor(context, R.color.line_normal)

    private val binding: LoginViewInputVerifyCodeBinding
    private var resendText : String = context.getString(R.string.resend)
    private var counting: Boolean = false

    private var focused = false
    var textChanged: OnTextChanged? = null

    private fun onFocusChanged(view: View, focus: Boolean) {
        focused = focus
        if (focused) {
            binding.viewLine.setBackgroundColor(focusedColor)
        } else {
            binding.viewLine.setBackgroundColor(unfocusedColor)
        }
    }

    init {
        binding = DataBindingUtil.inflate<LoginViewInputVerifyCodeBinding>(LayoutInflater.from(context), R.layout.login_view_input_verify_code, this, true
        )!!
        binding.etVerifyCode.setOnFocusChangeListener { view, focus ->
            onFocusChanged(view, focus)
        }

        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if(editable != null && editable.toString().contains(" ")){
                    // For example, text "12 3" with the caret at 4 has one space before it, so
                    // after the text becomes "123" the caret moves to 3, still at the end.
                    val cursor = binding.etVerifyCode.selectionEnd.coerceIn(0, editable.length)
                    val removedBeforeCursor = editable.subSequence(0, cursor).count { it == ' ' }
                    // This setText re-enters the watcher with space-free text, so the else branch
                    // notifies textChanged with the cleaned value.
                    binding.etVerifyCode.setText(editable.toString().replace(" ",""))
                    binding.etVerifyCode.setSelection(cursor - removedBeforeCursor)
                } else {
                    textChanged?.onTextChanged(editable?.toString() ?: "")
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // This is the default limit; setFilters swaps in another length by replacing the whole
        // array.
        binding.etVerifyCode.filters = arrayOf(InputFilter.LengthFilter(4))
    }

    /**
     * Ticks once a second for 60 seconds. Each tick disables the resend label and appends the
     * remaining whole seconds, so ms = 42500 shows the resend text followed by "(42)".
     */
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onFinish() {
            counting = false
            binding.tvResend.isClickable = true
            binding.tvResend.setTextColor(resources.getColor(R.color.text_resend))
            binding.tvResend.text = resendText
        }

        override fun onTick(ms: Long) {
            counting = true
            binding.tvResend.isClickable = false
            binding.tvResend.setTextColor(resources.getColor(R.color.text_countdown))
            binding.tvResend.text =  "$resendText(${ms / 1000})"
        }
    }

    fun startCountdown() {
        // Cancelling first makes a repeated call restart from the full 60 seconds.
        countDownTimer.cancel()
        countDownTimer.start()
    }

    fun finishCountdown() {
        countDownTimer.cancel()
        // cancel does not call onFinish, so it is called directly to re-enable the label and
        // restore its color and text at once.
        countDownTimer.onFinish()
    }

    fun setOnSendClickListener(clickListener: View.OnClickListener) {
        binding.tvResend.setOnClickListener(clickListener)
    }

    /**
     * Once a code has been sent, the cursor moves to the code field.
     */
    fun onCodeSent() {
        binding.etVerifyCode.requestFocus()
    }

    fun clear() {
        binding.etVerifyCode.setText("")
    }

    fun getVerifyCode(): String {
        return binding.etVerifyCode.text.toString().trim()
    }

    /**
     * Replaces the whole filter array, including the default four-character limit.
     */
    fun setFilters(length: Int) {
        binding.etVerifyCode.filters = arrayOf(InputFilter.LengthFilter(length))
    }
}
