/*
 * Shows a two-button confirmation dialog with a message and an optional checkbox, and reports the
 * choice through the callback l. Each view holder fills one view of the layout, and the checkbox
 * holder keeps its view in a local variable so the button click handlers, which run later, can
 * read the live check state. Either button dismisses the dialog and then calls l with true for the
 * positive button or false for the negative one.
 */
package com.obvalia.base.appointment.dialog

import android.app.Activity
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.obvalia.base.appointment.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class MakeAppointmentDlg {
    companion object {

        /**
         * Java callers get overloads that drop defaulted parameters from the right while keeping
         * message, activity and l. With the default empty text, no checkbox is shown.
         */
        @JvmOverloads
        fun showDlg(
            message: CharSequence,
            activity: Activity,
            @ColorRes positiveColor: Int = R.color.base_appointment_dialog_positive,
            @ColorRes negativeColor: Int = R.color.base_appointment_dialog_negative,
            @StringRes positiveText: Int = R.string.base_appointment_confirm,
            @StringRes negativeText: Int = R.string.base_appointment_cancel,
            checked: Boolean = false,
            lockCheck: Boolean = false,
            text: CharSequence = "",
            l: (result: Boolean, checkState: Boolean) -> Unit
        ) {
            // Stays null if the checkbox holder never runs, and both buttons then report the check
            // state as false.
            var checkBox: CheckBox? = null

            object :
                RendaVelDialog(activity, R.layout.base_appointment_dialog_make_appointment) {

            }
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.R) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.text = message
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<CheckBox>(R.id.i) {
                    override fun onGetView(
                        dialog: RendaVelDialog?,
                        view: CheckBox
                    ) {
                        checkBox = view
                        view?.visibility = View.GONE
                        view?.movementMethod = LinkMovementMethod.getInstance()
                        // With empty text the box stays GONE and checked is not applied, so the
                        // reported state is whatever the view already holds.
                        if (!TextUtils.isEmpty(text)) {
                            view?.isChecked = checked
                            // Setting checked inside the listener undoes each toggle, and because
                            // the value then already matches, the listener does not fire again.
                            if (lockCheck) {
                                // keep the check state fixed to the initial value
                                view?.setOnCheckedChangeListener { buttonView, isChecked ->
                                    view.isChecked = checked
                                }
                            }
                            view?.text = text
                            view?.visibility = View.VISIBLE
                        }
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.b) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.text = activity.getString(positiveText)
                        view.setTextColor(activity.resources.getColor(positiveColor))
                        view.setOnClickListener {
                            dialog?.dismiss(true)
                            // Dismiss runs before l, and the second argument is read at click
                            // time, so a box the user ticked reports true.
                            l(true, checkBox?.isChecked ?: false)
                        }
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.a) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.text = activity.getString(negativeText)
                        view.setTextColor(activity.resources.getColor(negativeColor))
                        view.setOnClickListener {
                            dialog?.dismiss(true)
                            l(false, checkBox?.isChecked ?: false)
                        }
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<FrameLayout>(R.id.o) {
                    override fun onGetView(dialog: RendaVelDialog?, view: FrameLayout) {
                        // This handler only dismisses and never calls l, so closing the dialog
                        // here gives the caller no result.
                        view?.setOnClickListener { dialog?.dismiss(true) }
                    }
                })
                .setCancelableOutSide(true)
                .setCancelAble(true)
                .show()
        }
    }
}
