/*
 * Hides its TextView with GONE every time the dialog builds it, whatever the cancelType, so the
 * view takes no layout space.
 */
package cn.obvalia.junior.appointment.dialog

import android.view.View
import android.widget.TextView
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

class CancelAutoAppointmentDlgHiddenHolder protected constructor() : ViewHolder<TextView>(0) {

    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
        view.visibility = View.GONE
    }

}
