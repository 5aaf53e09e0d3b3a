/*
 * Fills an AppointmentViewItemHolder from a Lesson for a class course and wires its taps. Call
 * bindLesson first (it returns this for chaining), then bindClickListeners. A row tap opens course
 * detail, or in the inner-purchase build replays the enter button. The enter button navigates to
 * the classroom builder route, and the avatar opens the teacher profile. Each handler reports its
 * view to SensorsDataAutoTrackHelper before leaving.
 */
package cn.obvalia.junior.appointment.item_setter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View

import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.JuniorAppointmentListAdapter
import cn.obvalia.junior.appointment.R

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.base.appointment.module.Lesson
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.course.detail.CourseDetailOption
import com.obvalia.course.detail.single.oridinary.CourseDetailActivity
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.course.Channel
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.utils.LogEx

/**
 * 班课itemSetter
 */
class CourseClassSetter(
    private val context: Context,
    private val lesson: Lesson,
    private val holder: AppointmentViewItemHolder
) {

    /**
     * 条目点击
     */
    @SensorsDataInstrumented
    private fun onEnterClassClick(it: View) {
        // performClick runs the enter button's own listener, which is onReserveClick once
        // bindClickListeners has run. A row tap then behaves like an enter tap, and both views get
        // tracked.
        if (JuniorAppointmentListAdapter.isInnerPurchase()) {
            //内购版本直接触发进入按钮
            holder.getEnterButton()?.performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            return
        }
        // Without a course the tap is only tracked and nothing opens.
        if (lesson?.course() != null) {
            //非内购版本打开课程详情
            val option = CourseDetailOption()
            option.channel = Channel.kPurchased
            CourseDetailActivity.open(
                context, lesson?.course(),
                option
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * 进入按钮点击
     */
    @SensorsDataInstrumented
    private fun onReserveClick(it: View) {
        // Navigation needs an Activity context; any other context only records the tap.
        if (context is Activity) {
            // The analytics Param uses key lessonid, and the separate route Param below uses
            // lessonId plus the ordinary-class course type value.
            val param = Param()
            param.put("lessonid", lesson?.lessonId())
            TKLog.onEvent("room_enter_click_reserve", param)
            val params = Param()
            params.put("lessonId", lesson?.lessonId())
            params.put("courseType", CourseType.kOrdinaryClass.value())
            RouterConstants.navigate(context, "/classroom/service/classroom/builder", params)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * 头像点击
     */
    @SensorsDataInstrumented
    private fun onTeacherClick(it: View) {
        // The as? cast gives null if the route does not resolve to a ProfileService, and then no
        // profile opens.
        val teacher = lesson?.teacher()
        if (teacher != null) {
            (ARouter.getInstance().build("/app_common/service/profile")
                .navigation() as? ProfileService)?.openProfile(context, teacher)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * 绑定点击能力
     */
    fun bindClickListeners() {
        // Drops any course-area listener, matching bindLesson hiding that area for class courses.
        holder.getCourseArea()?.setOnClickListener(null)
        holder.getRoot()?.setOnClickListener { onEnterClassClick(it) }
        holder.getEnterButton()?.setOnClickListener { onReserveClick(it) }
        holder.getAvatar()?.setOnClickListener { onTeacherClick(it) }
    }

    /**
     * 绑定数据
     */
    fun bindLesson(): CourseClassSetter {
        LogEx.info("個人小班課程")
        //教师信息
        if (lesson?.teacher() == null) {
            // No teacher: show the bundled default avatar and hide the name; otherwise load the
            // circular avatar with a placeholder.
            holder.getAvatar()?.setImageResource(R.drawable.ic_default_avatar)
            holder.getTeacherName()?.visibility = View.GONE
        } else {
            holder.getTeacherName()?.visibility = View.VISIBLE
            holder.getTeacherName()?.text = lesson?.teacher()?.nickname()
            ImageLoadUtil.loader().displayCircleImage(
                lesson?.teacher()?.avatar(), holder.getAvatar(),
                R.mipmap.ic_avatar_placeholder
            )
        }

        //课程信息
        if (lesson?.course() != null) {
            holder.getCourseName()?.text = lesson?.course()?.name()
        } else {
            // Falls back to a default course name string when the lesson has no course.
            holder.getCourseName()?.text = context?.getString(R.string.course_name_default)
        }
        // TextUtils.isEmpty treats null and "" alike, so either hides the notice and clears stale
        // text.
        if (TextUtils.isEmpty(lesson?.notice())) {
            holder.getNoticeText()?.visibility = View.GONE
            holder.getNoticeText()?.text = ""
        } else {
            holder.getNoticeText()?.visibility = View.VISIBLE
            holder.getNoticeText()?.text = lesson?.notice()
        }

        // The status badge gets the fixed class-course style. This only has an effect on the
        // customer layout, the only one whose holder has a status view.
        holder.getStatusText()?.visibility = View.VISIBLE
        holder.getStatusText()?.setBackgroundResource(R.drawable.bg_course_class_status)
        holder.getStatusText()?.setTextColor(
            ResourcesUtils.getColor(
                context,
                R.color.course_class_status_text
            )
        )
        holder.getStatusText()?.setText(R.string.course_class_status)
        holder.getEnterButton()?.visibility = View.VISIBLE
        // The label is always "enter classroom" here, unlike EnterButtonSetter, which picks text
        // by isInCurrentClass.
        holder.getEnterButton()?.setText(context.getString(R.string.enter_classroom))
        holder.getCourseArea()?.visibility = View.GONE
        return this
    }
}
