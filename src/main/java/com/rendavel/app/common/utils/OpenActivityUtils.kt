package com.rendavel.app.common.utils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.constants.ActivityType
import com.obvalia.talk.baseservice.route.RouterConstants

/**
 * Opens the screen that a notification's intent to the main activity asks for: the "route" extra,
 * or else the "ActivityType" extra with its "Bundle". Each extra is removed once handled, so the
 * same intent does not open the screen twice.
 */
object OpenActivityUtils {

    fun openActivity(activity: Activity, intent: Intent) {
        val route = intent.getStringExtra("route")
        if (!TextUtils.isEmpty(route)) {
            intent.removeExtra("route")
            RouterConstants.navigate(activity, route!!)
            return
        }
        val type = intent.getIntExtra("ActivityType", ActivityType.kNone.value)
        val bundle = intent.getBundleExtra("Bundle")
        intent.removeExtra("ActivityType")
        intent.removeExtra("Bundle")
        when (type) {
            ActivityType.kMyFollowerActivity.value ->
                ARouter.getInstance().build("/profile/activity/followers").navigation(activity)
            ActivityType.kServicerProfileActivity.value ->
                ARouter.getInstance().build("/profile/activity/teacher").with(bundle).navigation(activity)
        }
    }
}
