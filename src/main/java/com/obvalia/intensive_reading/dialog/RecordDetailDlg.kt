/*
 * Shows a one-button message dialog over the given Activity. The text view gets a formatted string
 * made from the record's level, its lesson title and the caller's already-formatted start time.
 * The button closes the dialog.
 */
package com.obvalia.intensive_reading.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.obvalia.intensive_reading.R
import com.obvalia.intensive_reading.model.InteractivePictureBookRecordModel
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

/**
 * The details of a finished lesson: level, lesson and when it took place.
 */
object RecordDetailDlg {

    fun show(context: Context?, record: InteractivePictureBookRecordModel, startTime: String) {
        // A null context, or one that is not an Activity, returns without showing anything,
        // because the dialog is built on an Activity.
        val activity = context as? Activity ?: return
        RendaVelDialog(activity, R.layout.intensive_reading_dialog_message)
            .addViewHolder(object : ViewHolder<TextView>(R.id.intensive_reading_dialog_text) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    // The format arguments are passed in a fixed order: level, lesson title, start
                    // time. The string resource's placeholders must follow that same order.
                    view.text = activity.getString(R.string.intensive_reading_record_detail, record.level, record.lessonTitle, startTime)
                }
            })
            .addViewHolder(object : ViewHolder<TextView>(R.id.intensive_reading_dialog_button) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.setText(R.string.intensive_reading_got_it)
                    // The callback's dialog parameter is nullable, so the click listener calls
                    // dismiss through a safe call.
                    view.setOnClickListener { dialog?.dismiss(true) }
                }
            })
            .show()
    }
}
