/*
 * Shows the dialog teacher's display name. dlg and teacherInfo must be set before binding, or the
 * call throws.
 */
package cn.obvalia.junior.appointment.studyplan.widget

import android.widget.TextView
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * 老师名称
 */
class TeacherNameViewHolder protected constructor() : RendaVelDialog.Companion.ViewHolder<TextView>(0) {
    @JvmField
    var dlg: AppointmentStudyPlanDlg? = null

    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
        view.text = dlg!!.teacherInfo.displayName()
    }
}
