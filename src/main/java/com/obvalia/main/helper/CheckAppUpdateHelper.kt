/*
 * Checks for an app update and decides whether to queue an update popup, remembering the last
 * version data it showed. checkAppUpdate compares the fresh result with the saved VersionData.
 * showUpdateDialog then enqueues the popup, and the chosen data is saved right after it is
 * enqueued, so the next check compares against it.
 */
package com.obvalia.main.helper

import cn.cydevex.ui.widget.SDAlertDlg
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.checkupdate.CheckUpdateManager
import com.obvalia.baselogic.checkupdate.CheckUpdateManagerWrapper
import com.obvalia.baselogic.popup.popuplist.PopupManager

object CheckAppUpdateHelper {

    fun checkAppUpdate(activty: RendaVelBaseActivity) {
        CheckUpdateManagerWrapper.getInstance().checkUpdate(activty) { success, show, versionData, source ->
            if (success && show) {
                val oldLastUpdateData = CheckUpdateManager.VersionData.load()
                // Fresh data wins when nothing is saved, the saved name is null, the name differs,
                // or the name matches but the action differs; for example, saved 2.1/alert against
                // fresh 2.1/force shows force. With the same name and action, the saved data is
                // shown again only for alert or force, so a repeated alertone is skipped.
                val targetToShow =
                        if (oldLastUpdateData == null || oldLastUpdateData.versionName == null || oldLastUpdateData.versionName != versionData.versionName || oldLastUpdateData.versionName == versionData.versionName && oldLastUpdateData.action != versionData.action) {
                            versionData
                        } else if ("alert" == oldLastUpdateData.action || "force" == oldLastUpdateData.action) oldLastUpdateData else null
                if (targetToShow != null) {
                    showUpdateDialog(targetToShow)
                    targetToShow.save()
                }
            }
        }
    }

    private fun showUpdateDialog(data: CheckUpdateManager.VersionData) {
        // Actions other than these three show nothing, but the caller still saves the data.
        if ("alert" == data.action || "alertone" == data.action || "force" == data.action) {
            PopupManager.getInstance().enqueue(303) { activty, onDismissListener ->
                val clickListener = SDAlertDlg.SDAlertDlgClickListener { isLeftBtnClicked ->
                    if (isLeftBtnClicked) {
                        // The left button starts the APK download without calling onDismiss; only
                        // the other button dismisses.
                        CheckUpdateManagerWrapper.getInstance().downloadApk(activty, data.url)
                    } else {
                        onDismissListener.onDismiss()
                    }
                }
                if ("force" == data.action) {
                    SDAlertDlg.showDlg("Version ${data.versionName}", data.details, activty, clickListener)
                } else {
                    CheckUpdateManagerWrapper.getInstance().showUpdateDialog(activty, data, clickListener)
                }
            }
        }
    }
}
