/*
 * Base for appointment strategies: subclasses supply the entry points, and shared helpers navigate
 * to teacher selection or to the other-schedule table. Both helpers read currentTeacher, so
 * setCurrentTeacher must be called before them for the chosen teacher to be passed along.
 * applyExtraJson forwards extra JSON to SingleClassAppointmentUtils.updateFromJson.
 */
package cn.obvalia.junior.appointment.component.strategy

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import cn.obvalia.junior.appointment.utils.SingleClassAppointmentUtils

import com.obvalia.baselogic.appointment.OtherScheduleTableOption
import com.obvalia.baselogic.fragment.FragmentTransactorOwner
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.profile.profile.ServicerProfile

import org.json.JSONException
import org.json.JSONObject

abstract class BaseAppointmentStrategy {
    /**
     * Stays null until setCurrentTeacher is called. In that case openScheduleTable falls back to
     * an empty MemberInfo, and openTeacherSelection passes null.
     */
    private var currentTeacher: MemberInfo? = null

    abstract fun startAppointment(activity: FragmentActivity, kidId: Long, purchaseId: Long, afterAction: Int, fromLink: Int)
    abstract fun startWithServicer(activity: FragmentActivity, servicer: ServicerProfile)
    abstract fun startAppointmentWithTeacher(activity: FragmentActivity, servicer: ServicerProfile, kid: Long, sid: Long, stype: Int, ctype: Int
    )
    abstract fun launchWithParams(activity: FragmentActivity, param: Param)
    @Throws(JSONException::class)
    abstract fun parseSchedule(context: FragmentActivity)

    fun applyExtraJson(ext: JSONObject?) {
        SingleClassAppointmentUtils.updateFromJson(ext)
    }

    fun setCurrentTeacher(teacher: MemberInfo?) {
        currentTeacher = teacher
    }

    fun openTeacherSelection(
        context: FragmentActivity,
        kidId: Long,
        purchaseId: Long,
        requestId: Int,
        autoReject: Int,
        startTime: Long,
        afterAction: Int
    ) {
        // Keys differ from the parameter names: kidId goes under courseId, startTime under
        // requestNumber, requestId under stype and autoReject under ctype. The selection page
        // receives the values under these keys.
        val param = Param().apply {
            put("currentTeacher", currentTeacher)
            put("courseId", kidId)
            put("requestNumber", startTime)
            put("sid", purchaseId)
            put("stype", requestId)
            put("ctype", autoReject)
            put("afterAction", afterAction)
        }
        // Uses the activity's fragment transactor when it has a non-null one. Otherwise it
        // navigates through RouterConstants with a null context.
        if (context is FragmentTransactorOwner && context.fragmentTransactor != null) {
            context.fragmentTransactor?.transactActivity("/junior_appointment/select/single/teacher", param)
        } else {
            RouterConstants.navigate(null, "/junior_appointment/select/single/teacher", param)
        }
    }

    fun openScheduleTable(
        context: Activity,
        kidId: Long,
        purchaseId: Long,
        serviceType: Int,
        courseType: Int,
        requestId: Long,
        afterAction: Int
    ) {
        // requestId becomes the option's localId, and no tip is set. The course type is converted
        // through CourseType.fromValue.
        val option = OtherScheduleTableOption(currentTeacher ?: MemberInfo())
        option.courseType = CourseType.fromValue(courseType)
        option.kid = kidId
        option.purchaseId = purchaseId
        option.serviceType = serviceType
        option.localId = requestId
        val param = Param().apply {
            put("option", option)
            put("afterAction", afterAction)
        }
        // afterAction travels next to the option in the Param, not inside it.
        RouterConstants.navigate(context, "/base_appointment/schedule/activity/otherscheduletable", param)
    }
}
