/*
 * Implements IRtcEngine over the shared TRTC cloud instance. It reaches that instance through a
 * lazily filled property, which also attaches a TencentRtcListener that forwards SDK events to
 * whatever listener setListener supplies. The constructor reads that property, so building the
 * engine fills it, sends the audio configuration calls and starts local audio capture. Entering
 * and leaving a room run in IO coroutines and return at once. Mute calls and custom messages reach
 * the SDK on the caller's thread.
 */
package com.rendavel.libtencentai.tencent

import android.content.Context
import android.text.TextUtils
import com.rendavel.libtencentai.interfaces.IRtcEngine
import com.rendavel.libtencentai.interfaces.IRtcEngineListener
import com.rendavel.libtencentai.model.RtcEngineParams
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.ContextUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class TencentAiEngine(private val context: Context) : IRtcEngine {

    /**
     * Declared before the init block, so it is already set when the first read of cloud inside
     * init hands it to addListener.
     */
    private val rtcListener = TencentRtcListener()

    /**
     * Filled from the shared TRTC instance on first read and then kept until exitRoom. The listener
     * is attached only on a fill, so it is added once per instance.
     */
    private var cloud: TRTCCloud? = null
        get() {
            if (field == null) {
                field = TRTCCloud.sharedInstance(context.applicationContext)
                field?.addListener(rtcListener)
            }
            return field
        }

    private var localAudioMuted = false
    /**
     * One flag for all remote users: it holds only the value from the latest remote mute call,
     * whatever the userId.
     */
    private var remoteAudioMuted = false

    /**
     * Runs once per engine, so a shared instance refilled after exitRoom gets none of these
     * settings and no startLocalAudio call.
     */
    init {
        cloud?.callExperimentalAPI("{\"api\":\"enableAIDenoise\",\"params\":{\"enable\":true}}")
        cloud?.callExperimentalAPI("{\"api\":\"setPrivateConfig\",\"params\":{\"configs\":[{\"key\":\"Liteav.Audio.common.ans.version\",\"default\":\"0\",\"value\":\"4\"}]}}")

        cloud?.callExperimentalAPI("{\"api\":\"setPrivateConfig\",\"params\":{\"configs\":[{\"key\":\"Liteav.Audio.common.disable.microphone.snr.selection\",\"default\":\"0\",\"value\":\"1\"}]}}")

        cloud?.callExperimentalAPI("{\"api\":\"setPrivateConfig\",\"params\":{\"configs\":[{\"key\":\"Liteav.Audio.common.ains.near.field.threshold\",\"default\":\"50\",\"value\":\"10\"}]}}")

        // 设置AINS风格
        cloud?.callExperimentalAPI("{\"api\":\"setAudioAINSStyle\",\"params\":{\"style\":4}}")

        // 关闭AGC
        cloud?.callExperimentalAPI("{\"api\":\"enableAudioAGC\",\"params\":{\"enable\":0}}")

        cloud?.callExperimentalAPI("{\"api\":\"setLocalAudioMuteMode\",\"params\":{\"mode\":0}}")

        cloud?.deviceManager?.setSystemVolumeType(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia)
        cloud?.setAudioPlayoutVolume(150)
        cloud?.startLocalAudio(1)

        // Volume evaluation is enabled with a default parameter object whose fields are left
        // unset.
        val params = TRTCCloudDef.TRTCAudioVolumeEvaluateParams()

        cloud?.enableAudioVolumeEvaluation(true, params)

    }


    /**
     * The credentials are copied into TRTCParams inside an IO coroutine, so this returns before
     * the room is entered and the outcome arrives later through the listener.
     */
    override fun enterRoom(params: RtcEngineParams) {
        CoroutineScope(Dispatchers.IO).launch {
            val trtcParams = TRTCCloudDef.TRTCParams()
            trtcParams.sdkAppId = params.sdkAppId
            trtcParams.strRoomId = params.roomId
            trtcParams.userId = params.userId
            trtcParams.userSig = params.userSig

            cloud?.enterRoom(trtcParams, 2)
        }
    }

    override fun exitRoom() {
        // Local audio stops and the room is left before the shared instance is destroyed, so the
        // exit call still has a live instance. The cached one is dropped, so a later read fills it anew.
        CoroutineScope(Dispatchers.IO).launch {
            cloud?.stopLocalAudio()
            cloud?.exitRoom()
            TRTCCloud.destroySharedInstance()
            cloud = null
        }
    }

    override fun muteRemoteAudio(uid: String) {
        remoteAudioMuted = true
        cloud?.muteRemoteAudio(uid, remoteAudioMuted)
    }

    override fun muteLocalAudio() {
        localAudioMuted = false
        cloud?.muteLocalAudio(localAudioMuted)
    }

    /**
     * Nothing is sent when receiverId is null or empty. For sender "a" and receiver "b" it builds
     * {"type":20001,"sender":"a","receiver":["b"],"payload":{"id":<device id>,"timestamp":<now
     * ms>}} and sends its UTF-8 bytes as a reliable, ordered command.
     */
    override fun sendCustomMessage(localUserId: String, receiverId: String?) {
        if (!TextUtils.isEmpty(receiverId)) {
            cloud?.let {
                val jsonObject = JSONObject()
                jsonObject.put("type", 20001)
                jsonObject.put("sender", localUserId)
                val receiverArray = JSONArray()
                receiverArray.put(receiverId)
                jsonObject.put("receiver", receiverArray)
                val payload = JSONObject()
                // The device id comes from the global context holder, not from the context this
                // engine was built with.
                payload.put("id", AndroidPlatformUtil.getDeviceId(ContextUtil.getContext()))
                payload.put("timestamp", System.currentTimeMillis())
                jsonObject.put("payload", payload)
                val jsonStr = jsonObject.toString()
                it.sendCustomCmdMsg(2, jsonStr.toByteArray(), true, true)
            }
        }
    }

    override fun unmuteLocalAudio() {
        localAudioMuted = true
        cloud?.muteLocalAudio(localAudioMuted)
    }

    override fun unmuteRemoteAudio(uid: String) {
        remoteAudioMuted = false
        cloud?.muteRemoteAudio(uid, remoteAudioMuted)
    }

    /**
     * Only swaps the target inside rtcListener; passing null makes later SDK events go nowhere.
     */
    override fun setListener(listener: IRtcEngineListener?) {
        rtcListener.setListener(listener)
    }
}
