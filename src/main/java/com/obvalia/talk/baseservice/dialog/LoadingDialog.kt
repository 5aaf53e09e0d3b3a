/*
 * Wraps a dialog that has a message label and an animated image, so callers can change the message
 * text or dismiss the dialog.
 */
package com.obvalia.talk.baseservice.dialog

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obvalia.utils.LogEx

class LoadingDialog {
    private var dialog: Dialog? = null
    private var messageView: TextView? = null
    private var imageView: ImageView? = null

    /**
     * Stops the image animation before dismissing, and skips each step whose view or dialog is
     * null.
     */
    fun dismiss() {
        imageView?.clearAnimation()
        if (null != dialog) {
            dialog!!.dismiss()
        }
    }

    fun setMessage(message: String?) {
        LogEx.logDebug("======message = $message")
        // A null or empty message hides the label instead of showing a blank line.
        if (TextUtils.isEmpty(message)) {
            messageView?.visibility = View.GONE
        } else {
            messageView?.visibility = View.VISIBLE
            messageView?.text = message
        }
    }
}
