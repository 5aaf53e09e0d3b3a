/*
 * Implements the default booking flow by turning a chosen course or a teacher profile into
 * navigation to the schedule table, teacher selection or study-plan edit screens. Most entry
 * points follow the same pattern. A fetch helper returns either one resolved course (info, kid,
 * sid, stype, ctype) or a JSON payload. In the JSON case showCourseTypeDialog lets the user pick,
 * and then the same continuation runs. Navigation uses the activity's fragment transactor when the
 * activity offers one and falls back to ARouter otherwise. The servicer source endpoint links the
 * flows: launchWithParams saves a source with fromStudyPlan set, and startWithServicer reads it
 * back to choose between study-plan editing and single-class booking.
 */
package cn.obvalia.junior.appointment.component.strategy

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import cn.weldalor.im.chat.LocalIdCreator
import cn.obvalia.junior.appointment.dialog.SelectCoureTypeDialog
import cn.obvalia.junior.appointment.model.SelectCourseContent
import cn.obvalia.junior.appointment.operation.CourseTypeOperation
import cn.obvalia.junior.appointment.studyplan.model.StudyPlanExtraManager
import cn.obvalia.junior.appointment.utils.SingleClassAppointmentUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.appointment.OtherScheduleTableOption
import com.obvalia.baselogic.fragment.FragmentTransactorOwner
import com.obvalia.course.OfficialCourseSelectTeacher
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.AppInstanceHelper
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject

/**
 * 默认预约策略
 */
class DefaultAppointmentStrategy : BaseAppointmentStrategy() {

    /**
     * 打开课表选择页面
     */
    private fun openOtherScheduleTable(
        activity: FragmentActivity,
        courseType: CourseType,
        kid: Long,
        sid: Long,
        info: MemberInfo,
        stype: Int
    ) {
        // Builds the schedule-table option from the teacher info, with a new local id generated on
        // every call.
        val option = OtherScheduleTableOption(info).apply {
            this.kid = kid
            this.sid = sid
            this.courseType = courseType
            localId = LocalIdCreator.getInstance().generateId()
            this.stype = stype
        }

        // Both branches open the same route. The transactor path passes the option inside a Param,
        // while the ARouter path sends it as a Serializable extra.
        if (activity is FragmentTransactorOwner && activity.fragmentTransactor != null) {
            val param = Param()
            param.put("option", option)
            param.put("refer_url", "教师详情页")
            activity.fragmentTransactor?.transactActivity(
                "/base_appointment/schedule/activity/otherscheduletable",
                param
            ) ?: return
        } else {
            ARouter.getInstance().build("/base_appointment/schedule/activity/otherscheduletable")
                .withSerializable("option", option)
                .withString("refer_url", "教师详情页")
                .navigation()
        }
    }

    /**
     * 保存来源信息
     */
    private fun saveSource(kid: Long, sid: Long, stype: Int, ctype: Int) {
        // Saves the chosen course ids to the servicer source endpoint with fromStudyPlan set to
        // true. startWithServicer later reads this record back through method getSource.
        val param = Param()
        param.put("kid", kid)
        param.put("sid", sid)
        param.put("stype", stype)
        param.put("ctype", ctype)
        param.put("fromStudyPlan", true)
        param.put("method", "saveSource")
        RouterConstants.navigate(
            null,
            "/profile/service/servicer/profile/source",
            param
        )
    }

    /**
     * 解析并设置学习计划额外信息
     */
    private fun applyStudyPlanExtra(param: Param) {
        // audio is URL-decoded as UTF-8 only when it is non-empty. A null or empty value, or an
        // UnsupportedEncodingException, leaves audio as an empty string.
        val installUrl = param.getString("installurl")
        val source = param.getInt("source")
        val audio = if (!TextUtils.isEmpty(param.getString("audio"))) {
            try {
                URLDecoder.decode(param.getString("audio"), StandardCharsets.UTF_8.name())
            } catch (e: UnsupportedEncodingException) {
                ""
            }
        } else ""
        StudyPlanExtraManager.setExtra(installUrl, source, audio)
    }

    /**
     * 单次课预约流程
     */
    private fun toSingleClassAppointment(activity: FragmentActivity, profile: ServicerProfile) {
        // Official teachers go through the hold-course fetch: one resolved course opens the
        // schedule table directly, while a JSON payload first shows the course type dialog. Other
        // profiles are sent to the official course teacher selection instead.
        if (profile.isOfficial) {
            CourseTypeOperation.fetchHoldCourse(
                activity,
                profile.id,
                { info, kid, sid, stype, ctype ->
                    val type = CourseType.fromValue(ctype)
                    openOtherScheduleTable(activity, type, kid, sid, info!!, stype)
                },
                { jsonStr ->
                    showCourseTypeDialog(activity, jsonStr) { stype, ctype, kid, sid, info ->
                        val type = CourseType.fromValue(ctype)
                        openOtherScheduleTable(activity, type, kid, sid, info!!, stype)
                    }
                }
            )
        } else {
            // The teacher region picks one of two fixed ids: region 1 takes the first, and every
            // other region takes the second.
            OfficialCourseSelectTeacher.open(
                activity, null,
                if (profile.teacherRegion == 1) 300865594013722L else 173108934578178L,
                0L
            )
            // Finishing removes the current screen from the back stack after the teacher selection
            // has been opened.
            activity.finish()
        }
    }

    /**
     * 跳转到学习方案编辑页面
     */
    private fun openStudyPlanEdit(activity: FragmentActivity, param: Param, profile: ServicerProfile) {
        // With a transactor, the whole incoming param is forwarded with the profile added. The
        // ARouter fallback copies only sid, kid, stype and ctype, so any other keys reach the edit
        // page only on the transactor path.
        if (activity is FragmentTransactorOwner && activity.fragmentTransactor != null) {
            val transactor = activity.fragmentTransactor
            param.put("servicerProfile", profile)
            transactor?.transactActivity(
                "/junior_appointment/parent/studyplanedit",
                param
            ) ?: return
        } else {
            ARouter.getInstance().build("/junior_appointment/parent/studyplanedit")
                .withSerializable("servicerProfile", profile)
                .withLong("sid", param.getLong("sid"))
                .withLong("kid", param.getLong("kid"))
                .withInt("stype", param.getInt("stype"))
                .withInt("ctype", param.getInt("ctype"))
                .navigation()
        }
    }

    override fun startAppointment(
        context: FragmentActivity,
        kid: Long,
        sid: Long,
        stype: Int,
        ctype: Int
    ) {
        // The default kid goes straight to the schedule table with a local id of 0L. Any other kid
        // opens teacher selection with a newly generated local id. The final argument is 1 here,
        // where launchWithParams passes 2.
        if (kid == KidDefinition.defaultKidId()) {
            openScheduleTable(context, kid, sid, stype, ctype, 0L, 1)
        } else {
            openTeacherSelection(context, kid, sid, stype, ctype, LocalIdCreator.getInstance().generateId(), 1)
        }
    }

    override fun startAppointmentWithTeacher(
        context: FragmentActivity,
        profile: ServicerProfile,
        kid: Long,
        sid: Long,
        stype: Int,
        ctype: Int
    ) {
        // Opens the schedule table for the given teacher directly, with no source lookup and no
        // course fetch.
        val type = CourseType.fromValue(ctype)
        openOtherScheduleTable(context, type, kid, sid, profile, stype)
    }

    override fun startWithServicer(context: FragmentActivity, profile: ServicerProfile) {
        // Looks up the source saved by saveSource, then parses the returned data into a Param.
        val param = Param()
        param.put("method", "getSource")
        val result = RouterConstants.navigate(
            null,
            "/profile/service/servicer/profile/source",
            param
        )

        val resultParam = Param.fromJson(result.data)
        // Only a successful lookup whose data has fromStudyPlan true leads to study-plan editing;
        // every other outcome falls back to single-class booking.
        if (result.success && resultParam.getBoolean("fromStudyPlan")) {
            openStudyPlanEdit(context, resultParam, profile)
        } else {
            toSingleClassAppointment(context, profile)
        }
    }

    override fun parseSchedule(context: FragmentActivity) {
        // Both callbacks record the chosen teacher before calling startAppointment, so the
        // kid-based choice between the schedule table and teacher selection applies here as well.
        SingleClassAppointmentUtils.bookSingleClass(
            context,
            { info, kid, sid, stype, ctype ->
                setCurrentTeacher(info)
                startAppointment(context, kid, sid, stype, ctype)
            },
            { jsonStr ->
                showCourseTypeDialog(context, jsonStr) { stype, ctype, kid, sid, info ->
                    setCurrentTeacher(info)
                    startAppointment(context, kid, sid, stype, ctype)
                }
            }
        )
    }

    override fun launchWithParams(context: FragmentActivity, params: Param) {
        // The study-plan entry opens the study plan page and ignores params.
        if (AppInstanceHelper.getInstance().isStudyPlanEntry()) {
            RouterConstants.navigate(
                context,
                "/junior_appointment/parent/studyplan"
            )
        } else {
            CourseTypeOperation.fetchCourseTypeList(
                context,
                { info, kid, sid, stype, ctype ->
                    setCurrentTeacher(info)
                    // After teacher selection opens, the study-plan extras from params are stored
                    // and the source is saved with fromStudyPlan, so a later startWithServicer
                    // routes to study-plan editing.
                    openTeacherSelection(context, kid, sid, stype, ctype, LocalIdCreator.getInstance().generateId(), 2)
                    applyStudyPlanExtra(params)
                    saveSource(kid, sid, stype, ctype)
                },
                { jsonStr ->
                    showCourseTypeDialog(context, jsonStr) { stype, ctype, kid, sid, info ->
                        setCurrentTeacher(info)
                        openTeacherSelection(context, kid, sid, stype, ctype, LocalIdCreator.getInstance().generateId(), 2)
                        applyStudyPlanExtra(params)
                        saveSource(kid, sid, stype, ctype)
                    }
                }
            )
        }
    }


    /**
     * 显示课程类型选择弹窗
     */
    fun showCourseTypeDialog(
        activity: FragmentActivity?,
        jsonStr: String,
        confirmListener: (Int, Int, Long, Long, MemberInfo?) -> Unit
    ) {
        // jsonStr must hold a JSON object, because JSONObject throws JSONException otherwise.
        val jsonObject = JSONObject(jsonStr)
        val list = SelectCourseContent.parse(jsonObject)
        // If the activity is null or the parsed list is null, no dialog is shown. Otherwise the
        // dialog attaches to the front activity when that is a FragmentActivity, and to the given
        // activity if not.
        if (activity == null) return
        if (list != null) {
            val current = RendaVelBaseActivity.getFrontActivity()
            val realActivity = if (current is FragmentActivity) current else activity
            val dialog = SelectCoureTypeDialog(realActivity, list, confirmListener)
            dialog.show()
        }
    }

}
