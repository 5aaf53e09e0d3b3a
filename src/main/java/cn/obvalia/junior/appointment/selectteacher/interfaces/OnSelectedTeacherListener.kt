package cn.obvalia.junior.appointment.selectteacher.interfaces

import com.obvalia.image.MemberInfo
import com.obvalia.talk.profile.profile.ServicerProfile

/**
 * 选择老师
 */
interface OnSelectedTeacherListener {
    /**
     * 选择老师回调
     * @param teacher 课程老师
     */
    fun onTeacherSelected(teacher: ServicerProfile?)

    /**
     * 某个老师是否可见
     * @param member 课程老师
     */
    fun isMemberVisible(member: MemberInfo?): Boolean
}
