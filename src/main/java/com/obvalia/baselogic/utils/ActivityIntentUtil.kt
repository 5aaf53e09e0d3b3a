/*
 * Builds intents that always target the home route class and carry the ActivityType value and an
 * optional Bundle as extras. createPendingIntent wraps such an intent, so both methods share the
 * same target and extras.
 */
package com.obvalia.baselogic.utils

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.constants.ActivityType

object ActivityIntentUtil {

    /**
     * 创建意图
     */
    fun createIntent(activityType: ActivityType, bundle: Bundle?): Intent {
        val intent = try {
            // Every ActivityType opens the same class, looked up by name; only the "ActivityType"
            // extra differs.
            Intent(BaseApp.getInstance(), Class.forName(BaseAppHelper.getHomeRoute()))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        }
        // The intent is built on the application context, and starting an activity from a context
        // that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
        intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("ActivityType", activityType.value)
        bundle?.let {
            intent.putExtra("Bundle", bundle)
        }
        return intent
    }

    /**
     * 创建一个PendingIntent
     */
    fun createPendingIntent(
        i: Int,
        activityType: ActivityType,
        bundle: Bundle?
    ): PendingIntent? {
        val intent = createIntent(activityType, bundle)
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_MUTABLE is
        // added there.
        flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags or PendingIntent.FLAG_MUTABLE
        } else {
            flags
        }
        return PendingIntent.getActivity(BaseApp.getInstance(), i, intent, flags)
    }
}
