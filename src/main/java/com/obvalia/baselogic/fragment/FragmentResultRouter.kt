/*
 * Fluent builder that resolves an ARouter path to an activity but launches it with the fragment's
 * startActivityForResult, so the result returns to the fragment. build creates the postcard, and
 * the with methods add extras. navigateWithCallback resolves the route, runs interceptors unless
 * the postcard is green-channel, then calls navigate to build and start the Intent on the main
 * thread. Instances come only from build, because the constructor is private and postcard is
 * lateinit.
 */
package com.obvalia.baselogic.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import java.io.Serializable

class FragmentResultRouter private constructor(private val fragment: Fragment) {

    companion object {
        private val router = ARouter.getInstance()
        /**
         * Shared handler that posts launches onto the main thread when navigate is reached from
         * another thread.
         */
        private var mainHandler = Handler(Looper.getMainLooper())

        fun build(fragment: Fragment, path: String): FragmentResultRouter {
            val fragmentResultRouter = FragmentResultRouter(fragment)
            fragmentResultRouter.postcard = router.build(path)
            return fragmentResultRouter
        }
    }

    private lateinit var postcard: Postcard

    fun withInt(key: String, value: Int): FragmentResultRouter {
        this.postcard.withInt(key, value)
        return this
    }

    fun withLong(key: String, value: Long): FragmentResultRouter {
        this.postcard.withLong(key, value)
        return this
    }

    fun withSerializable(key: String, value: Serializable?): FragmentResultRouter {
        this.postcard.withSerializable(key, value)
        return this
    }

    fun navigateForResult(requestCode: Int) {
        navigateWithCallback(requestCode, null)
    }

    private fun navigate(requestCode: Int, callback: NavigationCallback?) {
        // destination is filled by LogisticsCenter.completion, so this must run only after that
        // call succeeds.
        var intent = Intent(fragment.activity, postcard.destination)
        intent.putExtras(postcard.extras)

        // Set flags.
        val flags = postcard.flags
        // A flags value of -1 is skipped, leaving the Intent's default flags.
        if (-1 != flags) {
            intent.flags = flags
        }

        var action = postcard.action
        if (!TextUtils.isEmpty(action)) {
            intent.action = action
        }

        // Navigation in main looper.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            mainHandler.post {
                fragment.startActivityForResult(intent, requestCode, postcard.optionsBundle)
                // The transition applies only when both animations are set. activity!! throws if
                // the fragment is detached by then.
                if (-1 != postcard.enterAnim && -1 != postcard.exitAnim) {
                    fragment.activity!!.overridePendingTransition(postcard.enterAnim, postcard.exitAnim)
                }
            }
        } else {
            fragment.startActivityForResult(intent, requestCode, postcard.optionsBundle)
            if (-1 != postcard.enterAnim && -1 != postcard.exitAnim) {
                fragment.activity!!.overridePendingTransition(postcard.enterAnim, postcard.exitAnim)
            }
        }

        // onArrival fires right after the launch is started or posted, so it may precede a posted
        // launch.
        callback?.onArrival(postcard)
    }

    fun navigateWithCallback(requestCode: Int, callback: NavigationCallback?) {
        try {
            // completion fills in the destination and green-channel flag from the route table, and
            // throws NoRouteFoundException for an unknown path.
            LogisticsCenter.completion(postcard)
        } catch (ex: NoRouteFoundException) {
            // A lost route goes to the callback if there is one, else to any registered
            // DegradeService; either way nothing launches.
            if (null != callback) {
                callback.onLost(postcard)
            } else {
                ARouter.getInstance().navigation(DegradeService::class.java)?.run {
                    this.onLost(fragment.context, postcard)
                }
            }
            return
        }

        callback?.onFound(postcard)
        // onInterrupt only notifies the callback, so an interrupted route never launches.
        if (!postcard.isGreenChannel) {
            router.build("/arouter/service/interceptor").navigation().run {
                (this as InterceptorService).doInterceptions(postcard, object : InterceptorCallback{
                    override fun onContinue(postcard: Postcard) {
                        navigate(requestCode, callback)
                    }

                    override fun onInterrupt(exception: Throwable) {
                        callback?.onInterrupt(postcard)
                    }
                })
            }

        } else {
            navigate(requestCode, callback)
        }
    }
}
