/*
 * Runs as a WorkManager coroutine job that zips RTC SDK log files and uploads them, using the log
 * path, room id and local uid from its input data. doWork validates those inputs and calls
 * uploadSdkLog, which scans a folder for matching logs and passes each one to uploadSdkLogFile.
 * That method zips each non-empty log under a name from buildZipFileName, empties or deletes the
 * source, and hands the zip to uploadFile. uploadFile turns the callback-based upload into a
 * suspend call. Each stage reports progress through logWithParams, which adds the three input
 * fields to every report.
 */
package com.rendavel.classroom.newroom.workers

import android.content.Context
import android.text.TextUtils

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.rendavel.rtc.rtc.RTCEngineFactory
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.log.UploadLogFile
import com.obvalia.utils.FileEx
import com.obvalia.utils.LogEx

import java.io.File
import java.io.FileWriter
import java.util.HashMap
import java.util.Random

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.delay

/**
 * 上传 RTC SDK 日志的 Worker
 */
class UploadRtcSdkLogWorker(context: Context, workerParams: WorkerParameters) :
        CoroutineWorker(context, workerParams) {

    companion object {
        private const val ZEGO_LOGFILE_PROFIX = "zegoavlog"
    }

    /**
     * A missing path becomes an empty string and missing ids become 0L; doWork rejects both cases.
     */
    private var logPath: String = inputData.getString("logPath").orEmpty()
    private var roomId: Long = inputData.getLong("roomId", 0L)
    /**
     * The key is spelled "loaclUid" here and in enqueueUploadRequest, so the two must change
     * together.
     */
    private var localUid: Long = inputData.getLong("loaclUid", 0L)

    init {
        LogEx.logDebug("UploadRtcLogWorker logPath:$logPath  roomId:$roomId  localUid:$localUid")
    }

    /**
     * For room 123, uid 456 and vendor 3, this gives
     * "123_456_<millis>_<0..9999>_seminar_zego.zip"; the time and random parts keep names from the
     * same room apart.
     */
    private fun buildZipFileName(roomId: Long, localUid: Long): String {
        val builder = StringBuilder("").apply {
            append(roomId)
            append("_")
            append(localUid)
            append("_")
            append(System.currentTimeMillis())
            append("_")
            append(Random().nextInt(10000))
        }

        when (RTCEngineFactory.getInstance().getVendor()) {
            3 ->
                builder.append("_seminar_zego.zip")
            4 ->
                builder.append("_seminar_tencent.zip")
            else ->
                builder.append("_seminar.zip")
        }
        return builder.toString()
    }

    /**
     * Reads back the suffix chosen in buildZipFileName; any other name, including plain
     * "_seminar.zip", is reported as "agora".
     */
    private fun detectSdkType(filename: String): String {
        return when {
            filename.endsWith("seminar_zego.zip") -> "zego"
            filename.endsWith("seminar_tencent.zip") -> "tencent"
            else -> "agora"
        }
    }

    /**
     * Checks only the direct children of the folder; if the folder cannot be listed, listFiles
     * returns null and the method returns false.
     */
    private fun hasNonEmptyFile(dir: File): Boolean {
        dir.listFiles()?.forEach { file ->
            if (file.isFile && file.length() > 0) {
                return true
            }
        }
        return false
    }

    private fun logWithParams(params: HashMap<String, Any>?) {
        val param = Param()
        param.put("logPath", logPath)
        param.put("roomId", roomId)
        param.put("loaclUid", localUid)
        params?.forEach { (key, value) ->
            param.put(key, value)
        }
        TKLog.reportCustomSimple("classroom", param)
    }

    /**
     * Suspends until the upload calls back, then resumes with true on success or false on failure.
     */
    private suspend fun uploadFile(file: File, fileName: String): Boolean =
            suspendCoroutine {
                val uploadLogParams = HashMap<String, Any>().apply {
                    this["upload rtc sdk log"] = "start network upload"
                }
                logWithParams(uploadLogParams)
                UploadLogFile.instance.uploadFile(file.absolutePath, fileName,
                        1048576,
                        "agora_log", "application/zip", object : UploadLogFile.OnUploadLog {

                    override fun onSuccess(url: String?) {
                        // The local zip is removed once the upload succeeds, whether or not a URL
                        // came back.
                        if (!file.delete()) {
                            LogEx.logError("upload sdk log file success and delete failure: ${file.absolutePath}")
                        } else {
                            LogEx.logError("upload sdk log file success and delete success: ${file.absolutePath}")
                        }
                        url?.let { uri ->
                            val param = Param()
                            // The room id is the text before the first underscore, which matches
                            // the layout from buildZipFileName.
                            param.put("roomid", fileName.split("_")[0])
                            param.put("uri", uri)
                            param.put("sdkType", detectSdkType(fileName))
                            TKLog.reportCustomSimple("RtcLogUpload", param)
                        }
                        it.resume(true)
                    }

                    override fun onFailure(message: String) {
                        // The same map is reused, so the failure message replaces the "start
                        // network upload" entry.
                        uploadLogParams["upload rtc sdk log"] = "failure : $message"
                        logWithParams(uploadLogParams)
                        it.resume(false)
                    }
                })
            }

    private suspend fun uploadExitedFiles(folder: File?, roomId: Long, localUid: Long) {
        if (folder != null && folder.exists()) {
            // Only names are matched, and subfolders are not searched. If the folder cannot be
            // listed, the method returns and nothing is uploaded.
            val sdkLogFiles = folder.listFiles { file, filename ->
                isRtcLogFile(file, filename)
            } ?: return
            sdkLogFiles.forEach { logFile ->
                val zipFileName = buildZipFileName(roomId, localUid)
                uploadSdkLogFile(logFile, zipFileName)
            }
        }
    }

    private fun isRtcLogFile(file: File, filename: String?): Boolean {
        if (filename != null) {
            // The "_seminar" test also matches zips built by earlier runs, so those are picked up
            // and uploaded as they are.
            return (filename.startsWith(ZEGO_LOGFILE_PROFIX) ||
                    filename.contains("_seminar") ||
                    filename.contains("LiteAV"))
        }
        return false
    }

    private suspend fun uploadSdkLogFile(sdkLog: File?, zipFileName: String) {

        if (sdkLog == null || !sdkLog.exists() || sdkLog.length() == 0L) {
            return
        }

        // Every file waits 1.2 s, so a folder with five matching logs adds about 6 s to the job.
        delay(1200L)

        // 压缩的日志不重新压缩
        val folder = if (sdkLog.name.endsWith(".zip")) {
            uploadFile(sdkLog, sdkLog.name)
            return
        } else {
            if (sdkLog.length() == 0L) {
                return
            }
            val tmp = File(sdkLog.parentFile, zipFileName)
            // A directory is zipped only if it directly holds a non-empty file; if zipping fails,
            // nothing is uploaded.
            if (sdkLog.isFile || hasNonEmptyFile(sdkLog)) {
                if (!FileEx.zip(sdkLog.absolutePath, tmp.absolutePath)) {
                    return
                }
            } else {
                return
            }
            // 删除文件内容
            try {
                // After zipping, logs without "mmap" in their name are truncated to empty, and
                // those that also contain "Lite" are deleted. Files named "mmap" are left as they
                // are. Errors here are swallowed so the upload still happens.
                if (!sdkLog.name.contains("mmap")) {
                    val writer = FileWriter(sdkLog)
                    writer.write("")
                    writer.flush()
                    writer.close()
                }
                if (!sdkLog.name.contains("mmap") && sdkLog.name.contains("Lite")){
                    sdkLog.delete()
                }
            } catch (e: Throwable) {
            }
            // The if-expression yields the new zip, which is uploaded under its own name.
            tmp
        }

        val fileTrueName = folder.name
        uploadFile(folder, fileTrueName)
    }

    private suspend fun uploadSdkLog(sdkLogPath: String, roomId: Long, localUid: Long) {

        val sdkLog = File(sdkLogPath)
        if (!sdkLog.exists()) {
            return
        }
        // The parent folder is scanned first. If this file matches isRtcLogFile and is not an mmap
        // file, it was already zipped and emptied there, so the next call stops at the empty-file
        // check.
        if (sdkLog.isFile) {
            val parentFile = sdkLog.parentFile
            uploadExitedFiles(parentFile, roomId, localUid)
            val zipFileName = buildZipFileName(roomId, localUid)
            uploadSdkLogFile(sdkLog, zipFileName)
        } else if (sdkLog.isDirectory) {
            uploadExitedFiles(sdkLog, roomId, localUid)
        }
    }

    /**
     * Returns failure for missing inputs or a thrown exception. Uploads that resume with false are
     * not checked, so they still end in success.
     */
    override suspend fun doWork(): Result {
        val params = HashMap<String, Any>()
        params["upload rtc sdk log"] = "start upload work"
        logWithParams(params)
        if (TextUtils.isEmpty(logPath) || roomId == 0L || localUid == 0L) {
            params["upload rtc sdk log"] = "param invalid"
            logWithParams(params)
            return Result.failure()
        }
        try {
            uploadSdkLog(logPath, roomId, localUid)
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure()
        }
        return Result.success()
    }
}
