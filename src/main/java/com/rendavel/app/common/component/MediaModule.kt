package com.rendavel.app.common.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.log.Param
import com.obvalia.router.Route

/**
 * Registers the media routes: "/media/dial/phone" opens the dialer with the "phone" parameter.
 */
class MediaModule : IAutoInitializer {
    override fun preInitialize(context: Context) {
        Route.instance().register("/media/dial/phone", object : Route.Handler() {
            override fun handle(activity: Activity?, param: Param): Boolean {
                val phone = param.getString("phone", "")
                // Without a number or an activity to start from there is nothing to dial.
                if (activity == null || TextUtils.isEmpty(phone)) {
                    return false
                }
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                return true
            }
        })
    }

    override fun delayInitialize(context: Context) {
    }
}
