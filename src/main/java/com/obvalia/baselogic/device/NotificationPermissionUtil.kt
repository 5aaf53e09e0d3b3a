/*
 * Prompts the user, at most once every two days, to turn on notifications through a modal dialog
 * that can open the app's settings page. showPermissionDialog checks the current notification
 * state and the last prompt time kept in SPUtil, then records the new time before showing. It
 * hands the dialog's views to bindDialogView, where each of the two buttons dismisses the dialog
 * and reports once through the callback.
 */
package com.obvalia.baselogic.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.obvalia.talk.baselogic.R
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil
import com.obvalia.utils.dialog.BYDialog
import com.obvalia.utils.dialog.IDialog

/**
 * 通知权限授权工具
 *
 */
object NotificationPermissionUtil {

    /**
     * 弹出设置通知权限弹窗
     */
    fun showPermissionDialog(activity: Activity, onDismiss: (Boolean) -> Unit) {
        val current = System.currentTimeMillis()
        // Returns false without a dialog when notifications are already on or a prompt was shown
        // within two days; the time is saved first, so a prompt counts even if it is never
        // answered.
        if (isNotificationEnabled(activity) || shouldShowDialog(current)) {
            onDismiss.invoke(false)
            return
        }
        saveDialogTime(current)
        BYDialog.Builder(activity)
            .setLayoutId(R.layout.e)
            .setDimAmount(0.6f)
            .setWidthScale(1f)
            .setHeightScale(1f)
            .setCancelable(false)
            .setCancelableOutside(false)
            .setOnBindViewListener { dialog, view, _ ->
                bindDialogView(activity, onDismiss, dialog, view)
            }
            .show()
    }

    /**
     * 绑定弹窗点击事件
     */
    private fun bindDialogView(
        activity: Activity,
        callback: (Boolean) -> Unit,
        dialog: IDialog,
        view: View
    ) {
        val cancel = view.findViewById<View>(R.id.t)
        val done = view.findViewById<View>(R.id.z0)
        view.findViewById<TextView>(R.id.F0).text =
            activity.getString(R.string.B, activity.getString(R.string.b))
        cancel.setOnClickListener { onCancelClick(dialog, callback, it) }
        done.setOnClickListener { onSettingsClick(activity, dialog, callback, it) }
    }

    // 弹窗上的取消点击事件
    private fun onCancelClick(dialog: IDialog, callback: (Boolean) -> Unit, it: View?) {
        dialog.dismiss()
        callback.invoke(false)
    }

    // 弹窗上的打开设置点击事件
    private fun onSettingsClick(activity: Activity, dialog: IDialog, callback: (Boolean) -> Unit, it: View?) {
        openAppSettings(activity)
        dialog.dismiss()
        callback.invoke(true)
    }

    /**
     * 判断通知权限是否打开
     */
    private fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * 跳转应用设置
     */
    private fun openAppSettings(activity: Activity) {
        // Targets the system app details screen for this package through a package: URI.
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        //设置意图要执行的事件
        activity.startActivity(intent)
    }

    /**
     * 判断 2 天时间内，是否提示过弹窗
     */
    private fun shouldShowDialog(now: Long): Boolean {
        // A stored value of zero or less counts as never shown; a prompt one day ago gives
        // daysBetween 1, below 2, so the dialog is held back.
        val last = SPUtil.getLong("sputil_tag_notification_permission_dialog")
        return last > 0 && TimeUtil.daysBetween(last, now) < 2
    }

    /**
     * 保存弹窗显示时间
     */
    private fun saveDialogTime(time: Long) {
        SPUtil.putLong("sputil_tag_notification_permission_dialog", time)
    }
}
