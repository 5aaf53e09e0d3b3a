/*
 * Reports the device's OS, model and total RAM to the server at most once per account token. When
 * the reply marks the device as not ok and includes tips, it queues a non-cancellable alert. The
 * token and the done flag live in the companion object, so every instance shares them.
 */
package com.obvalia.main.ui

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.ContextUtil
import org.json.JSONException
import org.json.JSONObject

class SinologyMainViewModel : RendaVelViewModel() {

    companion object {
        private var token: String = ""
        private var didCheckDevicePerformance = false
    }

    fun checkDevicePerformance(activity: Activity?) {
        // If the current account's token differs from the one stored after the last success, the
        // flag is cleared and the check runs again.
        if (!TextUtils.equals(token, AccountImpl.getCurrentAccount().token)) {
            didCheckDevicePerformance = false
        }
        if (didCheckDevicePerformance) {
            return
        }
        val params = JSONObject()
        try {
            params.put("os", "Android " + Build.VERSION.RELEASE)
            params.put("device", Build.MANUFACTURER + " " + Build.MODEL)

            val activityManager =
                ContextUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // totalMem is the device's total RAM in bytes.
            params.put("ram", memoryInfo.totalMem)
            HttpTaskBuilder("/rtc/status/device/check")
                .setParams(params)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
                .setListener { task ->
                    if (task.result.success) {
                        // Set only on success, so a failed request is retried on the next call.
                        didCheckDevicePerformance = true
                        token = AccountImpl.getCurrentAccount().token
                        val ent = task.result.data.optJSONObject("ent")
                        if (ent != null) {
                            val ok = ent.optBoolean("ok")
                            val tips = ent.optString("tips")
                            // optBoolean yields false when "ok" is missing, so a reply that has
                            // tips but no ok flag still shows the dialog.
                            if (!ok && !TextUtils.isEmpty(tips)) {
                                showTipsDialog(tips)
                            }
                        }
                    }
                }
                .execute()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun showTipsDialog(title: String) {
        PopupManager.getInstance().enqueueEntity(false, 104,) { activity, listener ->
            if (activity != null) {
                SimpleAlert.Builder(activity)
                    .setConfirmText(activity.getString(cn.obvalia.main.R.string.confirm))
                    .setTitle(title)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setOnActionListener {
                        // Back and outside taps are disabled, so confirming is the only way the
                        // alert closes; it then reports dismissal through the listener
                        // PopupManager supplied.
                        listener.onDismiss()
                    }
                    .show()
            }
        }
    }
}
