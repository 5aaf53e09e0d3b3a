/*
 * Holds the state of the floating feedback entrance. fetchEntrance asks the server for an icon URL
 * and a target URL, and handleEntranceResult stores them and sets isEntranceShown. It then either
 * shows the icon on the given activity or removes it everywhere through FloatingViewManager. The
 * view manager reads iconUrl, skipUrl and isEntranceShown when building views, and
 * ignoredActivities when filtering lifecycle events.
 */
package com.obvalia.baselogic.feedback

import android.app.Activity
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.utils.LogEx

object FloatingFeedbackManager {

    private var feedbackEnabled = false
    /**
     * Gate for showIfAllowed; a close tap or a failed fetch sets it false.
     */
    var isEntranceShown = false

    var iconUrl = ""
        private set
    var skipUrl = ""
        private set

    /**
     * Compared by exact class name, so subclasses of these activities are not excluded.
     */
    val ignoredActivities = ArrayList<String>()

    init {
        ignoredActivities.add("com.obvalia.main.JuniorSplashActivity")
        ignoredActivities.add("com.obvalia.junior_login.ui.PadLoginActivtiy")
        ignoredActivities.add("com.obvalia.junior_login.ui.PhoneLoginActivtiy")

        ignoredActivities.add("com.rendavel.classroom.newroom.ClassRoomHomeworkActivity")
        ignoredActivities.add("com.rendavel.classroom.newroom.ClassRoomLandscapeActivity")
        ignoredActivities.add("com.rendavel.classroom.newroom.ClassRoomNewActivity")
        ignoredActivities.add("com.rendavel.classroom.newroom.ClassRoomPicBookActivity")
        ignoredActivities.add("com.rendavel.classroom.newroom.ClassRoomPortraitActivity")
        ignoredActivities.add("com.rendavel.classroom.newroom.ClassRoomPrepareActivity")
        ignoredActivities.add("com.rendavel.classroom.newroom.ClassRoomRecordActivity")
        ignoredActivities.add("com.rendavel.classroom.old.ClassRoomActivity")

        ignoredActivities.add("com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity")
    }

    private fun handleEntranceResult(activity: Activity?, task: HttpTask) {
        val result = task.result
        if (result.success) {
            val entranceObj = result.data.optJSONObject("ent")
            iconUrl = entranceObj?.optString("iconUrl") ?: ""
            skipUrl = entranceObj?.optString("skipUrl") ?: ""
            // Both URLs must be non-empty; a missing ent object yields empty strings and falls
            // through.
            if (!iconUrl.isNullOrEmpty() && !skipUrl.isNullOrEmpty()) {
                isEntranceShown = true
                FloatingViewManager.instance.showIfAllowed(activity)
                LogEx.log("FloatingFeedbackManager ${task.result.response}")
                return
            }
        }

        // Any failure clears the icon from every tracked activity, not only this one.
        isEntranceShown = false
        FloatingViewManager.instance.removeAllViews()
    }

    fun fetchEntrance(activity: Activity?) {
        if (!feedbackEnabled) {
            return
        }

        HttpTaskBuilder("/kidapi/kidstudentother/feedbackentrance/get")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
            .setListener {
                handleEntranceResult(activity, it)
            }
            .execute()
    }
}
