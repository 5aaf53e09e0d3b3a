/*
 * An input for a picture code: a FrameLayout that inflates a layout holding a text field, an
 * underline view and an image. Focus on the field switches the underline between two colors. A
 * text watcher strips spaces and keeps the caret in place, so only space-free text reaches
 * textChanged. Callers load the code image by URL, attach a click listener to the image, and read
 * the trimmed code.
 */
package com.obvalia.junior.settings.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.junior.R
import com.obvalia.junior.databinding.LoginViewInputPictureCodeBinding

/**
 * 输入框图片验证码View
 */
class InputPictureCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var focusedColor = ResourcesUtils.getColor(context, R.color.line_focused)
    private var unfocusedColor = ResourcesUtils.getColor(context, R.color.line_normal)

    private val binding: LoginViewInputPictureCodeBinding

    private var focused = false
    /**
     * Receives the field text after each edit that leaves no spaces; while null, edits notify
     * nobody.
     */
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
        binding = DataBindingUtil.inflate<LoginViewInputPictureCodeBinding>(LayoutInflater.from(context), R.layout.login_view_input_picture_code, this, true)!!
        binding.etPictureCode.setOnFocusChangeListener { view, focus ->
            onFocusChanged(view, focus)
        }

        binding.etPictureCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if(editable != null && editable.toString().contains(" ")){
                    // The caret moves back by the spaces removed before it. For example, text "a b
                    // c" with the caret at 3 (after "b") has one space before the caret, so after
                    // the text becomes "abc" the caret goes to 2, still after "b"; coerceIn keeps
                    // the substring bounds valid.
                    val cursor = binding.etPictureCode.selectionEnd.coerceIn(0, editable.length)
                    val removedBeforeCursor = editable.subSequence(0, cursor).count { it == ' ' }
                    // setText re-enters this watcher with space-free text, so the else branch
                    // delivers the cleaned text; the spaced text is never passed to the callback.
                    binding.etPictureCode.setText(editable.toString().replace(" ",""))
                    binding.etPictureCode.setSelection(cursor - removedBeforeCursor)
                } else {
                    textChanged?.onTextChanged(editable?.toString() ?: "")
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    fun setOnPictureCodeImageClickListener(listener: OnClickListener) {
        binding.ivPictureCode.setOnClickListener(listener)
    }


    fun clear() {
        binding.etPictureCode.setText("")
    }

    fun getPictureCode(): String {
        return binding.etPictureCode.text.toString().trim()
    }

    fun setPictureCodeImage(url : String?) {
        ImageLoaderImpl.getInstance().displayImage(url, binding.ivPictureCode)
    }
}
