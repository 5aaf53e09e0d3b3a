/*
 * Shows a one-button dialog with the given message; the button, labelled with the got-it string,
 * only closes it.
 */
package com.obvalia.intensive_reading.dialog

import android.app.Activity
import android.widget.TextView
import com.obvalia.intensive_reading.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

/**
 * A notice about booking shown when the picture-book home page opens.
 */
object AppointmentTipsDlg {

    /**
     * Needs an Activity directly; unlike the lesson intro dialog, it does not check the context.
     */
    fun show(activity: Activity, msg: String?) {
        RendaVelDialog(activity, R.layout.intensive_reading_dialog_message)
            .addViewHolder(object : ViewHolder<TextView>(R.id.intensive_reading_dialog_text) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    // A null message leaves the text view empty, since TextView shows null as no
                    // text.
                    view.text = msg
                }
            })
            .addViewHolder(object : ViewHolder<TextView>(R.id.intensive_reading_dialog_button) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.setText(R.string.intensive_reading_got_it)
                    view.setOnClickListener { dialog?.dismiss(true) }
                }
            })
            .show()
    }
}
