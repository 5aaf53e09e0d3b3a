/*
 * Builds a dialog from the approach-confirm layout and fills the image under t0 with the teacher's
 * round avatar and the text under e0 with timeText. It wires c to close the dialog, and d to close
 * it and then run onConfirm. Each view holder is registered by id before show, and its onGetView
 * receives the dialog along with the view.
 */
package com.obvalia.base.appointment.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.base.appointment.R
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

/**
 * Asks once more before booking a lesson that starts soon: shows the teacher and the lesson time,
 * and runs the booking only on confirm.
 */
class AppontmentApproachConfirmDlg {

    fun showConfirm(activity: Activity, teacher: MemberInfo?, timeText: String, onConfirm: () -> Unit) {
        RendaVelDialog(activity, R.layout.appointment_dialog_fix_approach_confirm)
            .addViewHolder(object : ViewHolder<ImageView>(R.id.t0) {
                override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                    // A null teacher passes a null URL to the loader, together with
                    // default_avatar.
                    ImageLoaderImpl.getInstance().displayCircleImage(teacher?.avatarUrl(), view, R.drawable.default_avatar)
                }
            })
            .addViewHolder(object : ViewHolder<TextView>(R.id.e0) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.text = timeText
                }
            })
            .addViewHolder(object : ViewHolder<TextView>(R.id.c) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.setOnClickListener { dialog?.dismiss(true) }
                }
            })
            .addViewHolder(object : ViewHolder<TextView>(R.id.d) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    // Dismissing first means the dialog is already closing when the booking
                    // starts. If dialog is null, only the dismiss is skipped and onConfirm still
                    // runs.
                    view.setOnClickListener {
                        dialog?.dismiss(true)
                        onConfirm()
                    }
                }
            })
            .show()
    }
}
