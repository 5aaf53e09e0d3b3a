/*
 * Sets the dialog title from string resources chosen by the cancelType of dlg, resolved through
 * activity; both lateinit fields must be set before onGetView runs.
 */
package cn.obvalia.junior.appointment.dialog

import android.app.Activity
import android.widget.TextView
import cn.obvalia.junior.appointment.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

class CancelAutoAppointmentDlgTitleHolder protected constructor() : ViewHolder<TextView>(0) {
    lateinit var dlg: CancelAutoAppointmentDlg
    lateinit var activity: Activity

    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
        // Tips and any unmatched value, including normal and the default 0, share R.string.cancel_auto_title_tips; only
        // cancelAllTips and success get their own titles.
        view.text = when (dlg.cancelType) {
            CancelAutoAppointmentDlg.CancelAutoType.cancelAllTips -> activity.getString(R.string.cancel_auto_title_all)
            // Gives the same string as the else branch, so removing it would not change the title
            // for tips.
            CancelAutoAppointmentDlg.CancelAutoType.tips -> activity.getString(R.string.cancel_auto_title_tips)
            CancelAutoAppointmentDlg.CancelAutoType.success -> activity.getString(R.string.cancel_auto_title_success)
            else -> activity.getString(R.string.cancel_auto_title_tips)
        }
    }

}
