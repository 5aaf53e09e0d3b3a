/*
 * Builds a one-time WorkManager request for UploadRtcSdkLogWorker with the log path and ids under
 * the keys that worker reads. It then enqueues the request and returns its id, which callers can
 * use to track or cancel the job.
 */
@file:JvmName("UploadRtcSdkLogWorkerKt")

package com.rendavel.classroom.newroom.workers

import android.annotation.SuppressLint

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.obvalia.baselogic.base.BaseApp

import java.util.UUID

@SuppressLint("RestrictedApi")
fun enqueueUploadRequest(logPath: String, roomId: Long, localUid: Long): UUID {
    val request = OneTimeWorkRequest.Builder(UploadRtcSdkLogWorker::class.java)
            .apply {
                setInputData(Data.Builder()
                        .putString("logPath", logPath)
                        .putLong("roomId", roomId)
                        .putLong("loaclUid", localUid)
                        .build())
            }
            .addTag("UploadRtcLogWorkerTag")
            .build()
    // No constraints are set, so the job runs whenever WorkManager schedules it.
    WorkManager.getInstance(BaseApp.getInstance()).enqueue(request)
    return request.id
}
