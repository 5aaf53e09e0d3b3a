/*
 * Routable provider that reads the kid id, teacher id and teacher region from a Param, with both
 * ids defaulting to 0 when absent. Its startService returns a failed RouteResult and opens
 * nothing.
 */
package cn.obvalia.junior.appointment.component

import android.app.Activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

@Route(path = "/junior_appointment/appointment/distribute")
class ParentAppointmentDistribution : RendaVelProvider() {
    private var kidId = 0L;
    private var teacherId = 0L;
    private var teacherRegion = 0

    override fun parseData(param: Param) {
        kidId = param.getLong("kid", 0L)
        teacherId = param.getLong("teaid", 0L)
        teacherRegion = param.getInt("teacherregion")
    }

    override fun startService(activity: Activity?): RouteResult {
        return RouteResult(false)
    }
}
