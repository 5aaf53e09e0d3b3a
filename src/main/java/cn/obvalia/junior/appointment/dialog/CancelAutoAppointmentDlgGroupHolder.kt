/*
 * Shows or hides a ConstraintLayout Group, and so every view it references, from the cancelType of
 * dlg, which must be set before onGetView runs.
 */
package cn.obvalia.junior.appointment.dialog

import android.view.View
import androidx.constraintlayout.widget.Group
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

class CancelAutoAppointmentDlgGroupHolder protected constructor() : ViewHolder<Group>(0) {
    lateinit var dlg: CancelAutoAppointmentDlg
    override fun onGetView(dialog: RendaVelDialog?, view: Group) {
       // Hidden for normal (1) and success (4); shown for tips (2), cancelAllTips (3) and any
       // other value, including the default 0.
       view.visibility = if (dlg.cancelType == CancelAutoAppointmentDlg.CancelAutoType.normal
                || dlg.cancelType == CancelAutoAppointmentDlg.CancelAutoType.success) View.GONE else View.VISIBLE
    }
}
