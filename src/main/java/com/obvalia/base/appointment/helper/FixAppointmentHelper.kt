/*
 * Shows a fixed-schedule confirmation dialog, with a parent check in front of it, and reports the
 * chosen time to the caller. checkAndShowSchedule decides whether the check is needed from
 * platform support, a stored preference and a process-wide flag, then always continues through
 * showScheduleDialog. showScheduleDialog derives one timestamp from the start/end range, formats
 * it as a date and a weekday-time, and highlights both inside the localized message. Only a kRight
 * result from the alert dialog passes that timestamp to action.
 */
package com.obvalia.base.appointment.helper

import android.app.Activity
import cn.cydevex.ResourcesUtils
import com.obvalia.base.appointment.R
import com.obvalia.base.appointment.dialog.AppointmentAlertDialog
import com.obvalia.base.appointment.dialog.AppointmentAlertStatus
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.utils.SPUtil
import java.text.SimpleDateFormat

object FixAppointmentHelper {

    /**
     * Set only after a check returns 0 and never cleared here, so later calls in the same process
     * skip the check.
     */
    private var parentCheckPassed = false

    /**
     * 在展示排课弹窗前，先走家长校验
     */
    fun checkAndShowSchedule(
        activity: Activity?, startTime: Long, endTime: Long,
        orderId: String?, courseName: String, action: (time: Long) -> Unit
    ) {
        // A missing preference counts as enabled.
        val shouldParentCheck = SPUtil.getBoolean("open_parent_check", true)
        if (BaseApp.supportsParentCheck() && shouldParentCheck && !parentCheckPassed) {
            ParentCheckDlg().show(activity, true) {
                // Any other result leaves the flag false and shows nothing for this call.
                if (it == 0) {
                    parentCheckPassed = true
                    showScheduleDialog(activity, startTime, endTime, orderId, courseName, action)
                }
            }
        } else {
            showScheduleDialog(activity, startTime, endTime, orderId, courseName, action)
        }
    }

    /**
     * 展示排课弹窗
     */
    private fun showScheduleDialog(
        activity: Activity?, startTime: Long, endTime: Long,
        orderId: String?, courseName: String, action: (time: Long) -> Unit
    ) {
        // With a null activity nothing is shown and action is never invoked.
        activity?.let {
            // The formatted date, the formatted time and the value passed to action all come from
            // this one timestamp, so they always agree.
            val schedule = TimeUtils.getWeekStartMillisFrom(startTime, endTime)
            val date = SimpleDateFormat("yyyy-MM-dd").format(schedule)
            val time = SimpleDateFormat("E HH:mm").format(schedule)
            val content = activity.getString(R.string.fix_appointment_content, date, time)
            var spannableString = SpanUtils.colorSpan(
                content.indexOf(date), date.length, content,
                ResourcesUtils.getColor(it, R.color.highlight)
            )
            // This colours the already-spanned text, so the date highlight survives; the time is
            // found by its first occurrence.
            spannableString = SpanUtils.colorSpan(
                spannableString.indexOf(time), time.length, spannableString,
                ResourcesUtils.getColor(it, R.color.highlight)
            )
            AppointmentAlertDialog(
                it,
                activity.getString(R.string.fix_appointment_title),
                spannableString, null,
                orderId, time, courseName,
                activity.getString(R.string.cancel), activity.getString(R.string.confirm)
            ) {
                // Any other result closes without calling action.
                if (it == AppointmentAlertStatus.kRight) {
                    action(schedule)
                }
            }.show()
        }
    }
}
