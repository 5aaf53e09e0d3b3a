/*
 * Shows a delayed app-store rating alert on the main thread and reports its end through an
 * OnDialogDismiss listener. showRatingAlertDelayed posts showRatingAlert; that builds a
 * SimpleAlert naming the app, whose action goes to handleRatingAlertStatus, which opens the market
 * on confirm and then dismisses.
 */
package com.rendavel.home.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.rendavel.junior.home.R
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.utils.AndroidPlatformUtil

object OpenMarketDialog {

    private fun showRatingAlert(
        context: Context?,
        listener: OnDialogDismiss,
    ) {
        // A null context shows no alert and calls the listener at once.
        if (context == null) {
            listener.onDismiss()
            return
        }

        // The app name comes from the application label, so the message is the same whichever
        // activity shows it.
        SimpleAlert.Builder(context as Activity).apply {
            val appName = context.applicationInfo.loadLabel(context.packageManager).toString()

            setMessage(context.getString(R.string.open_market_message, appName))
            setConfirmText(context.getString(R.string.open_market_confirm))
            setCancelText(context.getString(R.string.open_market_later))
            setOnActionListener {
                handleRatingAlertStatus(context, listener, it)
            }
            show()
        }
    }

    private fun handleRatingAlertStatus(
        activity: Context,
        listener: OnDialogDismiss,
        alertStatus: SimpleAlert.SimpleAlertStatus
    ) {
        // Confirm opens the market; every status calls listener.onDismiss.
        if (alertStatus == SimpleAlert.SimpleAlertStatus.kConfirm) {
            UMAnalyticsHelper.onEvent("Open_Market", "儿童首页打开市场去评论")
            AndroidPlatformUtil.openAppMarket(activity)
        }
        listener.onDismiss()
    }

    /**
     * The delay counts from this call, and the alert is built on the main looper even when the
     * caller is on another thread.
     */
    fun showRatingAlertDelayed(context: Context?, delayMillis: Long, listener: OnDialogDismiss) {
        Handler(Looper.getMainLooper()).postDelayed({
            showRatingAlert(context, listener)
        }, delayMillis)
    }
}
