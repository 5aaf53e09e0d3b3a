/*
 * Shows the weekday and time one week after dlg.startStamp, which it treats as seconds. Adding
 * whole days keeps the weekday, so the weekday shown is the start slot's own.
 */
package cn.obvalia.junior.appointment.studyplan.widget

import android.widget.TextView
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.utils.TimeUtil

/**
 * 每周X
 */
class WeeklyTimeViewHolder protected constructor() : RendaVelDialog.Companion.ViewHolder<TextView>(0) {

    @JvmField
    var dlg: AppointmentStudyPlanDlg? = null

    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
        val timestamp = 7 * 24 * 3600 * 1000
        val startTimeSegment = dlg!!.startStamp.times(1000) + timestamp
        view.text = TimeUtil.format(startTimeSegment, "每E HH:mm")
    }
}
