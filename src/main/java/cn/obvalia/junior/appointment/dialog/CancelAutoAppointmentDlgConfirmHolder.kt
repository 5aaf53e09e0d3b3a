/*
 * Makes a TextView confirm the dialog: a click dismisses it and then hands the current values of
 * the two shared option flags to affirm. checked1 and checked2 are Ref.BooleanRef objects that the
 * radio holders write, so affirm sees their state at click time, not at bind time.
 */
package cn.obvalia.junior.appointment.dialog

import android.view.View
import android.widget.TextView
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import kotlin.jvm.internal.Ref

class CancelAutoAppointmentDlgConfirmHolder protected constructor() : ViewHolder<TextView>(0) {
    lateinit var affirm: (Boolean, Boolean) -> Unit
    lateinit var checked1: Ref.BooleanRef
    lateinit var checked2: Ref.BooleanRef

    private fun onConfirmClick(dialog: RendaVelDialog?, affirm: (Boolean, Boolean) -> Unit, checked1: Ref.BooleanRef, checked2: Ref.BooleanRef, view: View?) {
        // Dismissal comes first, so affirm always runs with the dialog already closing; a null
        // dialog skips it and affirm still runs.
        dialog?.dismiss(true)
        affirm.invoke(checked1.element, checked2.element)
    }

    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
        view.setOnClickListener {
            onConfirmClick(dialog, affirm, checked1, checked2, it)
        }
    }
}
