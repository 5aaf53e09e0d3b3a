/*
 * Deprecated strategy that sends almost every booking entry point to the appointment distribute
 * route with method all and ignores the ids and params passed in. Only startWithServicer checks
 * the servicer source endpoint. If the user did not come from a study plan, it routes by teacher
 * profile instead: to a teacher-specific distribute page, or to the official course teacher
 * selection.
 */
package cn.obvalia.junior.appointment.component.strategy

import androidx.fragment.app.FragmentActivity
import com.obvalia.course.OfficialCourseSelectTeacher
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.profile.profile.ServicerProfile

@Deprecated("")
class ParentAppointmentStrategy : BaseAppointmentStrategy() {

    override fun startAppointment(context: FragmentActivity, kid: Long, sid: Long, stype: Int, ctype: Int) {
        routeToDistributeAll()
    }

    override fun startAppointmentWithTeacher(
        context: FragmentActivity,
        profile: ServicerProfile,
        kid: Long,
        sid: Long,
        stype: Int,
        ctype: Int
    ) {
        routeToDistributeAll()
    }

    override fun startWithServicer(context: FragmentActivity, profile: ServicerProfile) {
        val param = Param()
        param.put("method", "getSource")
        val result = RouterConstants.navigate(
            null,
            "/profile/service/servicer/profile/source",
            param
        )

        val resultParam = Param.fromJson(result.data)
        // A successful lookup with fromStudyPlan true goes to the general distribute page; any
        // other result routes by profile.
        if (result.success && resultParam.getBoolean("fromStudyPlan")) {
            routeToDistributeAll()
        } else {
            routeToDistributeByProfile(context, profile)
        }
    }

    override fun parseSchedule(context: FragmentActivity) {
        routeToDistributeAll()
    }

    override fun launchWithParams(context: FragmentActivity, params: Param) {
        routeToDistributeAll()
    }

    /**
     * 跳转预约分发页（method 为 all）
     */
    private fun routeToDistributeAll() {
        // The navigation is given a null context, so it does not depend on any activity.
        val param = Param()
        param.put("method", "all")
        RouterConstants.navigate(
            null,
            "/junior_appointment/appointment/distribute",
            param
        )
    }

    /**
     * 按老师资料跳转预约分发页
     */
    private fun routeToDistributeByProfile(activity: FragmentActivity, profile: ServicerProfile) {
        // Official teachers reach the distribute page with method specific plus their id and
        // region. Other teachers open OfficialCourseSelectTeacher with a region-based fixed id and
        // finish the current activity, the same as in DefaultAppointmentStrategy.
        if (profile.isOfficial) {
            val param = Param()
            param.put("method", "specific")
            param.put("teaid", profile.id)
            param.put("teacherregion", profile.teacherRegion)
            RouterConstants.navigate(
                null,
                "/junior_appointment/appointment/distribute",
                param
            )
        } else {
            OfficialCourseSelectTeacher.open(
                activity, null,
                if (profile.teacherRegion == 1) 300865594013722L else 173108934578178L,
                0L
            )
            activity.finish()
        }
    }
}
