/*
 * Forwards TBS SDK log lines to TKLog under the TBS_LOG tag as "className:msg", with errors logged
 * at warning level and every other level at info. Each method first asks isLogEnabled, which
 * always returns false, so no TBS log line is ever written.
 */
package com.rendavel.tbs_init

import android.content.Context

import com.tencent.smtt.utils.TbsLogClient
import com.obvalia.log.TKLog

class TBSClient(context: Context?) : TbsLogClient(context) {

    override fun v(className: String, msg: String) {
        if (isLogEnabled(className)) {
            TKLog.logInfo("TBS_LOG", "$className:$msg")
        }
    }

    override fun i(className: String, msg: String) {
        if (isLogEnabled(className)) {
            TKLog.logInfo("TBS_LOG", "$className:$msg")
        }
    }

    override fun w(className: String, msg: String) {
        if (isLogEnabled(className)) {
            TKLog.logInfo("TBS_LOG", "$className:$msg")
        }
    }

    override fun d(className: String, msg: String) {
        if (isLogEnabled(className)) {
            TKLog.logInfo("TBS_LOG", "$className:$msg")
        }
    }

    override fun e(className: String, msg: String) {
        if (isLogEnabled(className)) {
            TKLog.logWarning("TBS_LOG", "$className:$msg")
        }
    }

    /**
     * The class name is received but ignored; changing this return value turns on all five levels
     * at once.
     */
    private fun isLogEnabled(className: String): Boolean {
        return false
    }
}
