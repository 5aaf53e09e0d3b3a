/*
 * Relays teacher-bind events from SingleClassAppointmentUtils to callbacks registered by tag. init
 * adds the shared listener, and its onUserBind then calls every registered callback with the user
 * id, member info and source. bindTeacher hands a bind to
 * SingleClassAppointmentUtils.notifyUserBind, and unbindTeacher drops a tag's callback.
 */
package cn.obvalia.junior.appointment.component

import android.content.Context

import cn.obvalia.junior.appointment.utils.SingleClassAppointmentUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.service.AppointmentTeacherBindService

@Route(path = "/junior_appointment/service/teacher/binder")
class TeacherBindService : AppointmentTeacherBindService {
    override fun queryTeacherBind(tag: Any, binder: (Long, MemberInfo?, String?) -> Unit) {
        // The map is keyed by tag, so registering again with the same tag replaces the earlier
        // callback.
        binders[tag] = binder
    }

    override fun unbindTeacher(tag: Any) {
        binders.remove(tag)
    }

    override fun bindTeacher(userId: Long, memberInfo: MemberInfo, from: String) {
        SingleClassAppointmentUtils.notifyUserBind(userId, memberInfo, from)
    }

    override fun init(context: Context?) {
        SingleClassAppointmentUtils.addBindListener(teacherBinder)
    }

    companion object {
        /**
         * Lives in the companion, so every instance shares one registry. A callback stays until
         * unbindTeacher is called with the same tag object.
         */
        private val binders = HashMap<Any, (userId: Long, memberInfo: MemberInfo?, from: String?) -> Unit>()
        private val teacherBinder = object : SingleClassAppointmentUtils.OnPurchaseCourseUserBind {
            override fun onUserBind(userId: Long, memberInfo: MemberInfo, from: String) {
                binders.values.forEach {
                    it.invoke(userId, memberInfo, from)
                }
            }

            override fun afterUserBind(userId: Long, memberInfo: MemberInfo) {
            }
        }
    }
}
