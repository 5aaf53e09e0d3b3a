/*
 * Intercepts ARouter navigation to the study-plan edit page and to both other-schedule-table
 * pages, and lets every other path through. For a positive kid it asks
 * AppointmentOfficialCheck.checkCanHold whether the booking may go ahead, then decides inside that
 * callback. It either continues, interrupts with a toast when the sinology kid has no teacher, or
 * interrupts and opens the returned message as a web URL. Schedule-table requests first try the
 * distribute route unless the kid is the sinology kid, and a successful redirect interrupts the
 * original navigation. Each deciding branch calls either onContinue or onInterrupt.
 */
package cn.obvalia.junior.appointment.component

import android.content.Context
import cn.obvalia.junior.appointment.component.appointment.AppointmentOfficialCheck
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.appointment.OtherScheduleTableOption
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.LogEx

/**
 * 路由拦截器
 *
 */
@Interceptor(name = "/junior_appointment/appointment/interceptor", priority = 6)
class AppointmentInterceptor : IInterceptor {

    override fun init(context: Context?) {
        LogEx.logDebug("拦截器初始化完成")
    }

    /**
     * A null postcard has a null path, which matches neither route, so it falls to the last branch
     * and onContinue(null) is called.
     */
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        when {
            postcard?.path.equals("/junior_appointment/parent/studyplanedit") -> {
                // Missing extras or a missing kid give 0, which skips the check.
                val kid = postcard?.extras?.getLong("kid") ?: 0L
                val servicerProfile =
                    postcard?.extras?.getSerializable("servicerProfile") as? MemberInfo
                if (kid > 0) {
                    AppointmentOfficialCheck.checkCanHold(kid, servicerProfile?.id() ?: 0L) { isCan: Boolean, message: String? ->
                        if (isCan) {
                            // The sinology kid may not open this page without an assigned teacher
                            // (an id of 0 or less), even when the check allows it.
                            if (isKidDefault(kid) && (servicerProfile?.id() ?: 0L) <= 0) {
                                LogEx.logDebug("路由被拦截，重定向")
                                callback?.onInterrupt(null)
                                RendavelToastUtils.showLongToast("当前未安排老师，请联系班主任或顾问，为您及时安排课程")
                            } else {
                                callback?.onContinue(postcard)
                            }
                        } else {
                            LogEx.logDebug("路由被拦截，重定向")
                            callback?.onInterrupt(null)
                            // A null message opens an empty URL.
                            RouterConstants.openHttpUrl(
                                RendaVelBaseActivity.getFrontActivity(), message ?: "")
                        }
                    }
                } else {
                    LogEx.logDebug("非拦截路由，继续执行")
                    callback?.onContinue(postcard)
                }
            }
            postcard?.path.equals("/base_appointment/schedule/activity/otherscheduletable") ||
            postcard?.path.equals("/base_appointment/schedule/fragment/otherscheduletable") -> {
                val option = postcard?.extras?.getSerializable("option") as? OtherScheduleTableOption
                option?.let {
                    if (option.kid > 0) {
                        // Builds the request for the distribute route: method "all" with the kid
                        // and the option's teacher id.
                        val param = Param().apply {
                            put("method", "all")
                            put("kid", option.kid)
                            put("teaid", option.memberInfo.id())
                        }
                        // Because || short-circuits, the sinology kid skips the distribute
                        // navigation and goes straight to the check, while other kids reach the
                        // check only when that navigation reports failure. For example, a
                        // non-sinology kid whose navigate succeeds has already been redirected, so
                        // the original route is interrupted in the else branch.
                        if (isKidDefault(option.kid) || !RouterConstants.navigate(null,
                                        "/junior_appointment/appointment/distribute", param).success) {
                            // Produces the same outcomes as the study-plan branch, except that
                            // checkCanHold receives an extra true argument here.
                            AppointmentOfficialCheck.checkCanHold(option.kid, option.memberInfo.id(), true) { isCan: Boolean, message: String? ->
                                if (isCan) {
                                    if (isKidDefault(option.kid) && option.memberInfo.id() <= 0) {
                                        LogEx.logDebug("路由被拦截，重定向")
                                        callback?.onInterrupt(null)
                                        RendavelToastUtils.showLongToast("当前未安排老师，请联系班主任或顾问，为您及时安排课程")
                                    } else {
                                        callback?.onContinue(postcard)
                                    }
                                } else {
                                    LogEx.logDebug("路由被拦截，重定向")
                                    callback?.onInterrupt(null)
                                    RouterConstants.openHttpUrl(
                                        RendaVelBaseActivity.getFrontActivity(), message ?: "")
                                }
                            }
                        } else {
                            callback?.onInterrupt(null)
                        }
                    } else {
                        LogEx.logDebug("非拦截路由，继续执行")
                        callback?.onContinue(postcard)
                    }
                } ?: run {
                    LogEx.logDebug("非拦截路由，继续执行")
                    callback?.onContinue(postcard)
                }
            }
            else -> {
                LogEx.logDebug("非拦截路由，继续执行")
                callback?.onContinue(postcard)
            }
        }
    }

    /**
     * Returns true only for the id returned by KidDefinition.getSinologyKid().
     */
    private fun isKidDefault(kidId: Long): Boolean {
        return kidId == KidDefinition.getSinologyKid()
    }
}
