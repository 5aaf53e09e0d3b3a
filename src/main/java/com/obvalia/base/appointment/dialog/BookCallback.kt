package com.obvalia.base.appointment.dialog

import cn.cydevex.ui.widget.XCProgressHUD
import com.obvalia.base.appointment.module.Schedule
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/**
 * Ends a booking started from the succession dialog: hides the progress HUD and tells agree
 * whether schedule was booked.
 */
class BookCallback(
    private val agree: (Boolean, Schedule) -> Unit,
    private val schedule: Schedule,
    private val dlg: AppointmentStudySuccessionDlg
) : HttpTask.Listener {

    override fun onTaskFinish(task: HttpTask) {
        XCProgressHUD.dismiss(dlg.activity)
        if (!task.result.success) {
            RendavelToastUtils.showShortToast(task.result.errorMessage())
        }
        agree(task.result.success, schedule)
    }
}
