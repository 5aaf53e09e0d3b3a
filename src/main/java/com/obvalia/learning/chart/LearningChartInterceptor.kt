/*
 * ARouter interceptor that decides whether navigation to the learning-chart activity may go ahead,
 * while all other paths pass straight through. For the chart path, it first blocks the navigation
 * when InterStudentHelper reports an inter student. Otherwise it reads the "kid" extra, and a
 * positive id is checked asynchronously through LearningChartOperation.checkCanEnter. Every branch
 * ends in exactly one onContinue or onInterrupt call, the check branch once its callback runs.
 */
package com.obvalia.learning.chart

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.learning.chart.operation.LearningChartOperation
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.LogEx

/**
 * 学习路线路由拦截器
 */
@Interceptor(name = "/learning/chart/interceptor", priority = 7)
class LearningChartInterceptor : IInterceptor {

    override fun init(context: Context?) {
        LogEx.log("拦截器初始化完成")
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        when (postcard?.path) {

            "/learning/chart/activity/chart" -> {

                // Interrupts with no exception and shows no message.
                if (InterStudentHelper.isInterStudent()) {
                    callback?.onInterrupt(null)
                    return
                }

                // The non-null assertion holds because the path matched a string, so postcard is
                // non-null. Bundle.getLong returns 0 when "kid" is absent, so a missing id takes
                // the continue branch below.
                val kidId = postcard!!.extras.getLong("kid")
                if (kidId > 0) {
                    LearningChartOperation
                        .checkCanEnter(kidId) { pass, reason ->
                            if (pass) {
                                LogEx.log("学习路线允许进入")
                                callback?.onContinue(postcard)
                            } else {
                                LogEx.log("学习路线禁止进入")
                                callback?.onInterrupt(null)
                                // The toast shows the reason supplied by checkCanEnter after the
                                // route has already been interrupted.
                                RendavelToastUtils.showShortToast(reason)
                            }
                        }
                } else {
                    LogEx.log("非拦截路由，继续执行")
                    callback?.onContinue(postcard)
                }
            }

            // 其他路由直接放行
            else -> {
                LogEx.log("非拦截路由，继续执行")
                callback?.onContinue(postcard)
            }
        }
    }
}
