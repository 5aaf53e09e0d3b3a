/*
 * Shows the date seven days after dlg.startStamp, which it treats as seconds.
 */
package cn.obvalia.junior.appointment.studyplan.widget

import android.widget.TextView
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.utils.TimeUtil

class StartDateViewHolder protected constructor() : RendaVelDialog.Companion.ViewHolder<TextView>(0) {
    @JvmField
    var dlg: AppointmentStudyPlanDlg? = null

    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
        // 604,800,000 ms is one week and fits in an Int. For example, a startStamp of 1,000 s
        // gives 1,000,000 + 604,800,000 = 605,800,000 ms.
        val timestamp = 7 * 24 * 3600 * 1000
        val startTimeSegment = dlg!!.startStamp.times(1000) + timestamp
        view.text = TimeUtil.format(startTimeSegment, "（yyyy.MM.dd开始）")
    }
}
