/*
 * Shows the trial-lesson reservation dialog and reports the user's choice through
 * alertDlgClicked(receive, openPlanReview). Each view holder attaches a click action to one view
 * of the layout. A dismissal that still has the dismiss listener set reports (false, false). The
 * J3 and c3 handlers instead dismiss, clear that listener and then report (true, false) or (true,
 * true).
 */
package com.obvalia.course.dialog

import android.app.Activity
import android.view.View
import com.obvalia.course.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import com.obvalia.utils.dialog.IDialog

/**
 * 试听课预约弹框
 */
class FreeTrialReserveDialog(
    activity: Activity,
    alertDlgClicked: (receive: Boolean, openPlanReview: Boolean) -> Unit
) : RendaVelDialog(activity, R.layout.course_dialog_free_trial_reserve) {

    init {
        setCancelableOutSide(true)
        setCancelAble(true)
        setOnByDialogDismissListener {
            notifyDismissed(alertDlgClicked, it)
        }

        addViewHolder(object : ViewHolder<View>(R.id.b) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    // Closes the dialog and leaves the dismiss listener in place, so this path
                    // ends in the no-choice report.
                    dismiss(true)
                }
            }
        })
        addViewHolder(object : ViewHolder<View>(R.id.a) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener(null)//点空处不消失
            }
        })
        addViewHolder(object : ViewHolder<View>(R.id.J3) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    dismiss(true)
                    // After the listener is cleared, no later dismissal of this dialog reports
                    // (false, false).
                    setOnByDialogDismissListener(null)
                    alertDlgClicked(true, false)
                }
            }
        })
        addViewHolder(object : ViewHolder<View>(R.id.c3) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    dismiss(true)
                    // Same sequence as the J3 handler; only openPlanReview differs, being true
                    // here.
                    setOnByDialogDismissListener(null)
                    alertDlgClicked(true, true)
                }
            }
        })
    }

    companion object {

        private fun notifyDismissed(
            alertDlgClicked: (receive: Boolean, openPlanReview: Boolean) -> Unit, dialog: IDialog
        ) {
            // The dialog argument is not read, so every listener-driven dismissal maps to the same
            // no-choice result.
            alertDlgClicked(false, false)
        }
    }
}
