/*
 * Stops ARouter navigation to the junior student profile route whenever
 * InterStudentHelper.isInterStudent() returns true, and lets every other postcard continue
 * unchanged.
 */
package cn.obvalia.moments.component

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.utils.LogEx

@Interceptor(name = "学生详情页拦截器", priority = 9)
class CustomerProfileInterceptor : IInterceptor {
    override fun init(context: Context?) {
        LogEx.logDebug("拦截器初始化完成")
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (postcard?.path == "/moments/junior/student/profile" && InterStudentHelper.isInterStudent()) {
            // Returning after onInterrupt matters because calling onContinue as well would signal
            // the same postcard twice.
            callback?.onInterrupt(null);
            return
        }
        callback?.onContinue(postcard);
    }

}
