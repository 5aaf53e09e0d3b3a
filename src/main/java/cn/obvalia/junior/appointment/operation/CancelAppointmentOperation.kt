package cn.obvalia.junior.appointment.operation

import android.app.Activity
import android.content.Context
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Cancel requests of the appointment list: an official (small) class and a free talk.
 */
object CancelAppointmentOperation {

    interface OnCancelOfficialClassAppointment {
        fun onSuccess()
        fun onFailure(msg: String)
    }

    /**
     * Cancels the official class at stamp (seconds). cancelAutoSchedule also stops the automatic
     * booking of the following classes.
     */
    fun cancelAppointment(
        context: Context,
        stamp: Long,
        cancelAutoSchedule: Boolean,
        listener: OnCancelOfficialClassAppointment
    ) {
        HttpTaskBuilder("/kidapi/appointment/official/cancel")
            .addParam("stamp", stamp)
            .addParam("cancelautoschedule", cancelAutoSchedule)
            .setLifecycleOwner(context)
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
     * Cancels a free talk booked with teacher at stamp (seconds), giving the reason.
     */
    fun cancelFreeTalk(
        activity: Activity,
        teacherId: Long,
        stamp: Long,
        studentId: Long,
        reason: String,
        closeSchedule: Boolean,
        listener: (HttpTask) -> Unit
    ) {
        HttpTaskBuilder("/kidapi/appointment/freetalk/cancel")
            .addParam("teaid", teacherId)
            .addParam("stuid", studentId)
            .addParam("stamp", stamp)
            .addParam("reason", reason)
            .addParam("closeschedule", closeSchedule)
            .setLifecycleOwner(activity)
            .setListener { listener(it) }
            .execute()
    }
}
