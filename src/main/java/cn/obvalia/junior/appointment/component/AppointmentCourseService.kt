/*
 * Routed provider that starts junior appointment flows on request. parseData copies the kid,
 * schedule ids, teacher id, an optional ServicerProfile and optional curriculum JSON out of a
 * Param into fields. startService then switches on method, hands the matching call to a strategy,
 * and answers with a RouteResult whose flag says whether the call was dispatched. The strategy is
 * fixed from kidId at its first access, so parseData has to run before startService, and a later
 * parseData with another kid does not swap it.
 */
package cn.obvalia.junior.appointment.component

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import cn.obvalia.junior.appointment.component.strategy.BaseAppointmentStrategy
import cn.obvalia.junior.appointment.component.strategy.DefaultAppointmentStrategy
import cn.obvalia.junior.appointment.component.strategy.SinologyAppointmentStrategy
import cn.obvalia.junior.appointment.utils.SingleClassAppointmentUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider
import com.obvalia.talk.profile.profile.ServicerProfile
import org.json.JSONObject

@Route(path = "/junior_appointment/service/appointment/course")
class AppointmentCourseService : RendaVelProvider() {
    private var servicerProfile: ServicerProfile? = null
    private var curriculumJson: JSONObject? = null
    private var kidId: Long = 0
    private var sid = 0L
    private var param: Param? = null
    private var scheduleType = 0
    private var courseType = 0
    private var teacherId = 0L

    /**
     * The sinology kid gets SinologyAppointmentStrategy; every other kidId, including the default
     * 0, gets DefaultAppointmentStrategy.
     */
    private val strategy: BaseAppointmentStrategy by lazy {
        when (kidId) {
            KidDefinition.getSinologyKid() -> {
                SinologyAppointmentStrategy()
            }
            else -> {
                DefaultAppointmentStrategy()
            }
        }
    }

    companion object {}

    override fun parseData(param: Param) {
        this.param = param
        kidId = param.getLong("kid", 0)
        sid = param.getLong("sid", 0)
        scheduleType = param.getInt("stype", 0)
        courseType = param.getInt("ctype", 0)
        teacherId = param.getLong("teaid", 0)
        // The value is kept only when it is a ServicerProfile; anything else leaves the previously
        // stored profile in place.
        param.get("profile")?.let { profile ->
            if (profile is ServicerProfile) {
                servicerProfile = profile
            }
        }
        // The JSONObject constructor throws JSONException if curriculumInfo is not valid JSON, and
        // an empty or missing string leaves curriculumJson unchanged.
        if (!TextUtils.isEmpty(param.getString("curriculumInfo"))) {
            curriculumJson = JSONObject(param.getString("curriculumInfo"))
        }
    }

    override fun startService(activity: Activity?): RouteResult {
        return when (method) {
            "courseList" -> {
                RouteResult(true, JSONObject().apply {
                    // Needs neither an activity nor parsed data, and always reports success.
                    put("courses", SingleClassAppointmentUtils.getMajorCurriculumInfos())
                })
            }
            "singleClassAppointment" -> {
                if (activity is FragmentActivity) {
                    strategy.parseSchedule(activity)
                    RouteResult(true)
                } else {
                    RouteResult(false)
                }
            }
            "init" -> {
                // Reports failure when parseData saw no curriculumInfo.
                curriculumJson?.let {
                    strategy.applyExtraJson(it)
                    RouteResult(true)
                } ?: run {
                    RouteResult(false)
                }
            }
            "fixedCourseAppointment" -> {
                if (activity is FragmentActivity) {
                    // Without a parsed profile, a MemberInfo is built from teacherId, which is 0
                    // when "teaid" was absent.
                    strategy.setCurrentTeacher(servicerProfile ?: MemberInfo(teacherId))
                    strategy.startAppointment(activity, kidId, sid, scheduleType, courseType)
                    RouteResult(true)
                } else {
                    RouteResult(false)
                }
            }
            "fixedClassTeacherAppointment" -> {
                // Both this branch and fixedTeacherAppointment fail without a stored profile,
                // unlike fixedCourseAppointment, which falls back to teacherId.
                if (activity is FragmentActivity && servicerProfile != null) {
                    strategy.startAppointmentWithTeacher(
                        activity, servicerProfile!!,
                        kidId, sid, scheduleType, courseType)
                    RouteResult(true)
                } else {
                    RouteResult(false)
                }
            }
            "fixedTeacherAppointment" -> {
                if (activity is FragmentActivity && servicerProfile != null) {
                    strategy.startWithServicer(
                        activity, servicerProfile!!)
                    RouteResult(true)
                } else {
                    RouteResult(false)
                }
            }
            "studyPlanAppointment" -> {
                if (activity is FragmentActivity) {
                    // Forwards the whole Param given to parseData, or an empty Param if parseData
                    // never ran.
                    strategy.launchWithParams(activity, param ?: Param())
                    RouteResult(true)
                } else {
                    RouteResult(false)
                }
            }
            else -> {
                // Any unrecognised method reports failure.
                RouteResult(false)
            }
        }
    }
}
