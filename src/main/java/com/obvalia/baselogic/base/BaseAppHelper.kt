/*
 * Resolves the app's route paths from the IBaseRoute held by BaseApp and starts the login flow.
 * Each route getter runs ensureRoute first. launchLogin uses one-click login through the
 * ShanYanService that ARouter finds when the "supportShanYan" config flag is true. Otherwise, or
 * when that service is missing, it navigates to the login route. With removeCurrentFlags it first
 * posts DESTROY_ALL_ACTIVITIES on EventBus.
 */
package com.obvalia.baselogic.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.appconfig.AppConfig
import com.obvalia.baselogic.constants.BaseEventType
import com.obvalia.talk.baseservice.service.ShanYanService
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx
import com.obvalia.utils.SPUtil
import de.greenrobot.event.EventBus
import java.lang.ref.WeakReference

object BaseAppHelper {

    private var route: IBaseRoute? = null

    /**
     * Synchronized so the lazy fetch does not run concurrently. It throws when BaseApp supplies no
     * route, so every route getter and launchLogin throw in that case.
     */
    @Synchronized
    private fun ensureRoute() {
        if (route == null) {
            route = BaseApp.getInstance().route
        }
        if (route == null) {
            throw RuntimeException("No IBaseRoute found exception!")
        }
    }

    private fun startShanYanLogin(activity: Activity, removeCurrentFlags: Boolean) {
        val service: ShanYanService? =
            ARouter.getInstance().build("/shanyan/service").navigation() as? ShanYanService
        // A missing service falls back to the plain login route, without the intent flags that
        // launchLogin adds.
        if (service == null) {
            LogEx.logDebug("startShanYanLogin service == null")
            if (removeCurrentFlags) {
                EventBus.getDefault().post(Event(BaseEventType.DESTROY_ALL_ACTIVITIES))
            }
            ARouter.getInstance().build(BaseAppHelper.getLoginRoute()).navigation()
            return
        }
        // The activity is passed as a weak reference; the listener receives removeCurrentFlags and
        // the service.
        service.requestOneClickLogin(
            WeakReference(activity),
            ShanYanLoginListener(removeCurrentFlags, service)
        )
    }

    fun getMainRoute(): String {
        ensureRoute()
        return route!!.mainRoute
    }

    fun getLoginRoute(): String {
        ensureRoute()
        return route!!.loginRoute
    }

    fun getHomeRoute(): String {
        ensureRoute()
        return route!!.homeRoute
    }

    fun getSplashRoute(): String {
        ensureRoute()
        return route!!.splashRoute
    }

    fun getRegisterRoute(): String {
        ensureRoute()
        return route!!.registerRoute
    }

    /**
     * Opens the account-info screen, the app's one profile page.
     */
    fun openAccountInfo(activity: Activity?) {
        ARouter.getInstance().build("/junior_setting/junior/account/info").navigation(activity)
    }

    /**
     * Remembers whether the first-start guide has been seen.
     */
    fun setGuideShown(context: Context, shown: Boolean) {
        SPUtil.putBoolean(KEY_GUIDE_SHOWN, shown)
    }

    private const val KEY_GUIDE_SHOWN = "guide_shown"

    fun launchLogin(from: Activity?, removeCurrentFlags: Boolean = false) {
        if (from == null) {
            return
        }
        // Called before branching so that a missing route fails here even on the one-click path.
        ensureRoute()
        // AppConfig returns false unless putBoolean stored this key earlier.
        val useShanYan = AppConfig.getBoolean("supportShanYan", false)
        if (useShanYan) {
            startShanYanLogin(from, removeCurrentFlags)
            return
        }
        if (removeCurrentFlags) {
            EventBus.getDefault().post(Event(BaseEventType.DESTROY_ALL_ACTIVITIES))
        }
        // SINGLE_TOP, NEW_TASK and CLEAR_TOP are set only on this non-one-click path.
        ARouter.getInstance().build(BaseAppHelper.getLoginRoute()).withFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        ).navigation()
    }
}
