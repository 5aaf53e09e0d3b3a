/*
 * Downloads one file as a WorkManager coroutine worker and shows its progress in a notification
 * with a custom layout. The URL, save path and notification id are read from the input data at
 * construction. doWork rejects empty inputs, moves the worker to the foreground, then suspends in
 * startDownload until a DownloadTask callback resumes the stored continuation. onProgress redraws
 * the shared RemoteViews on each update, and onTaskFinish resumes with the outcome, which doWork
 * turns into success or failure.
 */
package com.obvalia.baselogic.workers

import android.app.Notification
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.Formatter
import android.widget.RemoteViews

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import cn.weldalor.im.util.NotifyUtils

import com.obvalia.baselogic.base.BaseApp
import com.obvalia.network.DownloadTask
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.LogEx

import java.io.File

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random

class DownloadWorker(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), DownloadTask.ProgressListener, HttpTask.Listener {
    private var downloadTask: DownloadTask? = null
    /**
     * Holds the suspended startDownload call so that the listener callbacks can finish it later.
     */
    private var continuation: Continuation<Boolean>? = null
    private var downloadUrl: String = ""
    private var savePath: String = ""
    /**
     * Created on first use and then reused, so every progress update changes the same view object.
     */
    private val contentView: RemoteViews by lazy {
        RemoteViews(
            BaseApp.getInstance().packageName, R.layout.layout_download_notification
        ).apply {
            setImageViewResource(R.id.download_icon, BaseApp.getInstance().getLogoResId())
        }
    }
    private var notifyId: Int = 0

    init {
        downloadUrl = inputData.getString("downloadUrl") ?: ""
        savePath = inputData.getString("savePath") ?: ""
        // If no id is supplied, a random value below 10000 is used, and the foreground, progress
        // and dismiss calls all share it.
        notifyId = inputData.getInt("notifyId", Random.nextInt(10000))
        LogEx.debug("DownloadWorker notifyId:${notifyId}  downloadUrl:${downloadUrl}  savePath:${savePath}")
    }

    private fun buildNotification(): Notification {
        val builder = NotifyUtils.createBuilder(context, false)
        builder.setSmallIcon(BaseApp.getInstance().getLogoResId())
        builder.setTicker(BaseApp.getInstance().getString(R.string.download_notification_title))
        builder.setCustomContentView(contentView)
        builder.setWhen(System.currentTimeMillis())
        return builder.build()
    }

    private suspend fun startDownload(): Boolean = suspendCoroutine { cont ->
        continuation = cont
        // A file already at the path counts as a finished download: the notification is dismissed
        // and true is returned without any network call.
        if (File(savePath).exists()) {
            hideNotification()
            continuation?.resume(true)
        } else {
            val okHttpEngine = HttpEngine.getInstance(BaseApp.getInstance())
            downloadTask = DownloadTask(
                downloadUrl, okHttpEngine, savePath, null, false, false, this
            ).apply {
                this.setProgressListener(this@DownloadWorker)
            }
            downloadTask?.execute()
            // The toast is posted to the main looper because the worker's coroutine runs off the
            // main thread.
            Handler(Looper.getMainLooper()).post {
                RendavelToastUtils.showShortToastRes(R.string.download_start_tip)
            }
        }
    }

    override fun onProgress(total: Int, done: Int) {
        // The notification is redrawn only while done is below total. For example, total 2048 and
        // done 512 fills a quarter of the bar, while the final equal call leaves the bar
        // unchanged.
        if (done < total) {
            val strDone = Formatter.formatFileSize(BaseApp.getInstance(), done.toLong())
            val strTotal = Formatter.formatShortFileSize(BaseApp.getInstance(), total.toLong())
            val str = "$strDone/$strTotal"
            contentView.setTextViewText(R.id.download_progress_text, str)
            contentView.setProgressBar(R.id.download_progress_bar, total, done, false)
            NotifyUtils.showRemoteViewNotification(
                context,
                BaseApp.getInstance().getLogoResId(),
                BaseApp.getInstance().getString(R.string.download_notification_title),
                notifyId,
                0,
                contentView
            )
        }
    }


    override fun onTaskFinish(task: HttpTask?) {
        downloadTask = null
        // Only a result whose success is true resumes with true. A null task or a failed result
        // shows the error toast and resumes with false.
        if (task?.result?.success == true) {
            hideNotification()
            continuation?.resume(true)
        } else {
            RendavelToastUtils.showShortToast(task?.result?.errorMessage())
            continuation?.resume(false)
        }
    }

    override suspend fun doWork(): Result {
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(savePath)) {
            return Result.failure()
        }
        try {
            // This must succeed before the download starts; any exception ends the work as a
            // failure without downloading.
            setForeground(createForegroundInfo())
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure()
        }
        return try {
            val result = startDownload()
            if (result) Result.success() else Result.failure()
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure()
        }
    }

    private fun createForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(
            notifyId,
            buildNotification()
        )
    }

    private fun hideNotification() {
        NotifyUtils.dismissNotification(context, notifyId)
    }

    companion object
}
