/*
 * Popup offering a rank trial. The go button dismisses the dialog and, when route is non-empty,
 * logs an event and navigates to route. The close button only dismisses. Both buttons report the
 * click to the tracker after handling it. Every dismissal, including back press and outside touch
 * (both enabled), goes through notifyDismiss to the supplied onDismiss, such as the popup queue
 * callback from RankTrialService.
 */
package com.rendavel.singaporemath.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.rendavel.junior.home.R
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import com.obvalia.utils.dialog.IDialog

class RankTrialDialog(private val activity: Activity, private val route: String?, onDismiss: OnDialogDismiss?) : RendaVelDialog(activity, R.layout.singaporemath_dialog_rank_trial) {

    init {
        addViewHolder(object : ViewHolder<View>(R.id.singaporemath_rank_trial_go) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener { v ->
                    dialog?.dismiss(true)
                    // TextUtils.isEmpty treats null as empty, so route is non-null inside this
                    // branch. A blank route still closes the dialog but logs nothing and navigates
                    // nowhere.
                    if (!TextUtils.isEmpty(route)) {
                        UMAnalyticsHelper.onEvent("singapore_math_trial_test_event","evaluate_guide_alert_action")
                        RouterConstants.navigate(activity, route!!)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        })
        addViewHolder(object : ViewHolder<View>(R.id.singaporemath_dialog_close) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener { v ->
                    dialog?.dismiss(true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        })

        // Registered for every dismissal, whether from a button, back press or outside touch.
        setOnByDialogDismissListener { dialog: IDialog -> notifyDismiss(onDismiss, dialog)}
        isCancelAble = true
        isCancelableOutSide = true
    }

    /**
     * The dialog argument is not read; a null onDismiss makes this a no-op.
     */
    private fun notifyDismiss(onDismiss: OnDialogDismiss?, dialog: IDialog) {
        onDismiss?.onDismiss()
    }
}
