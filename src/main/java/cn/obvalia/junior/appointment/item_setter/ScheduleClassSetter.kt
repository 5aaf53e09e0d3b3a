/*
 * Binds one appointment Schedule to the views of an AppointmentViewItemHolder and sends clicks on
 * those views to profile, course detail, classroom, call or cancellation screens. fillViews sets
 * the avatar, teacher and notice text, course name, status badge, enter button and cancel area
 * from the schedule's reserveType and courseType, then returns the setter so calls can be chained.
 * bindClickListeners wires four holder views to private handlers, and each handler reads the
 * schedule and holder fixed at construction. When a teacher or level still has to be chosen, an
 * enter-room click hands the schedule's purchase to callbacks supplied by the caller.
 */
package cn.obvalia.junior.appointment.item_setter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View

import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.XCEditSheet
import cn.obvalia.junior.appointment.R

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.base.appointment.module.ReserveType
import com.obvalia.base.appointment.module.Schedule
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.course.base.Course
import com.obvalia.course.base.CoursePurchase
import com.obvalia.course.detail.CourseDetailOption
import com.obvalia.course.detail.single.oridinary.CourseDetailActivity
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.course.Channel
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.LogEx

/**
 * Most click handlers cast context to Activity, so the setter expects an Activity context wherever
 * those clicks can happen.
 */
class ScheduleClassSetter(
    private val context: Context,
    private val schedule: Schedule,
    private val holder: AppointmentViewItemHolder
) {

    /** Bind click listeners. */
    fun bindClickListeners(
        onSetTeacher: (CoursePurchase?) -> Unit,
        onSetLevel: (CoursePurchase?) -> Unit
    ) {
        // Every holder view is nullable, so a missing view gets no listener and its click path
        // cannot run.
        holder.avatar?.setOnClickListener { onProfileClick() }
        holder.root?.setOnClickListener { onCourseDetailClick() }
        // The two callbacks are captured here, but they are used only in the fallback branch of
        // onEnterRoomClick.
        holder.enterButton?.setOnClickListener { onEnterRoomClick(onSetTeacher, onSetLevel) }
        holder.courseArea?.setOnClickListener { onReasonClick() }
    }

    /** Populate views with data. */
    fun fillViews(): ScheduleClassSetter {
        LogEx.info("官方少兒課程：Schedule")

        // Official and course-class reservations get a fixed drawable. Other reservations load the
        // profile's avatar as a circle, with default_avatar passed as the placeholder.
        val type = schedule.reserveType
        if (type == ReserveType.kOfficialClass || type == ReserveType.kCourseClass) {
            holder.avatar?.setImageResource(R.drawable.ic_official_course_avatar)
        } else {
            ImageLoadUtil.imageLoader.displayCircleImage(
                schedule.profile?.avatarUrl,
                holder.avatar, R.mipmap.default_avatar
            )
        }

        // The same reserveType split as the avatar decides whether the teacher's nickname may
        // appear.
        val isTeacherVisible =
            schedule.reserveType != ReserveType.kOfficialClass &&
                    schedule.reserveType != ReserveType.kCourseClass

        // With a notice, noticeText shows the notice and teacherName shows the nickname
        // separately. Without a notice, teacherName is hidden and noticeText shows the nickname
        // instead, or an empty string for class reservations.
        if (!TextUtils.isEmpty(schedule.notice)) {
            holder.noticeText?.visibility = View.VISIBLE
            holder.noticeText?.text = schedule.notice
            if (isTeacherVisible) {
                holder.teacherName?.visibility = View.VISIBLE
                holder.teacherName?.text = schedule.profile?.nickname
            } else {
                holder.teacherName?.visibility = View.GONE
            }
        } else {
            holder.teacherName?.visibility = View.GONE
            if (isTeacherVisible) {
                holder.noticeText?.text = schedule.profile?.nickname
            } else {
                holder.noticeText?.text = ""
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default course
        // name.
        if (TextUtils.isEmpty(schedule.courseName)) {
            holder.courseName?.text = context.getString(R.string.appointment_default_course_name)
        } else {
            holder.courseName?.text = schedule.courseName
        }

        when {
            // The branches are checked in order and the first match wins, so a courseType of
            // kOfficial or kSingleClass takes precedence over reserveType. For example, courseType
            // kOrdinary with an empty courseName and reserveType kCourseClass skips the second
            // branch and shows the class badge. Any other combination hides the badge.
            schedule.courseType == CourseType.kOfficial ||
                    schedule.courseType == CourseType.kSingleClass -> {
                holder.statusText?.visibility = View.VISIBLE
                holder.statusText?.setBackgroundResource(R.drawable.bg_status_official)
                holder.statusText?.setTextColor(ResourcesUtils.getColor(context, R.color.status_official_text))
                // Only this badge style depends on whether the appointment is confirmed.
                if (schedule.isConfirmed) {
                    holder.statusText?.text = context.getString(R.string.appointment_status_confirmed)
                } else {
                    holder.statusText?.text = context.getString(R.string.appointment_status_unconfirmed)
                }
            }

            schedule.courseType == CourseType.kOrdinary &&
                    !TextUtils.isEmpty(schedule.courseName) -> {
                holder.statusText?.visibility = View.VISIBLE
                holder.statusText?.setBackgroundResource(R.drawable.bg_status_ordinary)
                holder.statusText?.setTextColor(ResourcesUtils.getColor(context, R.color.status_ordinary_text))
                holder.statusText?.text = context.getString(R.string.appointment_status_ordinary)
            }

            schedule.reserveType == ReserveType.kCourseClass ||
                    schedule.reserveType == ReserveType.kOfficialClass -> {
                holder.statusText?.visibility = View.VISIBLE
                holder.statusText?.setBackgroundResource(R.drawable.bg_status_class)
                holder.statusText?.setTextColor(ResourcesUtils.getColor(context, R.color.status_class_text))
                holder.statusText?.setText(R.string.appointment_status_class)
            }

            else -> holder.statusText?.visibility = View.GONE
        }

        if (schedule.purchase != null) {
            holder.enterButton?.visibility = View.VISIBLE
            holder.enterButton?.text = context.getString(R.string.appointment_enter_button)
        } else {
            holder.enterButton?.visibility = View.VISIBLE
            holder.enterButton?.text = context.getString(R.string.appointment_enter_button)
        }

        // For kOrdinaryClass the cancel area is hidden, and onReasonClick also returns early for
        // the same type.
        if (schedule.courseType == CourseType.kOrdinaryClass) {
            holder.courseArea?.visibility = View.GONE
        } else {
            holder.courseArea?.visibility = View.VISIBLE
        }

        // Returning this allows chaining, for example fillViews().bindClickListeners(...).
        return this
    }

    /** Profile avatar clicked. */
    private fun onProfileClick() {
        // Class reservations show a fixed avatar image, so clicking it does nothing.
        if (schedule.reserveType == ReserveType.kOfficialClass ||
            schedule.reserveType == ReserveType.kCourseClass
        ) {
            // noop
        } else {
            // The ProfileService is looked up by ARouter path. The safe cast yields null if the
            // route does not resolve to that service, and then nothing opens.
            val profile = ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService
            profile?.openProfile(context, schedule.profile)
        }
    }

    /** Course detail clicked. */
    private fun onCourseDetailClick() {
        UMAnalyticsHelper.onEvent(context, "my_reserve", "点击整条预约")
        // A purchased schedule opens course detail on the kPurchased channel. When schedule.course
        // is null, a Course is built from courseId and courseType. Without a purchase, the
        // teacher's profile opens instead.
        if (schedule.purchase != null) {
            val option = CourseDetailOption().apply { channel = Channel.kPurchased }
            val course = schedule.course ?: Course(schedule.courseId, schedule.courseType)
            CourseDetailActivity.open(context, course, option)
        } else {
            val profile = ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService
            profile?.openProfile(context, schedule.profile)
        }
    }

    /** Enter classroom button clicked. */
    private fun onEnterRoomClick(
        onSetTeacher: (CoursePurchase?) -> Unit,
        onSetLevel: (CoursePurchase?) -> Unit
    ) {
        // With a purchase, reserveType picks the route. Without one, a call starts directly with
        // schedule.profile and callType 1.
        if (schedule.purchase != null) {
            val param = Param()
            when {
                // Each class branch first reports room_enter_click_reserve with a lesson id. It
                // then opens the classroom builder route with a lessonId and the matching
                // courseType value.
                schedule.reserveType == ReserveType.kCourseClass -> {
                    param.put("lessonid", schedule.lessonId)
                    TKLog.report("room_enter_click_reserve", param)
                    val p = Param().apply {
                        put("lessonId", schedule.lessonId)
                        put("courseType", CourseType.kOrdinaryClass.value())
                    }
                    RouterConstants.navigate(context as Activity, "/classroom/service/classroom/builder", p)
                }

                schedule.reserveType == ReserveType.kOfficialClass -> {
                    param.put("lessonid", schedule.classLessonId)
                    TKLog.report("room_enter_click_reserve", param)
                    val p = Param().apply {
                        put("lessonId", schedule.lessonId)
                        put("courseType", CourseType.kOfficialClass.value())
                    }
                    RouterConstants.navigate(context as Activity, "/classroom/service/classroom/builder", p)
                }

                schedule.reserveType == ReserveType.kSingleClass -> {
                    // This branch does nothing when context is not an Activity.
                    if (context is Activity) {
                        param.put("lessonid", schedule.classLessonId)
                        TKLog.report("room_enter_click_reserve", param)
                        val p = Param().apply {
                            put("lessonId", schedule.classLessonId)
                            put("courseType", CourseType.kSingleClass.value())
                        }
                        RouterConstants.navigate(context as Activity, "/classroom/service/classroom/builder", p)
                    }
                }

                else -> {
                    // updateProfile is called on the purchase with schedule.profile before its
                    // teacher and level are read.
                    schedule.purchase!!.updateProfile(schedule.profile)
                    // The order matters. A missing teacher goes to onSetTeacher first, then a
                    // required level goes to onSetLevel. Only when neither applies does the course
                    // call start, with callType 3 and the teacher wrapped in a ServicerProfile.
                    if (schedule.purchase?.teacher == null) {
                        onSetTeacher(schedule.purchase)
                    } else if (schedule.purchase!!.isLevelRequired) {
                        onSetLevel(schedule.purchase)
                    } else if (schedule.purchase!!.teacher != null) {
                        val p = Param().apply {
                            put("profile", ServicerProfile(schedule.purchase!!.teacher))
                            put("purchase", schedule.purchase)
                            put("callType", 3)
                        }
                        RouterConstants.navigate(context as Activity, "/freetalk/service/call/course", p)
                    }
                }
            }
        } else {
            val param = Param().apply {
                put("profile", ServicerProfile(schedule.profile))
                put("purchase", schedule.purchase)
                put("callType", 1)
            }
            RouterConstants.navigate(context as Activity, "/freetalk/service/call/course", param)
        }
    }

    /** Shows the cancel-appointment sheet. */
    private fun onReasonClick() {
        // This matches the hidden course area in fillViews: no sheet is offered for
        // kOrdinaryClass.
        if (schedule.courseType == CourseType.kOrdinaryClass) return

        // kOfficialClass uses its own label string; every other reserveType uses the generic
        // cancel label.
        val reasonText = if (schedule.reserveType == ReserveType.kOfficialClass) {
            context.getString(R.string.official_cancel_appointment_reason_btn)
        } else {
            context.getString(R.string.cancel_appointment_reason_btn)
        }

        val items = ArrayList<XCEditSheet.Item>()
        // The sheet has a single item with id 1, which is the only value onCancelReasonSelected
        // acts on.
        items.add(XCEditSheet.Item(1, reasonText))

        XCEditSheet.show(context as Activity, null, items) { selected ->
            onCancelReasonSelected(selected)
        }
    }

    private fun onCancelReasonSelected(selectedIndex: Int) {
        // Any other selected value is ignored and nothing navigates.
        if (1 == selectedIndex) {
            UMAnalyticsHelper.onEvent(context, "my_reserve", "...内点击取消预约")

            // Official and single-class reservations use the class cancel route with requestcode
            // 1003. All others use the freetalk route with requestcode 1000; for example,
            // teacherId 7, scheduleId 42 and stamp 55 give
            // "/reserve/cancel/freetalk/7/42/55?requestcode=1000".
            if (schedule.reserveType == ReserveType.kOfficialClass ||
                schedule.reserveType == ReserveType.kSingleClass
            ) {
                RouterConstants.navigate(
                    context as Activity,
                    "/reserve/cancel/class/" +
                            schedule.stamp + "/" + schedule.reserveType.value + "?requestcode=1003"
                )
            } else {
                RouterConstants.navigate(
                    context as Activity,
                    "/reserve/cancel/freetalk/" + schedule.teacherId + "/" +
                            schedule.scheduleId + "/" + schedule.stamp + "?requestcode=1000"
                )
            }
        }
    }

    companion object
}
