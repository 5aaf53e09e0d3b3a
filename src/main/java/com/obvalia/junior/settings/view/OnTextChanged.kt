/*
 * Callback through which the input views pass their text after each space-free edit.
 */
package com.obvalia.junior.settings.view

/**
 * textChanged
 */
interface OnTextChanged {
    fun onTextChanged(text: String?)
}
