/*
 * Enqueues a one-time WorkManager request for DownloadWorker and installs the saved APK once that
 * request succeeds. The notification id, URL and save path go in as input data. The request is
 * enqueued under a fixed unique name, and its WorkInfo LiveData is observed. Each update goes to
 * installDownloadedApk, which acts only on SUCCEEDED. The returned id identifies the request.
 */
package com.obvalia.baselogic.workers

import android.annotation.SuppressLint
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil
import java.io.File
import java.util.UUID

@SuppressLint("RestrictedApi")
fun enqueueApkDownload(notificationId: Int, downloadUrl: String, savePath: String): UUID {
    // The tag lets every download request be queried or cancelled together.
    val workTag = "DownloadApkWorkerTag"
    val work: OneTimeWorkRequest =
        OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInputData(
                Data.Builder()
                    .putInt("notifyId", notificationId)
                    .putString("downloadUrl", downloadUrl)
                    .putString("savePath", savePath)
                    .build()
            )
            .addTag(workTag)
            .build()
    WorkManager.getInstance(BaseApp.getApplication())
        .enqueueUniqueWork(
            "DownloadApkWorker",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            work
        )
    // observeForever needs no lifecycle owner, so updates arrive with no screen active; LiveData
    // requires this call on the main thread.
    WorkManager.getInstance(BaseApp.getApplication()).getWorkInfoByIdLiveData(work.id)
        .observeForever { workInfo ->
            installDownloadedApk(downloadUrl, savePath, workInfo)
        }

    return work.id
}

private fun installDownloadedApk(
    downloadUrl: String,
    savePath: String,
    workInfo: WorkInfo
) {
    // Exceptions from logging, the toast or the install are printed rather than thrown from the
    // observer.
    try {
        // Every state change reaches here; ENQUEUED, RUNNING, FAILED or CANCELLED updates do
        // nothing.
        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
            UMAnalyticsHelper.logEvent(
                "DownloadApk",
                "install downloadUrl : $downloadUrl"
            )
            RendavelToastUtils.showShortToastRes(R.string.W)
            AndroidPlatformUtil.installApk(
                BaseApp.getApplication(),
                File(savePath)
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
