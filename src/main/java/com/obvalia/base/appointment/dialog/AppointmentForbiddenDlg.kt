/*
 * Shows a notice dialog whose message highlights one phrase in a color, and whose button runs a
 * callback only when a checkbox is ticked. Both views are bound by view holders registered in
 * init, each filling or wiring one view id of the inflated layout. The button always dismisses the
 * dialog afterward, whether or not the callback ran.
 */
package com.obvalia.base.appointment.dialog

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.obvalia.base.appointment.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

class AppointmentForbiddenDlg constructor(
    activity: Activity,
    content: String,
    colorTextItem: String,
    color: String = "#FF5532",
    clickListener: () -> Unit
) : RendaVelDialog(activity, R.layout.appointment_dialog_forbidden_appointment) {

    init {
        addViewHolder(object : ViewHolder<TextView>(R.id.h0) {
            // replace ignores case, so "VIP" in content matches colorTextItem "vip", but the
            // inserted tag carries colorTextItem's own casing; content is parsed as HTML, so any
            // markup in it is rendered too.
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // Wrap every occurrence of colorTextItem in a colored font tag
                view.text = Html.fromHtml(
                    content.replace(
                        colorTextItem,
                        "<font color='$color'>$colorTextItem</font>", true
                    )
                )
            }
        })
        addViewHolder(object : ViewHolder<View>(R.id.d) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    // The listener only runs when the checkbox is ticked
                    if (dialog?.findViewById<CheckBox>(R.id.M)?.isChecked == true) {
                        clickListener.invoke()
                    }
                    // Runs on every click, so an unticked box closes the dialog without invoking
                    // clickListener.
                    this@AppointmentForbiddenDlg.dismiss(false)
                }
            }
        })
    }
}
