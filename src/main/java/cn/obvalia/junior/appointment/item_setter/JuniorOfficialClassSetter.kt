/*
 * Fills one official kids' class row in an AppointmentViewItemHolder and handles taps on it. The
 * constructor computes isNearStart once from startTime. render() sets the partner label, the
 * date/price area, the teacher, the title, the remark, the tag and the enter button, then returns
 * this so bindClickListeners() can be chained after it. Both the cancel and the supervise flows
 * read the "open_parent_check" preference and, when it is set, show ParentCheckDlg first. They
 * navigate only when the dialog reports 0. Each instrumented handler calls trackViewOnClick on
 * every normal return path.
 */
package cn.obvalia.junior.appointment.item_setter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View

import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.R

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.base.appointment.module.SingleClass
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.LogEx
import com.obvalia.utils.SPUtil

class JuniorOfficialClassSetter(
    private val context: Context,
    private val singleClass: SingleClass,
    private val holder: AppointmentViewItemHolder
) {

    /**
     * Computed once, when the object is built. render() and the dateText click both read this same
     * value, so the two stay consistent even if the start window opens while the row is still on
     * screen.
     */
    private val isNearStart: Boolean = isWithinStartWindow()

    companion object

    /* ------------------------------------------------------------
     * 入口方法：统一渲染
     * ------------------------------------------------------------ */
    @SuppressLint("SetTextI18n")
    fun render(): JuniorOfficialClassSetter {
        LogEx.log("官方少兒課程：JuniorOfficialClass")

        val teacher = singleClass.teacher

        /* ---------------- 学伴标签 ---------------- */
        if (!TextUtils.isEmpty(singleClass.partnerRoute)) {
            holder.label?.visibility = View.VISIBLE

            // A course type of 3 gets the fixed "Leo" label; every other type uses the
            // study_partner_name string.
            holder.label?.text = if (KidDefinition.getCourseType(singleClass.kid) ==
                3
            ) "学伴Leo" else context.getString(R.string.study_partner_name)

            // The icon is chosen in this order: course type 3 gives Leo, the "palfih-global"
            // flavor gives Mia, anything else gives Lulu. onCoursewareClick picks its "role" in
            // the same order, so change both together.
            holder.label?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (KidDefinition.getCourseType(singleClass.kid) ==
                    3
                ) R.drawable.icon_partner_leo
                else if (BaseApp.getInstance().getFlavor() == "palfih-global")
                    R.drawable.icon_partner_mia
                else
                    R.drawable.icon_partner_lulu,
                0, 0, 0
            )

            // This listener is bound only when partnerRoute is non-empty, which is what lets
            // onCoursewareClick use partnerRoute!!.
            holder.label?.setOnClickListener(::onCoursewareClick)
        } else {
            holder.label?.visibility = View.GONE
        }

        /* ---------------- 预约状态区 ---------------- */
        if (singleClass.status == 0) {
            // Status 0 shows the date and status 1 shows the price. Any other status leaves both
            // views as they were.
            holder.dateText?.visibility = View.VISIBLE
            holder.priceText?.visibility = View.GONE
        } else if (singleClass.status == 1) {
            holder.dateText?.visibility = View.GONE
            holder.priceText?.visibility = View.VISIBLE
        }

        // This block runs after the status block and overrides dateText visibility. For example,
        // with status 1 and a start two minutes away, dateText is shown with the supervise text
        // even though status 1 hid it just above.
        if (isNearStart) {
            holder.dateText?.visibility = View.VISIBLE
            holder.dateText?.text = context.getString(R.string.supervise_class)
        } else {
            // Outside the window, dateText is shown only for status 0, which also hides it for any
            // status other than 0 or 1.
            holder.dateText?.visibility =
                if (singleClass.status == 0) View.VISIBLE else View.GONE
            holder.dateText?.text = context.getString(R.string.preview_class)
        }

        /* ---------------- 老师区 ---------------- */
        if (teacher == null) {
            // With no teacher, the row shows the default avatar and hides the name.
            holder.avatar?.setImageResource(R.drawable.default_avatar)
            holder.teacherName?.visibility = View.GONE
        } else {
            ImageLoadUtil.loader().displayCircleImage(
                teacher.avatarUrl(),
                holder.avatar,
                R.drawable.default_avatar
            )
            holder.teacherName?.visibility = View.VISIBLE
            holder.teacherName?.text = teacher.nickname()
        }

        /* ---------------- 课程标题 ---------------- */
        holder.courseName?.text =
            if (TextUtils.isEmpty(singleClass.title))
                // The fallback title is used when the title is null or empty.
                context.getString(R.string.default_course_title)
            else
                singleClass.title

        /* ---------------- 备注 ---------------- */
        holder.noticeText?.visibility = View.VISIBLE
        // The remark view is always made visible, even when the remark is empty.
        holder.noticeText?.text = singleClass.remark

        /* ---------------- 状态区 ---------------- */
        holder.statusText?.visibility = View.VISIBLE
        holder.statusText?.text = context.getString(R.string.official_class_tag)
        holder.statusText?.setBackgroundResource(R.drawable.bg_official_class_tag)
        holder.statusText?.setTextColor(
            ResourcesUtils.getColor(context, R.color.official_class_tag_text)
        )

        /* ---------------- 进入按钮 ---------------- */
        EnterButtonSetter.styleButton(
            context,
            holder.enterButton,
            singleClass.lessonId != 0L
        )

        // The enter button was styled just above, with its flag set by whether lessonId is
        // nonzero. The course area is then shown.
        holder.courseArea?.visibility = View.VISIBLE

        // Returning this allows render().bindClickListeners().
        return this
    }

    /* ------------------------------------------------------------
     * 事件绑定
     * ------------------------------------------------------------ */
    fun bindClickListeners() {

        // Tapping the course area starts the cancel-reservation flow.
        holder.courseArea?.setOnClickListener(::onCancelClick)

        holder.enterButton?.setOnClickListener(::onEnterClassroomClick)

        // The handler is picked with the same isNearStart value that chose the dateText text in
        // render().
        holder.dateText?.setOnClickListener { view: View ->
            if (isNearStart) onSuperviseClick(view) else onPreviewClick(view)
        }

        holder.avatar?.setOnClickListener(::onTeacherInfoClick)
    }

    /* ------------------------------------------------------------
     * 业务处理方法
     * ------------------------------------------------------------ */

    /** 判断课程是否在 3 分钟以内即将开始 **/
    private fun isWithinStartWindow(): Boolean {
        // startTime is in seconds and is scaled to milliseconds. Example: startTime 1,000,000
        // gives 999,820,000 ms after subtracting 180,000. A current time of 999,900,000 ms then
        // returns true. Any time after the start also returns true.
        val nowMs = System.currentTimeMillis()
        val before3MinutesMs = (singleClass.startTime * 1000L) - 180_000L
        return before3MinutesMs < nowMs
    }

    /* ---------------- 点击事件处理 ---------------- */

    @SensorsDataInstrumented
    private fun onCancelClick(v: View) {
        UMAnalyticsHelper.onEvent(
            "TimeTable", "我的课表-取消预约点击")

        // When the preference has never been written, it defaults to true, so the parent check is
        // shown.
        val pass = SPUtil.getBoolean("open_parent_check", true)
        val param = Param().apply {
            put("stamp", singleClass.startTime)
            put("lessonid", singleClass.lessonId)
        }

        if (pass) {
            // If the context is not an Activity, no dialog appears and nothing is navigated, but
            // the click is still tracked.
            val activity = context as? Activity
            if (activity != null) {
                val dlg = ParentCheckDlg()
                dlg.show(activity, true) {
                    // The dialog result is passed on, and only a result of 0 leads to navigation.
                    onCancelParentCheckResult(param, it)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // This path runs without a parent check. The route template contains :stamp, and param
        // carries the stamp and lessonid values.
        RouterConstants
            .navigate(context as Activity, "/reserve/cancel/official/kids/:stamp", param)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onCancelParentCheckResult(param: Param, result: Int) {
        // This local shadows the field with a nullable Activity, and it is passed to navigate as
        // it is.
        val context = context as? Activity
        if (result == 0) {
            RouterConstants
                .navigate(context, "/reserve/cancel/official/kids/:stamp", param)
        }
    }

    @SensorsDataInstrumented
    private fun onEnterClassroomClick(v: View) {
        // A lessonId of zero or below does nothing except track the click.
        if (singleClass.lessonId > 0L) {
            UMAnalyticsHelper.onEvent(
                "TimeTable", "我的课表-进入教室按钮点击")
            val param = Param().apply {
                put("lessonId", singleClass.lessonId)
                put("courseType", CourseType.kSingleClass.value())
            }

            // Navigation happens while this log Param is being built. Its "result" entry records
            // whether the navigation succeeded, and the event is logged afterwards.
            val logParam = Param().apply {
                put("lessonid", singleClass.lessonId)
                put("route", "/classroom/service/classroom/builder")
                put(
                    "result", RouterConstants
                        .navigate(context as? Activity,
                            "/classroom/service/classroom/builder",
                            param).succeeded()
                )
            }
            TKLog.logEvent("room_enter_click_reserve", logParam)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onPreviewClick(v: View) {
        UMAnalyticsHelper.onEvent(
            "TimeTable", "我的课表-预习按钮点击")

        // When preview is locked, a toast is shown and there is no navigation.
        if (singleClass.isPreviewLocked) {
            RendavelToastUtils.showShortToastRes(R.string.preview_not_available)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        val param = Param().apply {
            put("lessonid", singleClass.lessonId)
            put("previewid", singleClass.previewId)
            put("reviewid", singleClass.reviewId)
            put("coursewareid", singleClass.coursewareId)
            put("kid", singleClass.kid)
        }
        RouterConstants
            .navigate(context as Activity, "/courseware/view", param)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onSuperviseClick(v: View) {
        UMAnalyticsHelper.onEvent(
            "TimeTable", "我的课表-监课按钮点击")

        // This uses the same preference gate as the cancel flow, but here the context is cast to
        // Activity directly.
        val pass = SPUtil.getBoolean("open_parent_check", true)
        if (pass) {
            val dlg = ParentCheckDlg()
            dlg.show(
                context as Activity,
                true
            ) { onSuperviseParentCheckResult(it) }
        } else {
            // With the check turned off, the app goes straight into the classroom as a parent.
            enterClassroom(context as Activity, singleClass.lessonId)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onSuperviseParentCheckResult(result: Int) {
        val activity = context as Activity
        val lessonId = singleClass.lessonId
        // Only a dialog result of 0 enters the classroom. Any other result does nothing.
        if (result == 0) {
            enterClassroom(activity, lessonId)
        }
    }

    @SensorsDataInstrumented
    private fun onTeacherInfoClick(v: View) {
        // When the teacher is hidden, there is no event and no profile opens, but the click is
        // still tracked.
        if (!singleClass.isTeacherHidden) {
            UMAnalyticsHelper.onEvent(
                "TimeTable", "我的课表-老师信息点击")

            // If the teacher is null, or the ARouter lookup does not return a ProfileService,
            // nothing opens.
            val teacherProfile = singleClass.teacher
            if (null != teacherProfile) {
                (ARouter.getInstance()
                    .build("/app_common/service/profile")
                    .navigation() as? ProfileService)?.openProfile(
                    context,
                    teacherProfile,
                    true
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onCoursewareClick(v: View) {
        val activity = context as Activity
        // This cannot be null here, because only render() binds this handler, and only when
        // partnerRoute is non-empty.
        val route: String = singleClass.partnerRoute!!
        val param = Param().apply {
            put("secid", singleClass.secId)
            put("lessonid", singleClass.lessonId)
            put("kid", singleClass.kid)
            // Both display flags are passed as the integer 1.
            put("hide_close_button", 1)
            put("rendavel_fullscreen", 1)
            put(
                "role",
                when {
                    // The role follows the same Leo, Mia, Lulu order as the label icon in
                    // render().
                    KidDefinition.getCourseType(singleClass.kid) ==
                            3 -> "leo"
                    BaseApp.getInstance().getFlavor() == "palfih-global" -> "mia"
                    else -> "lulu"
                }
            )

            // The scene comes from KidDefinition for this kid, with false as its second argument.
            put("scene",
                KidDefinition.getScene(singleClass.kid, false))
        }

        RouterConstants.navigate(activity, route, param)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Unlike onEnterClassroomClick, this also sends isParent and popupHighLight. navigate receives
     * the Param while it is still being built, before "result" is put into it.
     */
    private fun enterClassroom(activity: Activity, lessonId: Long) {
        val param = Param().apply {
            put("lessonId", lessonId)
            put("courseType", CourseType.kSingleClass.value())
            put("isParent", true)
            put("popupHighLight", true)
            put(
                "result", RouterConstants
                    .navigate(
                        activity,
                        "/classroom/service/classroom/builder",
                        this
                    ).succeeded()
            )
        }
        // The event is logged under the same name as the student's own classroom entry.
        TKLog.logEvent("room_enter_click_reserve", param)
    }
}
