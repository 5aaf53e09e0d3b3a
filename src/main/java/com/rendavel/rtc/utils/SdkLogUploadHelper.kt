/*
 * Zips and uploads RTC SDK log directories, then reports each upload. uploadLogs turns a file path
 * into its directory. It first scans that directory's parent for entries whose names match
 * isSeminarLogFile, and then the directory itself. scheduleUpload posts prepareAndUpload to the
 * main thread 1200 ms later. prepareAndUpload either sends an existing zip under its own name, or
 * zips the directory under a name from buildZipFileName and empties the source files. A successful
 * upload deletes the zip and reports the room id and SDK type, both parsed back from the file
 * name.
 */
package com.rendavel.rtc.utils

import android.os.Handler
import android.os.Looper
import com.rendavel.rtc.rtc.RTCEngineFactory
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.log.UploadLogFile
import com.obvalia.utils.FileEx
import com.obvalia.utils.LogEx
import com.obvalia.utils.PathManager
import java.io.File
import java.io.FileWriter
import java.io.FilenameFilter
import java.util.Random

object SdkLogUploadHelper {
    /**
     * Builds "<roomId>_<sessionId>_<millis>_<random 0..9999>_<suffix>", e.g. room 12, session 7,
     * engine type 3 gives "12_7_<millis>_<n>_seminar_zego.zip". Such names end in "_seminar.zip"
     * or contain "_seminar_", so isSeminarLogFile matches them later.
     */
    private fun buildZipFileName(roomId: Long, sessionId: Long): String {
        var name = "seminar.zip"
        when (RTCEngineFactory.getInstance().getEngineType()) {
            3 -> name = "seminar_zego.zip"
            4 -> name = "seminar_tencent.zip"
        }
        return "${roomId}_${sessionId}_${System.currentTimeMillis()}_${
            Random().nextInt(10000)
        }_${name}"
    }

    /**
     * Reverses the suffix picked in buildZipFileName; any name without a zego or tencent suffix
     * counts as agora.
     */
    private fun getSdkType(fileName: String): String {
         return when {
            fileName.endsWith("seminar_zego.zip") -> "zego"
            fileName.endsWith("seminar_tencent.zip") -> "tencent"
            else -> "agora"
        }
    }

    /**
     * If listFiles returns null (not a directory, or an I/O error), this gives false.
     */
    private fun hasNonEmptyFile(logDir: File): Boolean {
        return logDir.listFiles()?.any { candidate ->
            candidate.isFile && candidate.length() > 0
        } ?: false
    }

    /**
     * Scans the parent of logDir, not logDir itself, so it finds the zips that prepareAndUpload
     * writes beside the log directory. A zip keeps its own name when uploaded, so the fresh name
     * built here only applies to matching non-zip entries.
     */
    private fun uploadPendingLogs(logDir: File?, roomId: Long, sessionId: Long) {
        val files = logDir?.takeIf { it.exists() }
            ?.parentFile
            ?.listFiles(FilenameFilter { dir, name -> isSeminarLogFile(dir, name) })
        files?.forEach { existingLogFile ->
            scheduleUpload(existingLogFile, buildZipFileName(roomId, sessionId))
        }
    }

    /**
     * Matching uses the name only; a null name never matches.
     */
    private fun isSeminarLogFile(parent: File, name: String?): Boolean {
        return name?.let { it.contains("_seminar_") || it.endsWith("_seminar.zip") } ?: false
    }

    /**
     * Null, missing or zero-length entries are dropped. The rest are handled on the main looper
     * after 1200 ms, using the captured file and name.
     */
    private fun scheduleUpload(logFile: File?, dstFileName: String) {
        if (logFile == null || !logFile.exists() || logFile.length() == 0L) {
            return
        }
        Handler(Looper.getMainLooper()).postDelayed({
            prepareAndUpload(logFile, dstFileName)
        }, 1200)
    }

    private fun prepareAndUpload(
        logFile: File,
        dstFileName: String
    ) {
        // An existing zip is uploaded unchanged under its current name, which must still carry the
        // room id first and the SDK suffix last.
        if (logFile.name.endsWith(".zip")) {
            uploadZipFile(logFile, logFile.name)
        } else {
            if (logFile.length() == 0L) {
                return
            }
            val zipFile = File(logFile.parentFile, dstFileName)
            val source: String = logFile.absolutePath
            // Nothing is zipped or uploaded, and the sources are left as they are, unless the
            // directory holds at least one non-empty file and FileEx.zip reports success.
            if (hasNonEmptyFile(logFile) && FileEx.zip(source, zipFile.absolutePath)) {
                try {
                    // After zipping, each non-mmap file is truncated to empty so its content is
                    // not zipped again, and files with "Lite" in the name are deleted. Any error
                    // here is swallowed and the upload still goes ahead.
                    logFile.listFiles()?.forEach { file ->
                        if (!file.name.contains("mmap")) {
                            val writer = FileWriter(file)
                            writer.write("")
                            writer.flush()
                            writer.close()
                            if (file.name.contains("Lite")) {
                                file.delete()
                            }
                        }
                    }
                } catch (_: Throwable) {
                }
                uploadZipFile(zipFile, dstFileName)
            }
        }
    }

    /**
     * upload log file and delete.
     *
     * @param file target log file
     */
    private fun uploadZipFile(
        file: File,
        fileName: String
    ) {
        UploadLogFile.instance.uploadFile(
            file.absolutePath, fileName, 1024 * 1024,
            "agora_log", "application/zip", object : UploadLogFile.OnUploadLog {
            override fun onFailure(message: String) {
                LogEx.logError("upload sdk log file failure : $message")
            }

            override fun onSuccess(uri: String?) {
                // The zip is deleted only on success. After a failure it stays beside the log
                // directory, where uploadPendingLogs picks it up on a later uploadLogs call.
                if (!file.delete()) {
                    LogEx.logError("upload sdk log file success and delete failure: " + file.absolutePath)
                } else {
                    LogEx.logError("upload sdk log file success and delete success: " + file.absolutePath)
                }

                uri?.let {
                    val param = Param()
                    // The room id is the text before the first underscore, which holds for names
                    // built by buildZipFileName.
                    param.put("roomid", fileName.split("_")[0])
                    param.put("uri", it)
                    param.put("sdkType", getSdkType(fileName))
                    TKLog.reportCustomSimple("RtcLogUpload", param)
                }
            }
        })
    }

    /**
     * get log directory
     *
     * @param type engine type
     */
    fun getLogDirectory(type: Int): String {
        // Example: type 3 gives "<cache>sdklogfiles/zegologs/". Any other type leaves the key
        // empty, so the path ends in "sdklogfiles//".
        var key = ""
        when (type) {
            2 -> key = "agoralogs"
            3 -> key = "zegologs"
            4 -> key = "livetvlogs"
        }
        return PathManager.getInstance().storageCacheDir + "sdklogfiles/" + key + "/"
    }

    /**
     * The lock covers only the scanning and scheduling; the zipping and uploading run later on the
     * main thread, outside it.
     */
    @Synchronized
    fun uploadLogs(path: String?, roomId: Long, sessionId: Long) {
        if (path == null) {
            return
        }
        val logFile = File(path)
        if (!logFile.exists()) {
            return
        }

        // A file path is widened to its containing directory, so the whole directory is zipped and
        // uploaded, not the single file.
        uploadPendingLogs(
            if (logFile.isFile) logFile.parentFile else logFile,
            roomId,
            sessionId
        )

        scheduleUpload(
            if (logFile.isFile) logFile.parentFile else logFile,
            buildZipFileName(roomId, sessionId)
        )
    }
}
