/*
 * Registers a route handler in preInitialize that answers the "/account/modify/englishname" path
 * by opening the "/junior_setting/english/name" page through ARouter; delayInitialize does
 * nothing.
 */
package com.obvalia.junior.settings.component

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.log.Param
import com.obvalia.router.Route

class SettingsModule : IAutoInitializer {

    override fun preInitialize(context: Context) {
        Route.instance().register(
            "/account/modify/englishname",
            object : Route.Handler() {
                override fun handle(activity: Activity, params: Param): Boolean {
                    // Request code 0 makes ARouter start the page for a result from the given
                    // activity.
                    ARouter.getInstance().build("/junior_setting/english/name").navigation(activity, 0)
                    return true
                }
            })
    }

    override fun delayInitialize(context: Context) {

    }
}
