/*
 * Registers, during pre-initialization, a handler for the my_starcoin route that opens the pad
 * page or the default star-coin page through ARouter and passes starCount along; delayed
 * initialization does nothing.
 */
package com.obvalia.junior.starcoin.component

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.log.Param
import com.obvalia.router.Route
import com.obvalia.utils.AndroidPlatformUtil

class StarCoinModule : IAutoInitializer {
    override fun delayInitialize(context: Context) {

    }

    override fun preInitialize(context: Context) {
        Route.instance().register("/junior_star_coin/my_starcoin",
            object : Route.Handler() {

                override fun handle(activity: Activity, param: Param): Boolean {
                    // A missing starCount is forwarded as 0.
                    val starCount = param.getInt("starCount", 0)
                    val path = if (AndroidPlatformUtil.isPad(activity)) {
                        "/junior_star_coin/my_starcoin/pad"
                    } else {
                        "/junior_star_coin/my_starcoin/def"
                    }
                    ARouter.getInstance().build(path)
                        .withInt("starCount", starCount)
                        .navigation(activity)
                    // Returning true marks the route as handled whichever page was chosen; the
                    // navigation result is not checked.
                    return true
                }
            })
    }
}
