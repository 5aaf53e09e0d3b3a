/*
 * Adapts Android TextWatcher callbacks to suspend lambdas. Each override reads its listener field,
 * returns at once if it is null, and otherwise launches a coroutine in GlobalScope on the context
 * given to the constructor, passing the callback's arguments through unchanged.
 */
package com.obvalia.baselogic.widgets

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * 对TextWatcher进行协程化
 */
class _TextWatcher(
        private val context: CoroutineContext
) : TextWatcher {
    private var beforeTextChangedListener: (suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit)? =
            null
    private var onTextChangedListener: (suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit)? =
            null
    private var afterTextChangedListener: (suspend CoroutineScope.(Editable?) -> Unit)? = null

    fun setOnTextChangedListener(listener: (suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit)) {
        onTextChangedListener = listener
    }

    override fun afterTextChanged(s: Editable?) {
        // Copying the field to a local lets the launched coroutine run the listener that was set
        // when the callback fired.
        val listener = afterTextChangedListener ?: return
        // Launching does not block the text callback, so the Editable may have changed again
        // before the listener reads it.
        GlobalScope.launch(context) {
            listener.invoke(this, s)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        val listener = beforeTextChangedListener ?: return
        GlobalScope.launch(context) {
            listener.invoke(this, s, start, count, after)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val listener = onTextChangedListener ?: return
        GlobalScope.launch(context) {
            listener.invoke(this, s, start, before, count)
        }
    }
}
