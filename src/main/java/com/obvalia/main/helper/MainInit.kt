/*
 * Runs main-screen startup work and routes incoming intents. init schedules a
 * notification-permission popup two seconds later and may hook the system handler. It then starts
 * monitoring, requests the offline package list after 100 ms, deletes the voice cache path,
 * fetches the applet QR code, applies the log gray switch and offers the coupon dialog.
 * handleIntent gives the intent to the open-activity service, then handles a web uri extra, then
 * lets the push service read notification data. Services are found through ARouter by path and
 * skipped when the lookup or cast fails.
 */
package com.obvalia.main.helper

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import cn.cydevex.gray.FunctionGray
import cn.cydevex.gray.IGrayValueGetter
import cn.cydevex.offlinepackage.OfflinePkgManager
import cn.cydevex.webimage.ImageLoaderImpl
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.BaseSPConstants
import com.obvalia.baselogic.model.Action
import com.obvalia.baselogic.device.NotificationPermissionUtil
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.utils.HandlerHooker
import com.obvalia.baselogic.utils.QrCodeModel
import com.obvalia.log.LogManager
import com.obvalia.log.TKLog
import com.obvalia.log.monitor.MonitorManager
import com.obvalia.talk.baseservice.service.CouponMessageService
import com.obvalia.talk.baseservice.service.OpenActivityService
import com.obvalia.talk.baseservice.service.ThirdPushService
import com.obvalia.talk.baseui.utils.voice.VoicePlayer
import java.io.File

object MainInit {

    /**
     * 检查是否展示优惠券弹窗
     */
    private fun checkCoupon() {
        // Skipped when BaseApp.isTeacherApp() is true.
        if (!BaseApp.isTeacherApp()) {
            val couponMessageService = ARouter.getInstance().build("/pay/service/coupon/message").navigation() as? CouponMessageService
            couponMessageService?.showCouponDialog()
        }
    }

    /**
     * Lets the push service read notification extras; a failed route lookup skips this step.
     */
    private fun handleNotiyCallbackParam(intent: Intent) {
        (ARouter.getInstance().build("/baseui/third/push/service").navigation() as? ThirdPushService)?.handleNotificationIntent(intent)
    }

    private fun handleUriFromWeb(activty: RendaVelBaseActivity, intent: Intent) {
        val uriStr = intent.getStringExtra("uri")
        // Only a non-empty uri extra is acted on; the data cleared afterwards belongs to
        // activity.intent, not to the intent argument.
        if (!TextUtils.isEmpty(uriStr)) {
            val uri = Uri.parse(uriStr)
            Action.handleUriFromWeb(activty, uri)
            activty.intent.data = null
        }
    }

    private fun hookSystemHandlerIfNecessary() {
        // The hook is installed only when the gray switch is on (default false) and the device
        // runs API level 24; every other case just logs.
        val hook = FunctionGray.isEnabled("hook_handler_enable", false)
        val appRollback = android.os.Build.VERSION.SDK_INT == 24
        if (hook && appRollback) {
            HandlerHooker.hook { throwable -> TKLog.logError("CatchedException", if (throwable == null) "error occurred" else throwable.message) }
        } else {
            Log.i("handler", "cancel hook handler")
        }
    }

    fun handleIntent(activty: RendaVelBaseActivity, intent: Intent) {
        (ARouter.getInstance().build("/app_common/service/open/activity").navigation() as? OpenActivityService)?.openActivity(activty, intent)

        handleUriFromWeb(activty, intent)

        handleNotiyCallbackParam(intent)
    }

    fun init(activty: RendaVelBaseActivity) {
        checkoutToastPermission()
        hookSystemHandlerIfNecessary()

        MonitorManager.init(activty)

        activty.window.decorView.postDelayed({ OfflinePkgManager.requestPackageList(true) }, 100)

        val cacheDir = File(VoicePlayer.getCachePath())
        // File.delete removes only a file or an empty directory, so a non-empty cache directory
        // stays.
        if (cacheDir.exists()) {
            cacheDir.delete()
        }
        // The callback saves and preloads a QR code only when it is non-empty and differs from the
        // stored one; the load result is ignored.
        QrCodeModel(activty) {
            val constants = BaseSPConstants
            val oldQrCode = constants.getAppletQrcode()
            if (!TextUtils.isEmpty(it) && !TextUtils.equals(oldQrCode, it)) {
                constants.setAppletQrcode(it)
                ImageLoaderImpl.getInstance().loadImage(it) { _, _, _ ->
                }
            }
        }

        setOptimizeLogConfig()

        checkCoupon()
    }

    private fun checkoutToastPermission() {
        Handler(Looper.getMainLooper()).postDelayed({
            // onDismiss is called only when permission stays disabled; when it is enabled, this
            // callback never calls the listener.
            PopupManager.getInstance().enqueue(103) { activty, onDismissListener ->
                NotificationPermissionUtil
                        .showPermissionDialog(activty) { isEnabled ->
                            if (!isEnabled) {
                                onDismissListener.onDismiss()
                            }
                        }
            }
        }, 2000)
    }

    private fun setOptimizeLogConfig() {
        FunctionGray.getGrayValue("optimize_log", object : IGrayValueGetter {
            // Late results are applied the same way as immediate ones, so logging follows
            // whichever value arrives last; errors leave the logging state unchanged.
            override fun onLaterSuccess(grayKey: String, value: Boolean) {
                onSuccess(grayKey, value)
            }

            override fun onSuccess(grayKey: String, value: Boolean) {
                LogManager.getInstance().setEnabled(value)
                TKLog.logInfo("optimizeLog", "optimize log result: $value")
            }

            override fun onError(grayKey: String) {
            }

            override fun onLaterError(grayKey: String) {
            }
        })
    }

}
