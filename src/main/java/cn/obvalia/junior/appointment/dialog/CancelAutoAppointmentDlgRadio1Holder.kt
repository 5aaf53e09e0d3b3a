/*
 * Drives the first option button and keeps the shared checked1 flag in step with it. checked2 is
 * only read here; the second radio holder writes it, and both holders must get the same Ref
 * objects as the confirm holder.
 */
package cn.obvalia.junior.appointment.dialog

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import cn.obvalia.junior.appointment.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import kotlin.jvm.internal.Ref

class CancelAutoAppointmentDlgRadio1Holder protected constructor() : ViewHolder<RadioButton>(0) {
    lateinit var outerDlg: CancelAutoAppointmentDlg
    lateinit var checked1: Ref.BooleanRef
    lateinit var checked2: Ref.BooleanRef


    // Toggles the first option; the hint D2 shows only for tips while any option is checked
    private fun toggleOption(radio: RadioButton, checked1: Ref.BooleanRef, dialog: RendaVelDialog?, outerDlg: CancelAutoAppointmentDlg, checked2: Ref.BooleanRef, view: View?) {

        // Flips from the flag rather than from the button's own state, so each click alternates:
        // flag false checks the button, then the flag copies true.
        radio.isChecked = !checked1.element
        checked1.element = radio.isChecked
        // If D2 is not found, only the flag changes.
        dialog?.findViewById<TextView>(R.id.D2)?.visibility =
                if (outerDlg.cancelType == CancelAutoAppointmentDlg.CancelAutoType.tips
                        && (checked1.element || checked2.element)) View.VISIBLE else View.GONE
    }

    override fun onGetView(dialog: RendaVelDialog?, view: RadioButton) {
        // Seeds the flag from the button's initial state, so confirming without any click still
        // reports it.
        checked1.element = view.isChecked
        view.setOnClickListener {
            toggleOption(view, checked1, dialog, outerDlg, checked2, it)
        }
    }
}
