/*
 * Makes a TextView close the dialog on click through dismiss(true), without reading the option
 * flags or calling any callback; with a null dialog the click does nothing.
 */
package cn.obvalia.junior.appointment.dialog

import android.view.View
import android.widget.TextView
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

class CancelAutoAppointmentDlgDismissHolder protected constructor() : ViewHolder<TextView>(0) {

    private fun onDismissClick(dialog: RendaVelDialog?, view: View?) {
        dialog?.dismiss(true)
    }

    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
        view.setOnClickListener {
            onDismissClick(dialog, it)
        }
    }

}
