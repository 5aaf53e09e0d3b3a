/*
 * Mirror of the first radio holder for the second option: it writes checked2, reads checked1, and
 * recomputes the same D2 hint rule after each click.
 */
package cn.obvalia.junior.appointment.dialog

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import cn.obvalia.junior.appointment.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import kotlin.jvm.internal.Ref

class CancelAutoAppointmentDlgRadio2Holder protected constructor() : ViewHolder<RadioButton>(0) {
    lateinit var outerDlg: CancelAutoAppointmentDlg
    lateinit var checked2: Ref.BooleanRef
    lateinit var checked1: Ref.BooleanRef

    // Toggles the second option; the hint D2 shows only for tips while any option is checked
    private fun toggleOption(radio: RadioButton, checked2: Ref.BooleanRef, dialog: RendaVelDialog?, outerDlg: CancelAutoAppointmentDlg, checked1: Ref.BooleanRef, view: View?) {
        // Each click inverts checked2 and sets the button to match; with cancelType tips and
        // checked1 already true, D2 stays visible even after this option is cleared.
        radio.isChecked = !checked2.element
        checked2.element = radio.isChecked
        dialog?.findViewById<TextView>(R.id.D2)?.visibility =
                if (outerDlg.cancelType == CancelAutoAppointmentDlg.CancelAutoType.tips
                        && (checked1.element || checked2.element)) View.VISIBLE else View.GONE
    }

    override fun onGetView(dialog: RendaVelDialog?, view: RadioButton) {
        // Bind time copies the button state into checked2, so the shared flag is right before any
        // click.
        checked2.element = view.isChecked
        view.setOnClickListener {
            toggleOption(view, checked2, dialog, outerDlg, checked1, it)
        }
    }
}
