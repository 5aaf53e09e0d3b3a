/*
 * Registers an AppointmentService under an ARouter path whose openAppointment shows a
 * BindStudyPlanDlg built from the calling activity and the given JSON, and whose init does
 * nothing.
 */
package cn.obvalia.junior.appointment.component

import android.app.Activity
import android.content.Context

import cn.obvalia.junior.appointment.studyplan.widget.BindStudyPlanDlg

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.talk.baseservice.service.AppointmentService

import org.json.JSONObject

@Route(path = "/junior_appointment/service/appointment/class")
class AppointmentServiceImpl : AppointmentService {
    override fun openAppointment(activity: Activity, data: JSONObject) {
        // 绑定学习计划
        val bindDlg = BindStudyPlanDlg(activity, data)
        bindDlg.show()
    }

    override fun init(context: Context?) {

    }
}
