/*
 * Handles the free-trial check result: logs needApply, and when it is true queues a popup that
 * logs again and navigates to the given route.
 */
package com.rendavel.junior

import android.app.Activity
import com.rendavel.junior.operation.ConsumptionLevelOperation
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants

class TrialApplyCallback : ConsumptionLevelOperation.OnCheckNeedApplyOfficialFreeTrial {
    override fun onResult(needApply: Boolean, route: String?) {
        // needApply is appended to the event label, so true and false log under separate labels.
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "自动跳转申请试听:$needApply")
        if (needApply) {
            PopupManager.getInstance().enqueue(201) { activity: Activity?, _: OnDialogDismiss ->
                UMAnalyticsHelper.onEvent("Home_Kid_Page", "打开申请试听页面")
                RouterConstants.navigate(activity, route ?: "", Param())
            }
        }
    }
}
