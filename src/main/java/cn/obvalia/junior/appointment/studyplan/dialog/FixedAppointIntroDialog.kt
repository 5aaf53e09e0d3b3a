/*
 * Shows the study plan intro layout as a RendaVelDialog. The view with id e2 is registered through
 * a view holder, and clicking it dismisses the dialog and then reports the click to the Sensors
 * tracking helper.
 */
package cn.obvalia.junior.appointment.studyplan.dialog

import android.app.Activity
import android.view.View
import cn.obvalia.junior.appointment.R
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class FixedAppointIntroDialog(activity: Activity) :
        RendaVelDialog(activity, R.layout.parent_dialog_study_plan_intro) {
    init {
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.e2) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener { v -> dismissOnClick(dialog, v) }
            }

            @SensorsDataInstrumented
            private fun dismissOnClick(dialog: RendaVelDialog?, v: View) {
                // The dialog reference is nullable. When it is null, dismissal is skipped but the
                // click is still tracked.
                dialog?.dismiss(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }
}
