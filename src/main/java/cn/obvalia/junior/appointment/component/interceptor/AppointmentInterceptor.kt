/*
 * Guards ARouter navigation to the other-schedule-table activity and fragment routes. For those
 * paths, process reads the OtherScheduleTableOption in the "option" extra. When its kidId is
 * positive and KidDefinition reports course type 4, AppointmentOfficialCheck decides in its
 * callback whether to continue, block with a toast, or block and route elsewhere. Any other path,
 * or an option failing these tests, continues at once, so ARouter always gets a continue or
 * interrupt signal.
 */
package cn.obvalia.junior.appointment.component.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.obvalia.base.appointment.utils.AppointmentOfficialCheck
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.appointment.OtherScheduleTableOption
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.LogEx

@Interceptor(name = "/junior_appointment/appointment/interceptor", priority = 6)
class AppointmentInterceptor : IInterceptor {

    /**
     * kid类型为4时需要拦截校验
     */
    private fun isDjangoKidType(kid: Long): kotlin.Boolean {
        return KidDefinition.getCourseType(kid) == 4
    }

    override fun init(context: Context?) {
        LogEx.debug( "拦截器初始化完成")
    }

    /**
     * The d!! below cannot fail, since path equals a non-null literal only when d is non-null; a
     * null postcard gives a null path and takes the else branch.
     */
    override fun process(d: Postcard?, c: InterceptorCallback?) {
        val path = d?.path
        if (path == "/base_appointment/schedule/activity/otherscheduletable" || path == "/base_appointment/schedule/fragment/otherscheduletable") {
            //获取bundle
            val b = d!!.extras.getSerializable("option")
            // A missing extra, or one of another type, skips the check and falls through to
            // onContinue below.
            if (b is OtherScheduleTableOption) {
                if (b.kidId > 0 && isDjangoKidType(b.kidId)) {
                    val param = Param()
                    param.put("method", "all")
                    param.put("kid", b.kidId)
                    param.put("teaid", b.teacher.id())
                    if (isDjangoKidType(b.kidId)) {
                        // The return after this call leaves the outcome to the callback; without
                        // it the onContinue after these ifs would also run. Example: type-4 kid
                        // 123, official, teacher id 0 gives onInterrupt plus the no-teacher toast;
                        // not official gives onInterrupt and navigation using msg as the route.
                        AppointmentOfficialCheck.check(null, b.kidId, b.teacher.id(), true) { isOfficial, msg ->
                            if (isOfficial) {
                                if (isDjangoKidType(b.kidId) && b.teacher.id() <= 0) {
                                    LogEx.debug( "路由被拦截，重定向")
                                    c?.onInterrupt(null)
                                    RendavelToastUtils.showShortToast("当前未安排老师，请联系班主任或顾问，为您及时安排课程")
                                } else {
                                    //继续执行
                                    c?.onContinue(d)
                                }
                            } else {
                                LogEx.debug( "路由被拦截，重定向")
                                //拦截之后重定向
                                c?.onInterrupt(null)
                                RouterConstants.navigate(
                                    RendaVelBaseActivity.getFrontActivity(),
                                    msg ?: ""
                                )
                            }
                        }
                        return
                    }
                }
            }
            //继续执行
            LogEx.debug( "非拦截路由，继续执行")
            c?.onContinue(d)
        } else {
            //继续执行
            LogEx.debug( "非拦截路由，继续执行")
            c?.onContinue(d)
        }
    }
}
