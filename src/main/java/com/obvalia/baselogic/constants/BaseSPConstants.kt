/*
 * Stores small app statuses, flags and dates in SPUtil-backed preferences, each property or
 * function reading or writing its own key on every call with nothing cached in memory. The two
 * once-a-day checks compare a stored timestamp with now and overwrite it when the day has changed.
 * getShareTime reads from OnlineConfig instead of preferences.
 */
package com.obvalia.baselogic.constants

import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil

object BaseSPConstants {

    /**
     * 允许摄像的状态
     */
    var cameraStatus: Int
        get() = SPUtil.getInt("camera_status")
        set(value) {
            SPUtil.putInt("camera_status", value)
        }

    /**
     * 允许录音的状态
     */
    var micStatus: Int
        get() = SPUtil.getInt("mic_status")
        set(value) {
            SPUtil.putInt("mic_status", value)
        }

    /**
     * 允许写日历的状态
     */
    var calendarStatus: Int
        get() = SPUtil.getInt("calendar_status")
        set(value) {
            SPUtil.putInt("calendar_status", value)
        }

    /**
     * 允许读写文件的状态
     */
    var storageStatus: Int
        get() = SPUtil.getInt("storage_status")
        set(value) {
            SPUtil.putInt("storage_status", value)
        }

    var appointmentInfo: String?
        get() = SPUtil.getString("appointment_info")
        set(value) {
            // null is written as an empty string rather than removing the key.
            SPUtil.putString("appointment_info", value ?: "")
        }

    /**
     * 用户每一天使用，只需要上报一次上课明细信息
     */
    fun shouldReportClassRoomDetail(): Boolean {
        // Returns true when the stored timestamp is on today's date; otherwise records now and
        // returns false, so only the first call on a new day returns false.
        if (TimeUtil.isSameDay(SPUtil.getLong("reportClassRoomAndroidDetailDate"), System.currentTimeMillis())) {
            return true
        }
        SPUtil.putLong("reportClassRoomAndroidDetailDate", System.currentTimeMillis())
        return false
    }

    /**
     * 用户每天只上报一次日志
     */
    fun shouldReportAndroidDetail(): Boolean {
        // Same rule under its own key, so the two daily checks never affect each other.
        if (TimeUtil.isSameDay(SPUtil.getLong("reportAndroidDetailDate"), System.currentTimeMillis())) {
            return true
        }
        SPUtil.putLong("reportAndroidDetailDate", System.currentTimeMillis())
        return false
    }

    /**
     * 是否在前台
     */
    fun setForeground(value: Boolean) {
        SPUtil.putBoolean("is_foreground", value)
    }
    fun isForeground(): Boolean {
        return SPUtil.getBoolean("is_foreground")
    }

    /**
     * 护眼模式
     */
    fun setOpenEyeProtection(value: Boolean) {
        SPUtil.putBoolean("open_eye_protection", value)
    }
    fun isOpenEyeProtection(): Boolean {
        return SPUtil.getBoolean("open_eye_protection")
    }

    /**
     * 小程序分享二维码
     */
    fun setAppletQrcode(qrCode: String) {
        SPUtil.putString("applet_qrcode", qrCode)
    }
    fun getAppletQrcode(): String? {
        return SPUtil.getString("applet_qrcode")
    }

    /**
     * 分享提示时间（毫秒）
     */
    fun getShareTime(): Long {
        // share_time is in seconds and one extra second is added: 3 gives 4000 ms; without the key
        // the result is 2000 ms.
        return if (OnlineConfig.getInstance().config.has("share_time")) {
            (OnlineConfig.getInstance().config.optInt("share_time") * 1000 + 1000).toLong()
        }else{
            2000L
        }
    }
}
