/*
 * Shows a dialog with a caller-chosen message and button label; tapping the button closes it and
 * then calls the optional listener.
 */
package com.obvalia.intensive_reading.dialog

import android.app.Activity
import android.widget.TextView
import com.obvalia.intensive_reading.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

/**
 * A message with one button; the button closes it and tells the listener.
 */
object AppointmentMessageDlg {

    interface OnConfirm {
        fun onConfirm(confirmed: Boolean)
    }

    /**
     * Lets Java callers omit the listener and use the three-argument form.
     */
    @JvmOverloads
    fun show(activity: Activity, msg: String, buttonText: String, listener: OnConfirm? = null) {
        // The text and button views are filled through view holders keyed by their ids in the
        // shared message layout.
        RendaVelDialog(activity, R.layout.intensive_reading_dialog_message)
            .addViewHolder(object : ViewHolder<TextView>(R.id.intensive_reading_dialog_text) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.text = msg
                }
            })
            .addViewHolder(object : ViewHolder<TextView>(R.id.intensive_reading_dialog_button) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.text = buttonText
                    view.setOnClickListener {
                        // Closes first, then notifies; from this button the listener only ever
                        // receives true.
                        dialog?.dismiss(true)
                        listener?.onConfirm(true)
                    }
                }
            })
            .show()
    }
}
