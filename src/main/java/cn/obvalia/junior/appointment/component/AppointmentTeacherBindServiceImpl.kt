/*
 * Relays user-bind notifications from SingleClassAppointmentUtils to callbacks that callers
 * register under a tag. init adds the shared teacherBinder to the utils' listeners. notifyUserBind
 * goes through the utils, whose listeners then call every callback in binders. binders and
 * teacherBinder live in the companion, so all instances share them, and the utils' contains check
 * stops repeated init calls from adding teacherBinder twice.
 */
package cn.obvalia.junior.appointment.component

import android.content.Context
import cn.obvalia.junior.appointment.component.data.OnPurchaseCourseUserBind
import cn.obvalia.junior.appointment.component.data.SingleClassAppointmentUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.service.AppointmentTeacherBindService

@Route(path = "/junior_appointment/service/teacher/binder")
class AppointmentTeacherBindServiceImpl : AppointmentTeacherBindService {
    companion object {
        /**
         * Keyed by tag, so registering again with the same tag replaces the earlier callback.
         */
        private val binders = hashMapOf<Any, ((Long, MemberInfo, String) -> Unit)>()

        private val teacherBinder: OnPurchaseCourseUserBind = object :
            OnPurchaseCourseUserBind {
            override fun onUserBind(kid: Long, memberInfo: MemberInfo, from: String) {
                // HashMap iteration order is unspecified, so callbacks run in no fixed order.
                binders.values.forEach { binder ->
                    binder.invoke(kid, memberInfo, from)
                }
            }

        }
    }

    override fun init(context: Context?) {
        SingleClassAppointmentUtils.addUserBindListener(teacherBinder)
    }

    override fun notifyUserBind(kid: Long, memberInfo: MemberInfo, from: String) {
        SingleClassAppointmentUtils.notifyUserBind(kid, memberInfo, from)
    }

    override fun registerBinder(tag: Any, binder: ((Long, MemberInfo, String) -> Unit)) {
        binders[tag] = binder
    }

    override fun unregisterBinder(tag: Any) {
        // Removing an unknown tag does nothing.
        binders.remove(tag)
    }

}
