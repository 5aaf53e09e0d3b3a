/*
 * Receives TRTC SDK callbacks and forwards a subset of them to one replaceable IRtcEngineListener,
 * mostly with values unchanged. Exit reasons are clamped to known ranges, and custom command bytes
 * are parsed as JSON into a CustomMessage before forwarding. With no listener set, every event is
 * dropped.
 */
package com.rendavel.libtencentai.tencent

import android.os.Bundle
import com.rendavel.libtencentai.interfaces.IRtcEngineListener
import com.rendavel.libtencentai.model.CustomMessage
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.util.ArrayList
import org.json.JSONObject

/**
 * TRTC SDK 回调通知
 */
class TencentRtcListener : TRTCCloudListener() {

    private var listener: IRtcEngineListener? = null

    fun setListener(listener: IRtcEngineListener?) {
        this.listener = listener
    }

    override fun onEnterRoom(elapsed: Long) {
        listener?.onEnterRoom(elapsed)
    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        listener?.onError(errCode, errMsg, extraInfo)
    }

    /**
     * For example, reason 2 passes through, while 3 or -5 becomes -1.
     */
    override fun onExitRoom(reason: Int) {
        // 未知的退出原因统一为 -1
        listener?.onExitRoom(
            if (reason in 0 until 3) reason else -1
        )
    }

    override fun onFirstAudioFrame(userId: String?) {
        listener?.onFirstAudioFrame(userId)
    }

    /**
     * Overridden with an empty body, so quality reports are not forwarded.
     */
    override fun onNetworkQuality(
        localQuality: TRTCCloudDef.TRTCQuality?,
        remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
    ) {
    }

    override fun onRecvCustomCmdMsg(
        userId: String?,
        cmdId: Int,
        seq: Int,
        message: ByteArray?
    ) {
        // Null or empty payloads are ignored. The bytes are decoded as UTF-8, and malformed JSON
        // makes the JSONObject constructor throw here. Missing fields fall back to 0, empty text,
        // state 0 and end false. The sender comes from the JSON, not from the userId argument, and
        // cmdId and seq are unused.
        if (message?.isNotEmpty() == true) {
            val jsonObject = JSONObject(String(message))
            val sender = jsonObject.optString("sender")
            val startTimeMS = jsonObject.optLong("start_ms_ts")
            val endTimeMS = jsonObject.optLong("end_ms_ts")
            val text = jsonObject.optJSONObject("payload")?.optString("text")
            val type = jsonObject.optInt("type")
            val end = jsonObject.optJSONObject("payload")?.optBoolean("end") ?: false
            val state = jsonObject.optJSONObject("payload")?.optInt("state") ?: 0
            listener?.onRecvCustomMessage(
                sender,
                CustomMessage(startTimeMS, endTimeMS, text ?: "", type, state, end)
            )
        }
    }

    override fun onRemoteUserEnterRoom(userId: String?) {
        listener?.onRemoteUserEnterRoom(userId)
    }

    /**
     * Reasons 0 to 3 pass through; any other value becomes -1.
     */
    override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
        listener?.onRemoteUserLeaveRoom(
            userId, if (reason in 0 until 4) reason else -1
        )
    }

    override fun onSendFirstLocalAudioFrame() {
        listener?.onSendFirstLocalAudioFrame()
    }
}
