/*
 * Routable provider that opens the other-schedule table for a teacher. parseData must run before
 * startService, because startService reads only the fields parseData fills: teacher, kid, purchase
 * id, course type, service type and tip. With no teacher and a FragmentActivity, it instead routes
 * to the course appointment service with method singleClassAppointment and reports success. With
 * no teacher and any other activity, it reports failure.
 */
package cn.obvalia.junior.appointment.component

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import cn.weldalor.im.chat.LocalIdCreator

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.appointment.OtherScheduleTableOption
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.RendaVelProvider

@Route(path = "/junior_appointment/appoint/teacher")
class AppointmentTeacherServiceImpl : RendaVelProvider() {
   private var userInfo : MemberInfo ?= null
    private var kidId : Long = 0
    private var purchasedId : Long = 0
    private var courseType = 0
    private var serviceType = 0
    private var tip: String = ""

    override fun parseData(param: Param) {
        // The safe cast leaves userInfo null when user_info is absent or is not a MemberInfo, and
        // that sends startService down the fallback branch.
        userInfo = param.get("user_info") as? MemberInfo
        kidId = param.getLong("kid")
        purchasedId = param.getLong("purchased_id")
        courseType  = param.getInt("ctype")
        serviceType  = param.getInt("stype")
        tip = param.getString("tip", "")
    }

    override fun startService(activity: Activity?): RouteResult {
        userInfo ?: run {
            if (activity is FragmentActivity) {
                RouterConstants.navigate(activity, "/junior_appointment/service/appointment/course", Param().apply {
                    put("method", "singleClassAppointment") })
                return RouteResult(true)
            }
            return RouteResult(false)
        }

        // The `!!` holds here because every null case has already returned above.
        val option = OtherScheduleTableOption(userInfo!!)
        option.kid = kidId
        option.purchaseId = purchasedId
        option.courseType = CourseType.fromValue(courseType)
        // Each launch gets a fresh local id from LocalIdCreator, not one taken from the Param.
        option.localId = LocalIdCreator.getInstance().generateId()
        option.tip = tip
        option.serviceType = serviceType

        ARouter.getInstance().build("/base_appointment/schedule/activity/otherscheduletable")
            .withSerializable("option", option)
            .navigation()

        return RouteResult(true)
    }
}
