/*
 * Builds per-session SDK log directory paths and reports upload events for log archives. The
 * seminar_zego and seminar_tencent suffixes that buildLogPath chooses from the type are the same
 * suffixes uploadLogFile reads back from the archive name.
 */
package com.rendavel.rtc.utils

import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.utils.LogEx
import com.obvalia.utils.PathManager

import java.util.Random

object LogPathManager {

    fun buildLogPath(type: Int, roomId: Long, userId: Long): String {
        // Millis plus a random 0–9999 value keep paths for the same room and user apart; room 42,
        // user 7, type 3 gives 42_7_<millis>_<rand>_seminar_zego/.
        val identify = "${roomId}_${userId}_${System.currentTimeMillis()}_${Random().nextInt(10000)}_"

        val version = when (type) {
            3 -> {
                "seminar_zego"
            }
            4 -> {
                "seminar_tencent"
            }
            else -> {
                "seminar"
            }
        }
        return PathManager.getInstance().getStorageDir() + "sdklogfiles/" + identify + version + "/"
    }

    fun uploadLogFile(dir: String?, fileName: String) {
        // Any name not ending in one of the two suffixes, including plain seminar archives, is
        // reported as agora.
        var sdkType = "agora"
        if (fileName.endsWith("seminar_zego.zip")) {
            sdkType = "zego"
        } else if (fileName.endsWith("seminar_tencent.zip")) {
            sdkType = "tencent"
        }
        val param = Param()
        // The room id is the text before the first underscore; a name without underscores is sent
        // whole.
        param.put("roomid", fileName.split("_")[0])
        param.put("uri", dir)
        param.put("sdkType", sdkType)
        TKLog.logEvent("RtcLogUpload", param)
        LogEx.logDebug("upload log file $fileName")
    }
}
