/*
 * Route handler that opens the reading homepage, passing the kid along, when the incoming
 * parameters carry a positive kid.
 */
package com.obvalia.intensive_reading.component

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.log.Param
import com.obvalia.router.Route

internal class PreInitializeHandler : Route.Handler() {

    override fun handle(activity: Activity, param: Param): Boolean {
        val kid = param.getLong("kid")
        // A kid of zero or below returns false, reporting the route as not handled here.
        if (kid > 0) {
            ARouter.getInstance().build("/intensive/reading/activity/homepage")
                .withLong("kid", kid)
                .navigation()
            return true
        }
        return false
    }
}
