/*
 * Shows a one-button dialog whose text is the given lines joined with line breaks; the button
 * closes it.
 */
package com.obvalia.intensive_reading.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.obvalia.intensive_reading.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

/**
 * The introduction of a picture-book lesson: each of the given lines that is not empty, in order.
 */
object AppointmentLessonIntroDlg {

    fun show(context: Context?, vararg lines: String?) {
        // Without an Activity, including a null context, nothing is shown.
        val activity = context as? Activity ?: return
        // Null and empty lines are dropped: ("A", null, "", "B") gives "A" and "B" on two lines;
        // if every line is dropped, the dialog still opens with empty text.
        val text = lines.filter { !it.isNullOrEmpty() }.joinToString("\n")
        RendaVelDialog(activity, R.layout.intensive_reading_dialog_message)
            .addViewHolder(object : ViewHolder<TextView>(R.id.intensive_reading_dialog_text) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.text = text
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
