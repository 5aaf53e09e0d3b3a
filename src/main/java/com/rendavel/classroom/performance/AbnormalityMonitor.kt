/*
 * Caches the current room parameters in shared preferences so that a later call can report that
 * snapshot once through TKLog. saveRoomInfo writes the snapshot, reportCachedInfoAsync sends and
 * erases it on a new thread, and clearRoomInfo erases it without sending.
 */
package com.rendavel.classroom.performance

import android.text.TextUtils
import com.rendavel.classroom.base.helper.NewClassRoomHelper
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.utils.SPUtil
import org.json.JSONObject

class AbnormalityMonitor {
    companion object {
        private const val kClassLogSettingArgumentKey = "class_room_info"

        fun saveRoomInfo() {
            SPUtil.putString(
                kClassLogSettingArgumentKey,
                NewClassRoomHelper.fillRoomParams(null).toString()
            )
        }

        private fun reportCachedInfo() {
            val content = SPUtil.getString(kClassLogSettingArgumentKey, "")

            // Clearing before parsing means a snapshot is sent at most once, even if parsing or
            // reporting throws.
            clearRoomInfo()

            if (TextUtils.isEmpty(content)) {
                return
            }

            try {
                TKLog.reportParamAlt(9009, Param.fromJson(JSONObject(content)))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        fun clearRoomInfo() {
            SPUtil.putString(kClassLogSettingArgumentKey, "")
        }

        fun reportCachedInfoAsync() {
            Thread {
                reportCachedInfo()
            }.start()
        }
    }
}
