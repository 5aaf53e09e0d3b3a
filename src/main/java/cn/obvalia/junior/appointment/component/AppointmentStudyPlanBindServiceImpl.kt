/*
 * Routed service that shows the study-plan binding dialog with a data string taken from the route
 * parameters. parseData has to run before startService, because startService passes the stored
 * data, which otherwise stays empty.
 */
package cn.obvalia.junior.appointment.component

import android.app.Activity
import cn.obvalia.junior.appointment.studyplan.widget.BindStudyPlanDlg
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.log.Param
import com.obvalia.log.lifecycle.AppLifeMgr
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

@Route(path = "/junior_appointment/service/appointment/class")
class AppointmentStudyPlanBindServiceImpl : RendaVelProvider() {
    private var data = ""
    override fun parseData(param: Param) {
        data = param.getString("data", "")
    }

    override fun startService(activity: Activity?): RouteResult {
        // The dialog opens on the top activity reported by AppLifeMgr, and the activity argument
        // is not used.
        val current = AppLifeMgr.getInstance().topActivity
        BindStudyPlanDlg(current, data).show()
        // Reports success once show() returns, without any other check.
        return RouteResult(true)
    }
}
