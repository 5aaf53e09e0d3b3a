/*
 * Builds and shows a two-button confirmation dialog from the layout
 * base_appointment_dialog_confirm, chaining one view holder per view id and then calling show().
 * The view with id q0 receives the text s. The view with id c only dismisses the dialog. The view
 * with id d runs clickListener and then dismisses. The context must be an Activity, because a null
 * or non-Activity context makes the cast throw before anything is shown.
 */
package com.obvalia.base.appointment.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.obvalia.base.appointment.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class AppointmentConfirmDlg {

    companion object {
        fun show(
            context: Context?,
            s: String?,
            clickListener: () -> Unit
        ) {
            // The anonymous subclass is built, given its holders through chained addViewHolder
            // calls, and shown in one expression, so the caller never holds a reference to it.
            object :
                RendaVelDialog(context as Activity, R.layout.base_appointment_dialog_confirm){
            }
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.q0) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.text = s
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.c){
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        // The dialog is dismissed without running clickListener, so the caller
                        // gets no callback for this button.
                        view.setOnClickListener(){ dismissOnClick(dialog, it) }
                    }
                    private fun dismissOnClick(dialog: RendaVelDialog?, view: View) {
                        dialog?.dismiss(true)
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.d){
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.setOnClickListener() { invokeAndDismiss(clickListener, dialog, it) }
                    }
                    private fun invokeAndDismiss(clickListener: () -> Unit, dialog: RendaVelDialog?, view: View) {
                        // The listener runs first, while the dialog is still showing, and only
                        // then is the dialog dismissed.
                        clickListener.invoke()
                        dialog?.dismiss(true)
                    }
                })
                .show()
        }
    }
}
