/*
 * Maps every booking entry point to one of two web pages. launchWithParams opens the reservation
 * list, and the other four overrides open the choose-teacher page, all ignoring the ids, profile
 * and params they receive. Each URL joins the base from RendaVelShareUrlSuffix.getBaseUrl(false)
 * with a fixed path and query string, including a fixed kid, and opens through
 * RouterConstants.openHttpUrl.
 */
package cn.obvalia.junior.appointment.component.strategy

import androidx.fragment.app.FragmentActivity
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.profile.profile.ServicerProfile

/**
 * 中文课预约策略实现
 */
class SinologyAppointmentStrategy : BaseAppointmentStrategy() {

    /**
     * The kid, sid, stype and ctype arguments are not used; the page always receives the fixed kid
     * from the URL.
     */
    override fun startAppointment(
        context: FragmentActivity,
        kid: Long,
        sid: Long,
        stype: Int,
        ctype: Int
    ) {
        openChooseTeacher(context)
    }

    override fun startAppointmentWithTeacher(
        context: FragmentActivity,
        profile: ServicerProfile,
        kid: Long,
        sid: Long,
        stype: Int,
        ctype: Int
    ) {
        openChooseTeacher(context)
    }

    override fun startWithServicer(context: FragmentActivity, profile: ServicerProfile) {
        openChooseTeacher(context)
    }

    override fun parseSchedule(context: FragmentActivity) {
        openChooseTeacher(context)
    }

    override fun launchWithParams(context: FragmentActivity, params: Param) {
        openReservationList(context)
    }

    /**
     * 中文课 - 选择教师
     */
    private fun openChooseTeacher(activity: FragmentActivity) {
        // The query marks the page as opened from the Chinese course with type=1 and passes the
        // fixed kid.
        val suffix = RendaVelShareUrlSuffix.getBaseUrl(false)
        val url = "$suffix/main/preparation/wechat/chooseteacher/?type=1&fromchinese=chinese&kid=498860366629136"
        RouterConstants.openHttpUrl(activity, url)
    }

    /**
     * 中文课 - 预约列表
     */
    private fun openReservationList(activity: FragmentActivity) {
        // Uses the same base URL and fixed kid as openChooseTeacher, but the query sets
        // from=chinese instead of fromchinese.
        val suffix = RendaVelShareUrlSuffix.getBaseUrl(false)
        val url = "$suffix/main/fixedappointment/reservationlistchinese/?type=1&from=chinese&kid=498860366629136"
        RouterConstants.openHttpUrl(activity, url)
    }
}
