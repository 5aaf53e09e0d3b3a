/*
 * Shows a result dialog with a title, two lines of content and three clickable views, each of
 * which reports a Boolean to function and then dismisses the dialog. The views with ids C and c
 * report false, and the view with id d reports true. When isFinished is false, view c gets a fixed
 * label in place of its layout text and view d is hidden, so only false can be reported. The
 * context must be an Activity, or the cast throws.
 */
package com.obvalia.base.appointment.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obvalia.base.appointment.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class AppointmentSuccessDlg {
    companion object {
        fun show(activity: Context,
            title: String,
            content1: String,
            content2: String,
            isFinished: Boolean,
            function: (Boolean) -> Unit
        ) {
            object :
                RendaVelDialog(activity as Activity, R.layout.base_appointment_dialog_success){
            }
            .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.I0) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.text = title
                }
            })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.p0) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.text = content1
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.q0) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.text = content2
                    }
                })
                .addViewHolder(object :RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.C){
                    override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                        view.setOnClickListener(){ invokeAndDismiss(function, dialog, it) }

                    }
                    private fun invokeAndDismiss(function: (Boolean) -> Unit, dialog: RendaVelDialog?, view: View) {
                        // The callback runs before the dismiss, so it sees the dialog while it is
                        // still showing.
                        function(false)
                        dialog?.dismiss(true)
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.c){
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.setOnClickListener(){ invokeAndDismiss(function, dialog, it) }
                        // When isFinished is true, the label defined in the layout is kept.
                        if (!isFinished) {
                            view.text = "完成预约"
                        }
                    }
                    private fun invokeAndDismiss(function: (Boolean) -> Unit, dialog: RendaVelDialog?, view: View) {
                        function(false)
                        dialog?.dismiss(true)
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.d){
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        // The listener is attached even if the view is hidden below. A GONE view
                        // cannot be clicked, so in that case it never fires.
                        view.setOnClickListener(){ invokeAndDismiss(function, dialog, it) }
                        if (!isFinished) {
                            view.visibility = View.GONE
                        }
                    }
                    private fun invokeAndDismiss(function: (Boolean) -> Unit, dialog: RendaVelDialog?, view: View) {
                        // This is the only path that passes true, and it can be reached only when
                        // isFinished is true.
                        function(true)
                        dialog?.dismiss(true)
                    }
                })
                .show()
        }
    }
}
