/*
 * During the auto-initializer's pre-phase, registers a "/web/explorer" route handler that
 * URL-decodes its "url" parameter and hands it to an ACTION_VIEW intent, so another app on the
 * device opens the address. Nothing is deferred to the delayed phase.
 */
package com.obvalia.web.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.log.Param
import com.obvalia.router.Route
import java.net.URLDecoder

class WebRouteInitializer : IAutoInitializer {

    override fun preInitialize(context: Context) {
        Route.instance().register("/web/explorer", object : Route.Handler() {
            override fun handle(activity: Activity, params: Param): Boolean {
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(URLDecoder.decode(params.getString("url")))
                    )
                    // The new-task flag starts the viewer in its own task, separate from the
                    // calling activity's.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                } catch (e: Exception) {

                }
                // Reports the route as handled even when decoding or starting the activity threw.
                return true
            }
        })
    }

    override fun delayInitialize(context: Context) {

    }
}
