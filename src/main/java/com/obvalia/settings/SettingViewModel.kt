/*
 * Backs the settings screen with three LiveData flags: free talk video, audit passed and whether a
 * new version can be installed. In the teacher app the view model listens to ServerAccountProfile,
 * and onProfileUpdate recomputes the two profile flags. hasNewVersion is set only by refreshState
 * and onUpdateConfirmed, so checkForUpdate reads whatever value the last of these produced.
 * startUpdateCheck asks CheckUpdateManager to check, and the wrapper shows dialogs and downloads
 * the APK.
 */
package com.obvalia.settings

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.cydevex.ui.widget.SDAlertDlg

import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.checkupdate.CheckUpdateManager
import com.obvalia.baselogic.checkupdate.CheckUpdateManagerWrapper
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.account.IAccountProfile
import com.obvalia.talk.profile.account.Privilege
import com.obvalia.talk.profile.account.ServerAccountProfile

class SettingViewModel : RendaVelViewModel(), IAccountProfile.OnProfileUpdateListener {
    private val freeTalkVideoFlag = MutableLiveData<Boolean>()
    private val auditPassed = MutableLiveData<Boolean>()
    private val hasNewVersion = MutableLiveData<Boolean>()
    private var accountProfile: ServerAccountProfile? = null
    private var updateManager: CheckUpdateManager? = null
    private var updateManagerWrapper: CheckUpdateManagerWrapper? = null

    /**
     * Outside the teacher app, accountProfile stays null, so both profile flags always evaluate to
     * false.
     */
    init {
        if (BaseApp.isTeacherApp()) {
            accountProfile = if (BaseApp.isTeacherApp()) {
                ServerAccountProfile.getInstance()
            } else {
                null
            }
            accountProfile?.addOnProfileUpdateListener(this)
        }
        updateManager = CheckUpdateManager.getInstance()
        updateManagerWrapper = CheckUpdateManagerWrapper.getInstance()
        // Registers the wrapper as the manager's update listener; checkForUpdate queries the same
        // wrapper for isDownloading.
        updateManager?.setUpdateListener(updateManagerWrapper)
    }

    override fun onProfileUpdate() {
        // Comparing with true turns a null profile or a null result into false.
        freeTalkVideoFlag.value = accountProfile?.isFreeTalkVideo() == true
        // Both conditions must hold: a verified profile whose privilege is kAuditThrough gives
        // true, and an unverified one gives false.
        auditPassed.value = accountProfile?.getPrivilege() == Privilege.kAuditThrough &&
            accountProfile?.isVerified() == true
    }

    fun refreshState() {
        freeTalkVideoFlag.value = accountProfile?.isFreeTalkVideo() == true
        auditPassed.value = accountProfile?.getPrivilege() == Privilege.kAuditThrough &&
            accountProfile?.isVerified() == true
        // True only when cached version data exists and the manager reports canUpdate; if either
        // is missing, the flag is false.
        hasNewVersion.value =
            CheckUpdateManager.VersionData.load() != null && updateManager?.canUpdate == true

    }

    fun openFreeTalkVideo(activity: Activity) {
        // The flag is put into the route path as "true" or "false"; a LiveData that has never been
        // set yields "false".
        RouterConstants.navigate(activity, "/settings/freetalkvideo/${freeTalkVideoFlag.value == true}")
    }

    /**
     * A download in progress takes priority, so no second update dialog opens while a download is
     * running.
     */
    fun checkForUpdate(activity: Activity) {
        if (updateManagerWrapper?.isDownloading == true) {
            RendavelToastUtils.showShortToastRes(R.string.update_downloading)
        } else if (hasNewVersion.value == true) {
            // The version data is loaded again here and passed to both dialog paths and to
            // onUpdateConfirmed.
            val data = CheckUpdateManager.VersionData.load()
            val listener =
                SDAlertDlg.SDAlertDlgClickListener { confirm -> onUpdateConfirmed(activity, data, confirm) }
            // A forced update gets a dialog that cannot be skipped
            if (data != null && data.action == "force") {
                SDAlertDlg.showDlg("Version ${data.versionName}", data.details, activity, listener)
            } else {
                updateManagerWrapper?.showUpdateDialog(activity, data, listener)
            }
        } else {
            RendavelToastUtils.showShortToastRes(R.string.update_no_new_version)
        }
    }

    fun startUpdateCheck() {
        // lifeCycleOwner comes from the base view model and is handed to the manager's check.
        updateManager?.checkUpdate(lifeCycleOwner)
    }

    private fun onUpdateConfirmed(
        activity: Activity,
        data: CheckUpdateManager.VersionData?,
        confirmed: Boolean
    ) {
        // A declined dialog does nothing; a confirmed one starts the download with data?.url,
        // which is null when no version data was loaded, then recomputes hasNewVersion.
        if (confirmed) {
            updateManagerWrapper?.downloadApk(activity, data?.url)
            hasNewVersion.value =
                CheckUpdateManager.VersionData.load() != null && updateManager?.canUpdate == true
        }
    }

    fun getHasNewVersion(): LiveData<Boolean> = hasNewVersion

    fun getAuditPassed(): LiveData<Boolean> = auditPassed

    fun getFreeTalkVideoFlag(): LiveData<Boolean> = freeTalkVideoFlag

    fun logout() {
        AccountHelper.getAccount().logout()
    }

}
