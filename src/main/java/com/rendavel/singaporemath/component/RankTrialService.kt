/*
 * When started, this routed service requests display info from the server. If the response's "ent"
 * object has display equal to 1, it queues a RankTrialDialog with the returned route in
 * PopupManager. startService returns a successful RouteResult at once, before the request
 * finishes, and parseData ignores its parameter.
 */
package com.rendavel.singaporemath.component

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.singaporemath.dialog.RankTrialDialog
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

@Route(path = "/singoporemath/evaluate")
class RankTrialService : RendaVelProvider() {

    override fun parseData(param: Param) {}

    override fun startService(activity: Activity?): RouteResult {
        HttpTaskBuilder("/kidapi/questionrank/get/app/display/info")
            .setListener { task ->
                handleDisplayInfo(task)
            }.execute()
        return RouteResult(true)
    }

    private fun handleDisplayInfo(task: HttpTask) {
        // A failed request, a missing "ent" or any display value other than 1 shows nothing. A
        // missing route becomes "", which the dialog treats as no navigation.
        if (task.result.success) {
            task.result.data.optJSONObject("ent")?.let { ent ->
                val display = ent.optInt("display", 0)
                val route = ent.optString("route", "")
                if (display == 1) {
                    showRankTrialDialog(route)
                }
            }
        }
    }

    private fun showRankTrialDialog(route: String) {
        // The dialog is built only when the queue hands over an activity. onDismiss is passed on
        // so the queue is told when the dialog closes.
        PopupManager.getInstance().enqueue(301) { activity, onDismiss ->
            UMAnalyticsHelper.onEvent("singapore_math_trial_test_event","evaluate_guide_alert_show")
            RankTrialDialog(activity!!, route, onDismiss).show()
        }
    }
}
