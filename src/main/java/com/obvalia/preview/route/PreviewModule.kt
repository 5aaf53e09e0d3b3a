/*
 * At pre-initialization, registers a handler for /preview/listen/:id that reads the id and a kid
 * parameter, with 0 as the kid fallback, and navigates through ARouter to the play activity.
 */
package com.obvalia.preview.route

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.log.Param
import com.obvalia.router.Route

class PreviewModule : IAutoInitializer {
    override fun preInitialize(context: Context) {
        Route.instance().register("/preview/listen/:id", object : Route.Handler() {
            override fun handle(activity: Activity?, param: Param): Boolean {
                val id = param.getLong("id")
                val kid = param.getLong("kid", 0)
                // An id of 0 is rejected with false, so no navigation happens.
                if (id == 0L) return false

                ARouter.getInstance().build("/preview/activtiy/play")
                    .withLong("preview_id", id)
                    .withLong("kid", kid)
                    .navigation()
                return true
            }
        })
    }

    /**
     * Nothing is deferred; all setup happens in preInitialize.
     */
    override fun delayInitialize(context: Context) {

    }
}
