package com.rendavel.classroom.helper

import android.text.TextUtils
import cn.weldalor.push.distribute.PushMessageHandler
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil
import org.json.JSONObject

/**
 * Shows the server's lesson time alert (push 10001, e.g. one minute before the lesson) anywhere in
 * the app. Inside the old classroom the room also hands the alert to its ClassRoomTimeAlert.
 */
object LessonOneMinuteAlertManager : PushMessageHandler.MessageHandler2 {
    private const val kLessonTimeAlert = 10001

    fun init() {
        PushMessageHandler.register(this, this)
    }

    override fun onMessage(type: Int, params: JSONObject?) {
        if (type != kLessonTimeAlert || params == null) {
            return
        }
        val text = params.optString(if (AndroidPlatformUtil.isChinese()) "text" else "texten")
        if (!TextUtils.isEmpty(text)) {
            RendavelToastUtils.showLongToast(text)
        }
    }
}
