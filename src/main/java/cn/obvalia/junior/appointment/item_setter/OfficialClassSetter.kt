/*
 * Fills one appointment list row for an official small-class lesson and attaches its click
 * handlers. The caller runs bind to write the teacher, course title, notice and a fixed booked
 * status into the holder's views, and setListener to attach handlers; both use the lesson and
 * holder given to the constructor. A row tap opens the course detail or forwards to the enter
 * button. The course area opens a two-item sheet that leads to cancelling or sharing, and the
 * enter button routes into the classroom with the lesson id. Each handler ends by reporting the
 * click to the tracking helper.
 */
package cn.obvalia.junior.appointment.item_setter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View

import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.XCEditSheet
import cn.cydevex.util.GeneralTimeUtil
import cn.weldalor.im.picture.PictureMessageContent
import cn.obvalia.junior.appointment.JuniorAppointmentActivity
import cn.obvalia.junior.appointment.JuniorAppointmentListAdapter
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.operation.CancelAppointmentOperation
import cn.obvalia.junior.appointment.operation.ShareOperation

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.base.appointment.module.OfficialLesson
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.course.base.Course
import com.obvalia.course.detail.CourseDetailOption
import com.obvalia.course.detail.single.oridinary.CourseDetailActivity
import com.obvalia.course.schedule.MakeAppointmentDlg
import com.obvalia.course.share.OfficialClassAppointmentShareActivity
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.course.Channel
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.LogEx
import com.obvalia.utils.TimeUtil

/**
 * The action sheet and the cancel dialog cast context to Activity, so rows that use them need an
 * Activity context; enterClassroom checks the type instead and only tracks the click when it is
 * not an Activity.
 */
class OfficialClassSetter(
    private val context: Context,
    private val lesson: OfficialLesson,
    private val holder: AppointmentViewItemHolder
) {

    companion object

    /**
     * lessonId and deleteItem are used only by the action sheet path, and deleteItem runs after a
     * successful cancel. A null view in the holder gets no handler.
     */
    fun setListener(lessonId: Long, deleteItem: () -> Unit) {
        holder.root?.setOnClickListener {
            openCourseDetail(it)
        }
        holder.avatar?.setOnClickListener {
            openTeacherProfile(it)
        }
        holder.courseArea?.setOnClickListener {
            showActionSheet(lessonId, deleteItem, it)
        }
        holder.enterButton?.setOnClickListener {
            enterClassroom(it)
        }
    }

    /**
     * Returns this so calls can chain, as in bind().setListener(...). Each branch sets both the
     * visibility and the content, so values left from an earlier bind of the same holder are
     * overwritten.
     */
    fun bind(): OfficialClassSetter {
        LogEx.debug("官方小班課")
        val servicerProfile = lesson.teacher
        // With no teacher, the default avatar is shown and the name is hidden; otherwise the same
        // drawable is the placeholder for the circular image load.
        if (servicerProfile == null) {
            holder.avatar?.setImageResource(R.drawable.default_avatar)
            holder.teacherName?.visibility = View.GONE
        } else {
            ImageLoadUtil.getImageLoader()
                .displayCircleImage(servicerProfile.avatarUrl, holder.avatar, R.drawable.default_avatar)
            holder.teacherName?.visibility = View.VISIBLE
            holder.teacherName?.text = servicerProfile.name
        }

        // A lesson without a course falls back to the generic official-class title.
        if (lesson.course == null) {
            holder.courseName?.text = context.getString(R.string.official_class_title)
        } else {
            holder.courseName?.text = lesson.course.name
        }

        // TextUtils.isEmpty treats null and "" alike, so both hide the notice, and the text is
        // cleared as well.
        if (TextUtils.isEmpty(lesson.notice)) {
            holder.noticeText?.visibility = View.GONE
            holder.noticeText?.text = ""
        } else {
            holder.noticeText?.visibility = View.VISIBLE
            holder.noticeText?.text = lesson.notice
        }

        // The status is always the booked label in this setter, whatever the lesson data holds.
        holder.statusText?.visibility = View.VISIBLE
        holder.statusText?.setText(R.string.appointment_booked)
        holder.statusText?.setBackgroundResource(R.drawable.bg_appointment_status)
        holder.statusText?.setTextColor(
            ResourcesUtils.getColor(
                context,
                R.color.appointment_status_text
            )
        )
        holder.enterButton?.text = context.getString(R.string.enter_classroom)
        holder.courseArea?.visibility = View.VISIBLE
        return this
    }

    @SensorsDataInstrumented
    private fun openCourseDetail(it: View) {
        // When the adapter reports enter-on-item-click mode, performClick runs the enter button's
        // handler, including its tracking, but only if setListener attached one. Otherwise the
        // course detail opens with the purchased channel and the official-class type.
        if (!JuniorAppointmentListAdapter.enterClassroomOnItemClick()) {
            val option = CourseDetailOption()
            option.channel = Channel.kPurchased
            CourseDetailActivity.open(
                context,
                Course(
                    lesson.courseId,
                    CourseType.kOfficialClass
                ),
                option
            )
        } else {
            // The whole item acts as the enter button in this mode
            holder.enterButton?.performClick()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun openTeacherProfile(it: View) {
        val servicerProfile = lesson.teacher
        // Without a teacher nothing opens. The profile service is looked up by route path and used
        // only if it implements ProfileService.
        servicerProfile?.let {
            val service =
                ARouter.getInstance()
                    .build("/app_common/service/profile")
                    .navigation()
            if (service is ProfileService) {
                service.openProfile(
                    context,
                    servicerProfile
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun showActionSheet(lessonId: Long, deleteItem: () -> Unit, it: View) {
        val cancelItem = context.getString(R.string.cancel_appointment_reason_btn)
        val shareItem = context.getString(R.string.cancel_appointment_invite)
        val items = ArrayList<XCEditSheet.Item>()
        // Ids 1 and 2 are the action values that onActionSelected branches on, so any change must
        // be made in both places.
        items.add(XCEditSheet.Item(1, cancelItem))
        items.add(XCEditSheet.Item(2, shareItem))
        XCEditSheet.show(
            context as Activity, null, items
        ) { action -> onActionSelected(lessonId, deleteItem, action) }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun enterClassroom(it: View) {

        // Outside an Activity, both the analytics and the navigation are skipped.
        if (context is Activity) {

            if (context is JuniorAppointmentActivity) {
                UMAnalyticsHelper.onEvent(context, "my_reserve", "绘本小班课进入点击")
            }

            val param = Param()
            param.put("lessonid", lesson.lessonId)
            TKLog.report("room_enter_click_reserve", param)

            val param1 = Param()
            param1.put(
                "lessonId",
                lesson.lessonId
            )
            param1.put(
                "courseType",
                CourseType.kOfficialClass.value()
            )
            // The classroom route receives the lesson id and the numeric official-class course
            // type.
            RouterConstants.navigate(context, "/classroom/service/classroom/builder", param1)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    // action 1 cancels the appointment, action 2 shares it
    private fun onActionSelected(lessonId: Long, deleteItem: () -> Unit, action: Int) {
        if (1 == action) {
            // startTime is scaled by 1000 before conversion, so for example 1700000000 becomes
            // 1700000000000.
            val cal = TimeUtil.toLocalTime(lesson.startTime * 1000)
            val timeString =
                GeneralTimeUtil.weekdayText(
                    context,
                    TimeUtil.dayOfWeek(cal)
                )
            // The tip is the formatted date-time followed by the weekday in parentheses, and it is
            // put directly in front of the lesson title in the confirmation text.
            val tip = TimeUtil.formatDateTime(cal) + "(" + timeString + ")"
            UMAnalyticsHelper.onEvent(context, "my_reserve", "...内点击取消预约")
            // The callback gets whether the user confirmed and whether the extra auto-schedule
            // checkbox was ticked; that flag is passed on to the cancel call.
            MakeAppointmentDlg.showDlg(
                context.getString(
                    R.string.cancel_appointment_confirm,
                    "$tip${lesson.title}"
                ),
                context as Activity, R.color.cancel_dialog_highlight,
                0, 0, 0, false, true,
                context.getString(R.string.appointment_cancel_auto_schedule)
            ) { selected, hasSubCheck ->
                if (selected) {
                    if (hasSubCheck && context is JuniorAppointmentActivity) {
                        UMAnalyticsHelper.onEvent(context, "Book_Mini_Class", "勾选<取消自动预约>")
                    }
                    // Cancellation is keyed by the lesson's start time, not by lessonId. Success
                    // calls deleteItem so the caller can drop the row, and failure shows the
                    // message as a toast.
                    CancelAppointmentOperation.cancelOfficialClass(
                        context, lesson.startTime, hasSubCheck,
                        object :
                            CancelAppointmentOperation.OnCancelOfficialClassAppointment {
                            override fun onSuccess() {
                                deleteItem()
                            }

                            override fun onFailure(msg: String) {
                                RendavelToastUtils.showShortToast(msg)
                            }
                        })
                }
            }
        } else if (2 == action) {
            UMAnalyticsHelper.onEvent(context, "my_reserve", "...内点击分享")
            val lessonIds = ArrayList<Long>()
            // The share request takes a list, so the single id is wrapped in one.
            lessonIds.add(lessonId)
            ShareOperation.getOfficialClassSharePicture(
                context, lessonIds, lesson.courseId,
                object :
                    ShareOperation.OnGetOfficialClassSharePicture {
                    override fun onResult(
                        ret: Boolean,
                        sharePictureInfo: PictureMessageContent
                    ) {
                        // The share screen opens only when the request succeeded and the lesson
                        // has a course; otherwise nothing is shown, while onFailure shows the
                        // message as a toast.
                        if (ret && lesson.course != null) {
                            OfficialClassAppointmentShareActivity.open(
                                context,
                                lesson.course, sharePictureInfo
                            )
                        }
                    }

                    override fun onFailure(msg: String) {
                        RendavelToastUtils.showShortToast(msg)
                    }
                })
        }
    }
}
