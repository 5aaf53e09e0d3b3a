/*
 * Defines the operations an appointment flow strategy supplies, each taking the current
 * FragmentActivity where it opens a page: starting booking, choosing a course, submitting a Param,
 * viewing a teacher profile, plus binding member info.
 */
package cn.obvalia.junior.appointment.component.interfaces

import androidx.fragment.app.FragmentActivity

import cn.obvalia.junior.appointment.model.SelectCourseContent

import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.profile.profile.ServicerProfile

/**
 * No method has a default body, so every implementation must provide all five.
 */
interface IAppointmentStrategy {
    /**
     * 跳转预约页面
     * @param fragmentActivity 当前页面
     */
    fun startAppointment(fragmentActivity: FragmentActivity)

    /**
     * 绑定会员信息
     */
    fun bindMemberInfo(memberInfo: MemberInfo?)

    /**
     * 选课
     * @param fragmentActivity 当前页面
     */
    fun selectCourse(
        fragmentActivity: FragmentActivity,
        selectCourseContent: SelectCourseContent
    )

    /**
     * 提交预约
     */
    fun submitAppointment(fragmentActivity: FragmentActivity, params: Param)

    /**
     * 打开老师的主页
     * @param fragmentActivity 当前页面
     * @param servicerProfile 老师信息
     */
    fun openServicerProfile(
        fragmentActivity: FragmentActivity,
        servicerProfile: ServicerProfile
    )

}
