package com.rendavel.junior.view

import android.os.Handler
import android.os.Message
import com.rendavel.home.junior.view.RefundView
import java.lang.ref.WeakReference

/**
 * Holds the view weakly so queued messages do not keep RefundView alive.
 */
internal class CountDownSecondHandler(refundView: RefundView) : Handler() {
    private val refundView: WeakReference<RefundView> = WeakReference<RefundView>(refundView)

    override fun handleMessage(msg: Message) {
        val view: RefundView? = refundView.get()
        // Messages arriving after the view is collected are dropped.
        if (view != null) {
            val position: Int = msg.arg1
            // arg1 carries the position; "text" falls back to empty when the bundle lacks it.
            val text: String = msg.getData()?.getString("text") ?: ""
            view.countDown(position, text)
        }
    }
}
