/*
 * Registered as an ARouter provider that, when started, asks the server for rank-trial display
 * info and returns at once. When the reply succeeds and its "ent" object has display equal to 1, a
 * RankTrialDialog carrying the returned route is queued in PopupManager instead of shown directly.
 * The popup block logs an analytics event and hands the dismiss callback to the dialog.
 */
package com.rendavel.home.singaporemath.component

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
    companion object {
        private fun onDisplayInfoResponse(
            service: RankTrialService,
            task: HttpTask,
        ) {
            // Does nothing unless the request succeeded and the data has an "ent" object; a
            // missing display defaults to 0, so no dialog appears.
            val result = task.result
            if (result.success) {
                val entity = result.data.optJSONObject("ent")
                entity?.let { jsonObject ->
                    val display = jsonObject.optInt("display", 0)
                    val route = jsonObject.optString("route", "")
                    if (display == 1) {
                        service.showRankTrialDialog(route)
                    }

                }
            }
        }
    }

    /**
     * Route parameters are not used; the service takes nothing from the caller.
     */
    override fun parseData(param: Param) {}

    override fun startService(activity: Activity?): RouteResult {
        HttpTaskBuilder("/kidapi/questionrank/get/app/display/info")
                .setListener {
                    onDisplayInfoResponse(this, it)
                }.execute()

        // Reports success at once, before the display-info response arrives.
        return RouteResult(true)
    }

    private fun showRankTrialDialog(route: String) {
        PopupManager.Companion.getInstance().enqueue(301) { activity, onDialogDismiss ->
            UMAnalyticsHelper.onEvent(
                    "singapore_math_trial_test_event",
                    "evaluate_guide_alert_show"
            )
            // The !! throws if the popup manager hands over a null activity.
            val rankTrialDialog = RankTrialDialog(activity!!, route, onDialogDismiss)
            rankTrialDialog.show()
        }
    }
}
