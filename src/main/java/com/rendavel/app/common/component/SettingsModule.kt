/*
 * Registers, during early auto-initialization, a route handler that opens the country or region
 * picker. preInitialize first sets up language handling and then maps "/select/region" to an
 * ARouter navigation whose result returns to the calling activity under the given request code.
 * delayInitialize does nothing.
 */
package com.rendavel.app.common.component

import android.app.Activity
import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.log.Param
import com.obvalia.router.Route
import com.obvalia.settings.language.MultiLanguageUtils

class SettingsModule : IAutoInitializer {
    override fun preInitialize(context: Context) {
        // The saved language is applied to each activity created from here on.
        MultiLanguageUtils.init(context.applicationContext as Application)
        Route.instance().register("/select/region", object :
            Route.Handler() {
            override fun handle(activity: Activity, param: Param): Boolean {
                // The merge_china flag is forwarded under the key "exclude", while exclude_china
                // goes to "excludeChina"; both default to false.
                val merge = param.getBoolean("merge_china", false)
                val requestCode = param.getInt("request_code", 0)
                val excludeChina = param.getBoolean("exclude_china", false)
                // ispad chooses the tablet picker route instead of the phone one.
                val pad = param.getBoolean("ispad", false)
                ARouter.getInstance().build(
                    if (pad) {
                        "/base/activity/select/country/pad"
                    } else {
                        "/base/activity/select/country"
                    }
                )
                    .withBoolean("exclude", merge)
                    .withBoolean("excludeChina", excludeChina)
                    .navigation(activity, requestCode)

                // The handler returns true whatever the outcome of the navigation.
                return true
            }

        })
    }

    override fun delayInitialize(context: Context) {

    }

}
