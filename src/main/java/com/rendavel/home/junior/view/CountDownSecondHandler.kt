/*
 * Passes each message to a RefundView's countDown, using arg1 as the start value and the "text"
 * string from the message data, or an empty string if it is missing. The view is held weakly, so
 * messages that arrive after the view is collected are dropped.
 */
package com.rendavel.home.junior.view

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

internal class CountDownSecondHandler(refundView: RefundView) : Handler() {

    private val refundViewRef = WeakReference(refundView)

    override fun handleMessage(msg: Message) {
        val view = refundViewRef.get()
        if (view != null) {
            val start = msg.arg1
            val format = msg.data?.getString("text") ?: ""
            view.countDown(start, format)
        }
    }
}
