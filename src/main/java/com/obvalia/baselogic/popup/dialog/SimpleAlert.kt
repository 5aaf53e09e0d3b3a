/*
 * Builds a one-off alert dialog from a Builder and reports at most one outcome to the listener.
 * Builder.show creates the SimpleAlert and shows it at once. The view holders fill in the title,
 * message and buttons when their views are bound. The dismiss listener and the reported flag
 * together decide which status is sent.
 */
package com.obvalia.baselogic.popup.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import cn.cydevex.ResourcesUtils
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * Alert with a title, a message and up to two buttons. The listener gets kConfirm or kCancel for
 * the buttons, and kClose when the dialog is closed any other way (back or an outside tap).
 */
class SimpleAlert private constructor(private val builder: Builder) {

    enum class SimpleAlertStatus {
        kConfirm,
        kCancel,
        kClose
    }

    fun interface OnSimpleAlert {
        fun onAction(status: SimpleAlertStatus)
    }

    /**
     * Set by the first report. Later calls, such as the dismiss callback after a button click, are
     * dropped.
     */
    private var reported = false

    private fun report(status: SimpleAlertStatus) {
        // Each alert reports once: the button that closed it, or kClose.
        if (!reported) {
            reported = true
            builder.listener?.onAction(status)
        }
    }

    private fun bindText(dialog: RendaVelDialog?, id: Int, text: CharSequence?) {
        // A null or empty text hides the view, so an alert without a title shows only the message.
        // A view the layout lacks is skipped.
        val view = dialog?.findViewById<TextView>(id) ?: return
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun show() {
        val activity = builder.activity
        // Uses the simple_alert layout, which supplies the tv_title, tv_content, tv_confirm and
        // tv_cancel views that the holders look up.
        val dialog = object : RendaVelDialog(activity, R.layout.simple_alert) {}
        // Runs after a button has reported, so only other closes give kClose.
        dialog.setOnByDialogDismissListener { report(SimpleAlertStatus.kClose) }
        dialog.addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tv_confirm) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // The title and message are bound from inside the confirm button's holder, so they
                // are set when that view is bound.
                bindText(dialog, R.id.tv_title, builder.title)
                bindText(dialog, R.id.tv_content, builder.message)
                // Without a text of its own, each button falls back to the platform's OK or Cancel
                // string.
                view.text = builder.confirmText ?: activity.getString(android.R.string.ok)
                // A value of 0 means no colour was chosen, so the layout's colour stays.
                if (builder.confirmTextColor != 0) {
                    view.setTextColor(ResourcesUtils.getColor(activity, builder.confirmTextColor))
                }
                view.setOnClickListener {
                    // Reporting before dismissing sets the flag before the dialog closes, so the
                    // dismiss listener's kClose is dropped.
                    report(SimpleAlertStatus.kConfirm)
                    dialog?.dismiss(true)
                }
            }
        }).addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tv_cancel) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = builder.cancelText ?: activity.getString(android.R.string.cancel)
                // With showCancel false the button is gone, but the alert can still close by other
                // means and report kClose.
                view.visibility = if (builder.showCancel) View.VISIBLE else View.GONE
                view.setOnClickListener {
                    report(SimpleAlertStatus.kCancel)
                    dialog?.dismiss(false)
                }
            }
        }).setWindowBackgroundP(0.6f)
            .setCancelAble(builder.cancelable)
            .setCancelableOutSide(builder.canceledOnTouchOutside)
            .show()
    }

    /**
     * Holds all the settings. The fields are internal so that SimpleAlert reads them directly, and
     * each setter returns the builder for chaining.
     */
    class Builder(internal val activity: Activity) {
        internal var title: CharSequence? = null
        internal var message: CharSequence? = null
        internal var confirmText: CharSequence? = null
        internal var cancelText: CharSequence? = null
        internal var showCancel = true
        internal var cancelable = true
        internal var canceledOnTouchOutside = false
        @ColorRes
        internal var confirmTextColor = 0
        internal var listener: OnSimpleAlert? = null

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setConfirmText(text: CharSequence?) = apply { confirmText = text }

        fun setCancelText(text: CharSequence?) = apply { cancelText = text }

        fun setShowCancel(show: Boolean) = apply { showCancel = show }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }

        fun setConfirmTextColor(@ColorRes color: Int) = apply { confirmTextColor = color }

        fun setOnActionListener(listener: OnSimpleAlert?) = apply { this.listener = listener }

        /**
         * Each call makes and shows a new alert with its own reported flag, so calling it twice
         * shows two dialogs.
         */
        fun show(): SimpleAlert {
            val alert = SimpleAlert(this)
            alert.show()
            return alert
        }
    }
}
