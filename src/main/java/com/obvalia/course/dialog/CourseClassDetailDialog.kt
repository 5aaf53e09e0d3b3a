/*
 * Fetches one class from the backend and shows it in an alert dialog, with the request tied to the
 * activity's lifecycle owner. A failed request or an answer without ent.info only shows a toast,
 * so onClose is never called in that case.
 */
package com.obvalia.course.dialog

import android.app.Activity
import cn.cydevex.ui.widget.SDAlertDlg
import com.obvalia.course.R
import com.obvalia.course.base.CourseClass
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.TimeUtil

/**
 * Shows one class of a course: its name, its dates and how many places are taken. onClose runs
 * when the dialog is confirmed.
 */
object CourseClassDetailDialog {

    @JvmStatic
    fun show(activity: Activity, classId: Long, onClose: (() -> Unit)?) {
        HttpTaskBuilder("/ugc/curriculum/class/detail")
            .addParam("classid", classId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
            .setListener { task ->
                val result = task.result
                val info = result.data?.optJSONObject("ent")?.optJSONObject("info")
                if (!result.success || info == null) {
                    RendavelToastUtils.showShortToast(result.errorMessage())
                    return@setListener
                }
                // beginTs and endTs are multiplied by 1000 to turn them into the milliseconds that
                // formatDate is given.
                val courseClass = CourseClass().parse(info)
                // Dates are in seconds.
                val message = activity.getString(
                    R.string.course_class_detail_message,
                    TimeUtil.formatDate(courseClass.beginTs * 1000),
                    TimeUtil.formatDate(courseClass.endTs * 1000),
                    courseClass.sellNum, courseClass.maxNum
                )
                // onClose is optional; when it is null, the confirm callback does nothing.
                SDAlertDlg.show(courseClass.name, message, activity) { onClose?.invoke() }
            }
            .execute()
    }
}
