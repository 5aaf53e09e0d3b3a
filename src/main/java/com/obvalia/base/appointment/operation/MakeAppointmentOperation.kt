package com.obvalia.base.appointment.operation

import android.app.Activity
import android.content.Context
import com.obvalia.base.appointment.R
import com.obvalia.base.appointment.dialog.MakeAppointmentDlg
import com.obvalia.base.appointment.model.RenewInfo
import com.obvalia.base.appointment.module.Schedule
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Books schedule slots: a teacher's free slot for a course, a single class, or an official course's
 * free trial, and asks after a booking whether the course needs renewing.
 */
object MakeAppointmentOperation {

    interface OnAppointOfficialClass {
        fun onAppointFailed(msg: String)
        fun onAppointSuccess()
    }

    interface OnAppointOfficialCourse {
        fun onSuccess()
        fun onFailure(err: String)
    }

    interface CheckRenew {
        fun onCheckFailed(msg: String)
        fun onCheckSuccess(renewInfo: RenewInfo)
    }

    /**
     * Books the teacher's (schedule.uid) slot at schedule.stamp for course courseId; listener gets
     * the finished task.
     */
    @JvmStatic
    fun applySchedule(context: Context?, schedule: Schedule, courseId: Long, listener: HttpTask.Listener) {
        HttpTaskBuilder("/reserve/apply")
            .addParam("teaid", schedule.uid)
            .addParam("stamp", schedule.stamp)
            .addParam("kid", courseId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener(listener)
            .execute()
    }

    /**
     * Asks before booking schedule at timeText; onConfirm runs only when the user agrees.
     */
    @JvmStatic
    fun confirmAppointment(activity: Activity, schedule: Schedule, position: Int, timeText: String, onConfirm: () -> Unit) {
        MakeAppointmentDlg.showDlg(activity.getString(R.string.base_appointment_confirm_time, timeText), activity) { agreed, _ ->
            if (agreed) {
                onConfirm()
            }
        }
    }

    /**
     * Books a single class of course courseId in the teacher's slot.
     */
    @JvmStatic
    fun appointOfficialClass(schedule: Schedule, courseId: Long, context: Activity, listener: OnAppointOfficialClass) {
        HttpTaskBuilder("/kidapi/ugc/curriculum/student/hold/withteaid")
            .addParam("kid", courseId)
            .addParam("teaid", schedule.uid)
            .addParam("stamp", schedule.stamp)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                if (task.result.success) {
                    listener.onAppointSuccess()
                } else {
                    listener.onAppointFailed(task.result.errorMessage())
                }
            }
            .execute()
    }

    /**
     * Books an official course's free-trial slot at stamp (seconds) with filter and reserveType as
     * the schedule list gave them.
     */
    @JvmStatic
    fun appointOfficialCourse(
        activity: Activity, teacherId: Long, filter: Int, reserveType: Int, stamp: Long,
        listener: OnAppointOfficialCourse
    ) {
        HttpTaskBuilder("/reserve/curriculum/apply")
            .addParam("teaid", teacherId)
            .addParam("filter", filter)
            .addParam("rtype", reserveType)
            .addParam("stamp", stamp)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
            .setListener { task ->
                if (task.result.success) {
                    listener.onSuccess()
                } else {
                    listener.onFailure(task.result.errorMessage())
                }
            }
            .execute()
    }

    /**
     * Reads the lessons left on course courseId for student userId.
     */
    @JvmStatic
    fun checkRenew(context: Context?, courseId: Long, userId: Long, listener: CheckRenew) {
        HttpTaskBuilder("/kidapi/ugc/curriculum/student/lessoninfo/withkid")
            .addParam("kid", courseId)
            .addParam("stuid", userId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                val result = task.result
                val ent = result.data?.optJSONObject("ent")
                if (result.success && ent != null) {
                    listener.onCheckSuccess(RenewInfo.parse(ent))
                } else {
                    listener.onCheckFailed(result.errorMessage())
                }
            }
            .execute()
    }
}
