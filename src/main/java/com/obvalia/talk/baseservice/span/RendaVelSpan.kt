package com.obvalia.talk.baseservice.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A tappable piece of a message (a phone number or a web address) in the given colour, without
 * underline; a tap hands its type and text to the listener.
 */
class RendaVelSpan(
    private val type: SpanUtils.SpanContentType,
    private val content: String,
    private val color: Int,
    private val listener: RendaVelSpanClickListener?
) : ClickableSpan() {

    interface RendaVelSpanClickListener {
        fun onClick(widget: View?, type: SpanUtils.SpanContentType?, span: String?)
    }

    override fun onClick(widget: View) {
        listener?.onClick(widget, type, content)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
