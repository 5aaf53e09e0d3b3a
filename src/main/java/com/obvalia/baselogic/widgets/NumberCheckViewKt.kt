/*
 * Creates a _TextWatcher with the given coroutine context (Main by default), runs the init block
 * with it as receiver, then attaches it to the TextView.
 */
@file:JvmName("NumberCheckViewKt")

package com.obvalia.baselogic.widgets

import android.widget.TextView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

fun TextView.addTextWatcher(
    context: CoroutineContext = Dispatchers.Main,
    init: _TextWatcher.() -> Unit
) {
    val textWatchImpl = _TextWatcher(context)
    textWatchImpl.init()
    addTextChangedListener(textWatchImpl)
}
