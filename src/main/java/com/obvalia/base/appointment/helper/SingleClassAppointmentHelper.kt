/*
 * Runs the flow when a user taps a time slot in a teacher's schedule. onScheduleClicked is the
 * entry point: a slot the current user already holds only shows a hint on how to cancel, and any
 * other slot goes through an optional parent check and then handleScheduleClick. Free slots of
 * single-class courses pass a can-hold check and a confirm dialog, then
 * MakeAppointmentOperation.appointOfficialClass, whose result goes to
 * AppointmentSingleClassResult. Other course types call applySchedule directly. After a booking
 * succeeds, the tapped Schedule is changed in place and an EventBus event is posted. For
 * single-class bookings, a renewal check and a weekly-booking check then pick the final dialog,
 * and the progress HUD shown before the request is dismissed on each of those end branches.
 */
package com.obvalia.base.appointment.helper

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.SDAlertDlg
import cn.cydevex.ui.widget.XCProgressHUD
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.account.AccountImpl
import com.obvalia.base.appointment.R
import com.obvalia.base.appointment.dialog.AppointmentAlertDialog
import com.obvalia.base.appointment.dialog.AppointmentAlertStatus
import com.obvalia.base.appointment.dialog.AppointmentAlertView
import com.obvalia.base.appointment.dialog.AppointmentGuideAddStudyPlanDlg
import com.obvalia.base.appointment.dialog.AppontmentApproachConfirmDlg
import com.obvalia.base.appointment.dialog.MakeAppointmentDlg
import com.obvalia.base.appointment.dialog.RemindRenewDialog
import com.obvalia.base.appointment.model.RenewInfo
import com.obvalia.base.appointment.module.ReserveType
import com.obvalia.base.appointment.module.Schedule
import com.obvalia.base.appointment.operation.MakeAppointmentOperation
import com.obvalia.base.appointment.operation.ScheduleTableOperation
import com.obvalia.base.appointment.utils.AppointmentOfficialCheck
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.fragment.FragmentTransactor
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.UrlUtils
import com.obvalia.course.base.Course
import com.obvalia.course.detail.CourseDetailOption
import com.obvalia.course.detail.single.oridinary.CourseDetailActivity
import com.obvalia.course.operation.CourseOperation
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.Channel
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.Event
import com.obvalia.utils.SPUtil
import de.greenrobot.event.EventBus
import java.util.Locale
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Holds the context and the slot data that every dialog and request below reads. A remindHours of
 * 0 turns off the near-start confirmation, and a null or empty referUrl is reported to analytics
 * as "其他".
 */
class SingleClassAppointmentHelper(
    val context: Activity,
    val fragmentTransactor: FragmentTransactor?,
    private val schedules: ArrayList<Schedule>,
    val memberInfo: MemberInfo?,
    val courseId: Long,
    private val courseType: CourseType?,
    val dateString: String,
    private val remindHours: Int,
    private val referUrl: String?,
) {

    /**
     * Receives the result of a single-class booking for one schedule; being inner, it can reach
     * the helper's context, courseId and dialogs.
     */
    inner class AppointmentSingleClassResult(val schedule: Schedule) :
        MakeAppointmentOperation.OnAppointOfficialClass {
        /**
         * The HUD was shown before the request, so each failure path must dismiss it here, and the
         * server message doubles as the analytics reason.
         */
        override fun onAppointFailed(msg: String) {
            RendavelToastUtils.showShortToast(msg)
            XCProgressHUD.dismiss(context)
            trackAppointmentEvent(
                "1.2_A670015_page.2_Default_area.2_A2920015_ele",
                "教师单次预约课表页(限来源)_单次预约失败",
                schedule,
                msg
            )
        }

        override fun onAppointSuccess() {
            // Inter students only get a toast and skip the renewal and weekly-booking checks, so
            // the HUD is dismissed here and not later.
            if (InterStudentHelper.isInterStudent()) {
                XCProgressHUD.dismiss(context)
                RendavelToastUtils.showShortToast(context.getString(R.string.interstudent_appointment_success_popup))
            } else {
                // A true flag means no renewal popup is needed, and checkStabledAppointmentStatus
                // then dismisses the HUD and picks the success dialog; a false flag shows the
                // renewal dialog instead of any success dialog.
                checkLessonResidue(courseId) { showCheckAlert, renewInfo ->
                    if (showCheckAlert) {
                        checkStabledAppointmentStatus(schedule, courseId)
                    } else {
                        XCProgressHUD.dismiss(context)
                        val dlg = RemindRenewDialog(context, renewInfo)
                        dlg.show()
                    }
                }
            }

            // Runs right after the branch above is started, whatever the renewal check later
            // returns, so the slot is marked as booked in every success case.
            markScheduleReserved(schedule, ReserveType.kSingleClass)
            trackAppointmentEvent(
                "1.2_A670015_page.2_Default_area.2_A2920014_ele",
                "教师单次预约课表页(限来源)_单次预约成功",
                schedule,
                ""
            )
        }

    }

    /**
     * Set once the parent check passes, so later taps on this helper skip that dialog; a failed
     * check leaves it false and the dialog shows again.
     */
    private var hasParentChecked = false

    /**
     * Asks the user to confirm before booking. Only the junior-app branch first goes through the
     * near-start check. Both branches show the HUD just before the request and leave dismissing it
     * to the oaoc callbacks.
     */
    private fun showAppointmentAlert(schedule: Schedule, oaoc: MakeAppointmentOperation.OnAppointOfficialClass) {
        if (BaseApp.isJuniorApp()) {
            runIfNotApproaching(schedule) {
                val importantTipsString =
                    context.getString(R.string.appointment_tips_important)
                val tipsLocal =
                    context.getString(R.string.appointment_apply_tips, importantTipsString)
                // Colors only the important-tips part of the message, found by its position inside
                // the formatted text.
                val content =
                    SpanUtils.colorSpan(
                        tipsLocal.indexOf(importantTipsString),
                        importantTipsString.length, tipsLocal,
                        ResourcesUtils.getColor(
                            context,
                            R.color.c_00bcff
                        )
                    )
                val alertDialog = AppointmentAlertDialog(
                    context,
                    context.getString(R.string.appointment_apply_alert_title),
                    null,
                    content,
                    memberInfo?.avatarUrl,
                    dateString + schedule.timeText, null,
                    context.getString(R.string.appointment_cancel),
                    context.getString(R.string.book_btn), null,
                    { status ->
                        if (status == AppointmentAlertStatus.kRight) {
                            // Only the right-hand (book) button starts the request; any other
                            // status closes the dialog without booking.
                            XCProgressHUD.show(context)
                            MakeAppointmentOperation.appointOfficialClass(
                                schedule,
                                courseId,
                                context, oaoc
                            )
                        }
                    }
                )
                alertDialog.show()
            }
        } else {
            val activityString = context.getString(
                R.string.single_lesson_appointment_junior,
                dateString + schedule.timeText
            )
            val adviceString = context.getString(R.string.appointment_single_appointment_tip)
            val contentText = "$activityString \n $adviceString"
            // The advice line comes after the slot text and a line break, and only that advice
            // substring is painted yellow.
            val contentJunior =
                SpanUtils.colorSpan(
                    contentText.indexOf(adviceString),
                    adviceString.length,
                    contentText,
                    ResourcesUtils.getColor(context, R.color.text_yellow)
                )
            MakeAppointmentDlg.showDlg(
                contentJunior,
                context, R.color.confirm_button_text, R.color.cancel_button_text
            ) { bSure, hideFromNextAlert ->
                if (bSure) {
                    XCProgressHUD.show(context)
                    MakeAppointmentOperation.appointOfficialClass(
                        schedule,
                        courseId, context, oaoc
                    )
                }
            }
        }
    }

    /**
     * Compares start time and now in seconds. With remindHours = 2 the limit is 2*3600+60 = 7260
     * s: a class 7000 s away shows the confirm dialog and hands it the function, one 8000 s away
     * runs the function at once, and a start time already past also gives the dialog.
     */
    private fun runIfNotApproaching(schedule: Schedule, function: () -> Unit) {
        // 距离上课时间不足 remindHours 小时时，先弹窗确认
        if (remindHours != 0 && (schedule.stamp - System.currentTimeMillis() / 1000) < (remindHours * 60 * 60 + 60)) {
            val dlg = AppontmentApproachConfirmDlg()
            dlg.showConfirm(context, memberInfo, dateString + schedule.timeText, function)
        } else {
            function()
        }
    }

    /**
     * Turns the renewal check into a flag and an info object. A failed check acts like "no popup",
     * so it never blocks the success flow. renewInfo is non-null only when the flag is false, that
     * is, when the server asks for the renewal popup.
     */
    private fun checkLessonResidue(
        courseId: Long,
        function: (showCheckAlert: Boolean, renewInfo: RenewInfo?) -> Unit
    ) {
        MakeAppointmentOperation.checkRenew(
            context,
            courseId, AccountImpl.getCurrentAccount().userId,
            object : MakeAppointmentOperation.CheckRenew {
                override fun onCheckFailed(msg: String) {
                    function(true, null)
                }

                override fun onCheckSuccess(renewInfo: RenewInfo) {
                    if (renewInfo.renewpopup) {
                        function(false, renewInfo)
                    } else {
                        function(true, null)
                    }
                }
            }
        )
    }

    /**
     * Changes the shared Schedule object in place. Setting occupy to the current user id is what
     * makes a later tap on the same slot count as the user's own booking in onScheduleClicked.
     */
    private fun markScheduleReserved(schedule: Schedule, reserveType: ReserveType) {
        val account = AccountImpl.getCurrentAccount()
        schedule.occupy = account.userId
        schedule.reserveType = reserveType
        schedule.servicer = ServicerProfile(
            MemberInfo(
                account.userId,
                account.name,
                account.avatar,
                account.avatar,
                1
            )
        )
        // Tells other EventBus subscribers that a slot was booked, so they can refresh.
        EventBus.getDefault().post(Event(AppointmentEventType.kScheduleApplySuccess))
    }

    /**
     * Builds flat key/value analytics params for one event; reason is empty for events that are
     * not failures.
     */
    private fun trackAppointmentEvent(
        eventId: String,
        thirdPartyName: String,
        schedule: Schedule,
        failedReason: String
    ) {
        val analytics = Util.buildParams(
            "UserId", AccountImpl.getCurrentAccount().userId,
            "teacher_id", schedule.uid,
            "refer_url", if (TextUtils.isEmpty(referUrl)) "其他" else referUrl,
            "kId", courseId,
            "reason", failedReason,
            "third_party_analytics_name", thirdPartyName
        )
        UMAnalyticsHelper.trackEvent(context, false, 2, analytics, eventId)
    }

    /**
     * Shows the final success dialog. The tip text is chosen by isJuniorPlatform, while the dialog
     * style is chosen by isJuniorApp, which is a separate check.
     */
    private fun showAppointmentSuccess(schedule: Schedule) {
        val dialogTitle = context.getString(R.string.appointment_success_dlg_title)
        val tip: String = if (AndroidPlatformUtil.isJuniorPlatform()) {
            OnlineConfig.getInstance().getStringValue("junior_appointment_success_tip")
        } else {
            context.getString(R.string.appointment_success_tip_sub)
        }

        // Content is the formatted slot-time line followed by the tip, and the non-junior branch
        // later colors the tip by finding it in this string.
        val content =
            context.getString(
                R.string.success_lesson_time_tip,
                dateString + schedule.timeText
            ) + tip
        // Only the path of this bonus URL is reported in a "Touch_Users" exposure event; the URL
        // itself is not opened here.
        val bonusJUrl = RendaVelAppUrlSuffix.kBonusUrl_J.getUrl() + "&source=20005&entrance=yuyuetuijian"

        val appointmentUrl = String.format(
            Locale.getDefault(),
            "RSV-FIN-%s-展示",
            UrlUtils.getUrlPath(bonusJUrl)
        )
        UMAnalyticsHelper.onEvent(
            "Touch_Users", appointmentUrl
        )
        if (BaseApp.isJuniorApp()) {
            UMAnalyticsHelper.onEvent(
                "Bind_Study_Plan",
                "预约成功弹窗（未引导固定预约）-曝光"
            )
            val adlg = AppointmentAlertDialog(
                context,
                context.getString(R.string.appointment_success_alert_title),
                context.getString(R.string.appointment_success_alert_tips),
                null,
                memberInfo?.avatarUrl,
                dateString + schedule.timeText, null, null,
                context.getString(R.string.appointment_contact_junior_tips_bt), { view, textView ->
                    if (view == AppointmentAlertView.kContentView) {
                        textView.setTextColor(
                            ResourcesUtils.getColor(
                                context,
                                R.color.alert_content_text
                            )
                        )
                        textView.textSize = 16f
                        (textView.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                            AutoSizeUtils.dp2px(context, 20f)
                    }
                }
            )
            adlg.show()
        } else {
            val title = SpanUtils.colorSpan(
                0,
                dialogTitle.length, dialogTitle,
                ResourcesUtils.getColor(context, R.color.text_yellow)
            )
            val strKnow = context.getString(R.string.i_know)
            val coloredContent = SpanUtils.colorSpan(
                content.indexOf(tip),
                tip.length,
                content, ResourcesUtils.getColor(context, R.color.success_tip_text),
                AndroidPlatformUtil.dpToPx(
                    14.0f, context
                )
            )
            // The dialog cannot be cancelled and its listener does nothing, so the confirm button
            // only closes it.
            SDAlertDlg.make(title, coloredContent, context) { status -> }
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setTopImage(
                    cn.cydevex.util.image.Util.getBitmap(
                        context,
                        R.drawable.success_dlg_image
                    )
                )
                .setCancelable(false).setConfirmText(strKnow)
                .setConfirmTextColor(R.color.confirm_button_text).show()
        }
    }

    /**
     * Entry point for a tap on one slot. The user's own booking only shows a hint and returns
     * early. Every other tap logs a click event right away, even while the parent check is still
     * open or after it fails.
     */
    fun onScheduleClicked(schedule: Schedule) {
        if (schedule.occupy == AccountImpl.getCurrentAccount().userId) {
            if (BaseApp.isJuniorApp()) {
                val contractJr =
                    context.getString(R.string.appointment_cancel_tip_junior, "{ICON}")
                // The "{ICON}" placeholder is 6 characters long, so the image span covers start to
                // start + 6.
                val start = contractJr.indexOf("{ICON}")
                val content = SpanUtils.imageSpan(
                    context,
                    contractJr, start, start + 6, R.mipmap.icon_appointment_alert
                )
                val alertDialog = AppointmentAlertDialog(
                    context,
                    context.getString(R.string.appointment_contact_junior_title),
                    context.getString(R.string.appointment_contact_junior_tips),
                    content,
                    memberInfo?.avatarUrl,
                    dateString + schedule.timeText, null, null,
                    context.getString(R.string.appointment_contact_junior_tips_bt),
                    { view, textView ->
                        if (view == AppointmentAlertView.kContentView) {
                            textView.setTextColor(
                                ResourcesUtils.getColor(
                                    context,
                                    R.color.alert_content_text
                                )
                            )
                            textView.textSize = 16f
                            (textView.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                                AutoSizeUtils.dp2px(context, 20f)
                        } else if (view == AppointmentAlertView.kTipsView) {
                            textView.setTextColor(
                                ResourcesUtils.getColor(
                                    context,
                                    R.color.alert_tips_text
                                )
                            )
                        }
                    }
                )
                alertDialog.show()
            } else {
                val contractJr =
                    context.getString(R.string.appointment_cancel_tip, "\"...\"")
                // The quoted "..." placeholder is 5 characters including its quotes, hence start +
                // 5.
                val start = contractJr.indexOf("\"...\"")
                val content = SpanUtils.imageSpan(
                    context,
                    contractJr, start, start + 5, R.drawable.icon_more_operation
                )
                SDAlertDlg.showDlg(content, context, null)
                    .setCancelable(false).setConfirmTextColor(R.color.confirm_button_text)
                    .setConfirmText(context.getString(R.string.appointment_contact_junior_tips_bt))
            }
            // Returning here keeps the user's own slot out of both the booking flow and the click
            // tracking.
            return
        }

        // The parent check defaults to on when the preference was never stored, and it applies
        // only in the junior app.
        val popParentCheck = SPUtil.getBoolean("open_parent_check", true)
        if (BaseApp.isJuniorApp() && popParentCheck && !hasParentChecked) {
            ParentCheckDlg().show(context, true) { result ->
                if (result == 0) {
                    hasParentChecked = true
                    handleScheduleClick(schedule)
                }
            }
        } else {
            handleScheduleClick(schedule)
        }

        trackAppointmentEvent(
            "1.2_A670015_page.2_Default_area.2_A2920013_ele",
            "教师单次预约课表页(限来源)_单次预约时间点击",
            schedule, ""
        )
    }

    /**
     * Taken slots show a failure alert, and free slots book by course type. On the occupied alert,
     * the cancel button ("look at another course") leads either to course details or to the
     * holder's member card, depending on how the slot was reserved.
     */
    private fun handleScheduleClick(schedule: Schedule) {
        if (schedule.isOccupied) {
            SimpleAlert.Builder(context)
                .setTitle(context.getString(R.string.book_failed))
                .setMessage(context.getString(R.string.lesson_time_occupied, schedule.timeText))
                .setConfirmText(context.getString(R.string.choose_other_time))
                .setCancelText(context.getString(R.string.look_other_course))
                .setOnActionListener { simpleAlertStatus ->
                    if (simpleAlertStatus == SimpleAlert.SimpleAlertStatus.kCancel) {
                        // Course and official-class bookings first fetch the course type, then
                        // open its detail page with the purchased channel.
                        if (schedule.reserveType == ReserveType.kCourseClass || schedule.reserveType == ReserveType.kOfficialClass) {
                            CourseOperation.getCourseType(
                                context,
                                schedule.courseId,
                                object : CourseOperation.OnGetCourseType {
                                    // A failed type lookup is dropped silently, so the tap does
                                    // nothing.
                                    override fun onFailed(msg: String) {
                                    }

                                    override fun onSuccess(type: CourseType) {
                                        val option = CourseDetailOption()
                                        option.channel = Channel.kPurchased
                                        CourseDetailActivity.open(
                                            context,
                                            Course(schedule.courseId, type),
                                            option
                                        )
                                    }
                                })
                        } else {
                            // Other reserve types show the servicer's member card, reached through
                            // the ARouter profile service.
                            val profileService = ARouter.getInstance()
                                .build("/app_common/service/profile")
                                .navigation() as ProfileService
                            profileService.showMemberCard(context, schedule.servicer)
                        }
                    }
                }.show()
        } else {
            UMAnalyticsHelper.onEvent(context, "reserve_teacher", "点击时间段")
            // 单次课需先校验能否预约，不能时跳转到返回的链接
            if (courseType == CourseType.kSingleClass) {
                // Passes memberInfo's id, or 0 when memberInfo is null. When canHold is false the
                // returned url must be non-null, since it is force-unwrapped for navigation.
                AppointmentOfficialCheck.checkCanHold(
                    context,
                    courseId,
                    memberInfo?.id ?: 0L,
                    true
                ) { canHold, url ->
                    if (!canHold) {
                        RouterConstants.navigate(context, url!!, Param())
                    } else {
                        showAppointmentAlert(schedule, AppointmentSingleClassResult(schedule))
                    }
                }
            } else {
                // Non-single-class courses book without a HUD or confirm dialog. Success marks the
                // slot as ordinary and shows a toast, and failure shows the server's error
                // message.
                MakeAppointmentOperation.applySchedule(context, schedule, courseId) { task ->
                    val result = task.result
                    if (result.success) {
                        markScheduleReserved(schedule, ReserveType.kOrdinary)
                        RendavelToastUtils.showShortToast(context.getString(R.string.book_success))
                    } else {
                        RendavelToastUtils.showShortToast(result.errorMessage())
                    }
                }
            }
        }
    }

    /**
     * Checks whether the same slot one week later can be booked as a weekly plan, then ends the
     * HUD and chooses between the study-plan guide and the plain success dialog.
     */
    private fun checkStabledAppointmentStatus(schedule: Schedule, courseId: Long) {
        // Adds 7*24*60*60 = 604800 seconds, so a stamp of 1000000 is checked as 1604800, the same
        // time next week.
        ScheduleTableOperation.checkStabledAppointment(context, schedule.uid, (schedule.stamp + 7 * 24 * 60 * 60), courseId, {
            XCProgressHUD.dismiss(context)
            showAppointmentSuccess(schedule)
        }, {
            XCProgressHUD.dismiss(context)
            // Only an explicit showalert true gives the guide dialog; a null result or a missing
            // or false flag falls back to the success dialog.
            if (it?.optBoolean("showalert") == true){
                UMAnalyticsHelper.onEvent(
                    "Bind_Study_Plan",
                    "预约成功弹窗（引导固定预约）-曝光"
                )
                AppointmentGuideAddStudyPlanDlg(
                    context,
                    fragmentTransactor,
                    dateString + schedule.timeText,
                    schedule.stamp,
                    memberInfo,
                    courseId
                ).show()
            }else{
                showAppointmentSuccess(schedule)
            }
        })
    }
}
