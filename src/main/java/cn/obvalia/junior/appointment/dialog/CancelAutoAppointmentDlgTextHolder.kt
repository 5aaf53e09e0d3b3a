/*
 * Shows a caller-supplied message in a TextView only for the cancelAllTips variant and hides it
 * with GONE for every other cancelType.
 */
package cn.obvalia.junior.appointment.dialog

import android.view.View
import android.widget.TextView
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

class CancelAutoAppointmentDlgTextHolder protected constructor() : ViewHolder<TextView>(0) {
    lateinit var dlg: CancelAutoAppointmentDlg
    lateinit var text: String

    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
        // text is read only in this branch, so it needs to be set only when cancelType is
        // cancelAllTips.
        if (dlg.cancelType == CancelAutoAppointmentDlg.CancelAutoType.cancelAllTips) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

}
