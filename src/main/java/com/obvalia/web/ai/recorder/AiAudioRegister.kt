/*
 * Serves three web-bridge calls that start, stop and cancel a voice recording, and turns a
 * finished recording into a speech-to-text result for the page. Start checks the params, the
 * activity and microphone permission, creates the recorder once and keeps the bridge callback.
 * Stop swaps in its own callback, so the recorder's final result answers the stop call. Recorder
 * events arrive through the RecordeListener methods, and a pause from a registered lifecycle owner
 * fails and clears any pending call. As a singleton it keeps the callback, params and recorder
 * across pages, so only one request is tracked at a time.
 */
package com.obvalia.web.ai.recorder

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.cydevex.util.ContextUtil
import cn.cydevex.web.IWebBridge
import com.obvalia.baselogic.utils.permission.PermissionUtil
import com.obvalia.log.Param
import com.obvalia.web.ai.recorder.interfaces.RecordeListener
import com.obvalia.web.ai.recorder.utils.VoiceRecorderHelper
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object AiAudioRegister : RecordeListener, LifecycleEventObserver {

    /**
     * Created lazily on the first granted start request with that request's context, then reused
     * for later starts.
     */
    private var mVoiceRecorderHelper: VoiceRecorderHelper? = null

    private var webBridge: IWebBridge? = null

    private val audio = "audio"

    /**
     * The bridge callback that the next recorder result answers; set on start and stop, and
     * cleared once answered or cancelled.
     */
    private var audioRecordCallBack: IWebBridge.Callback? = null
    /**
     * Params of the latest start call; an empty Param when none were given.
     */
    private var audioRequestParams = Param()

    override fun onRecordFailed(code: Int, msg: String) {
        //停止处理,并将错误返回给客户
        audioRecordCallBack?.onFailure(IWebBridge.Error(audio, msg, 4))
        // Cleared so a later result cannot answer the same request twice.
        audioRecordCallBack = null
    }

    override fun onRecordStart() {
    }

    override fun onRecordSuccess(filePath: String, time: Long) {
        // Nothing is reported when start never received params or when no call is waiting, for
        // example after cancel.
        if (audioRequestParams.getMap().isEmpty() || audioRecordCallBack == null) {
            return
        }
        // Only the onlyAsr = 1 mode is supported; any other value fails the waiting call with code
        // 1212 instead of returning the file.
        if (audioRequestParams.getInt("onlyAsr") == 1) {
            OssHelper.audioAsr(filePath) { isSuccess, cdnUrl, reason ->
                if (isSuccess) {
                    audioRecordCallBack?.let {
                        val param = Param()
                        val jsonObject = JSONObject()
                        jsonObject.put("cdnUrl", cdnUrl)
                        //网络转语音，返回识别结果
                        jsonObject.put("text", reason)
                        param.put("params", jsonObject.toString())
                        it.onSuccess(param)
                    }
                } else {
                    audioRecordCallBack?.onFailure(IWebBridge.Error(audio, reason, 1212))
                }
                // Runs after either outcome inside the asynchronous callback, so the stored
                // callback stays set until recognition finishes.
                audioRecordCallBack = null
            }
        } else {
            audioRecordCallBack?.onFailure(IWebBridge.Error(audio, "参数错误，需要 onlyAsr = 1", 1212))
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // On pause the pending request fails with code 7 and is cleared, and the recorder is
        // cancelled. On resume any recorder still held is cancelled.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                mVoiceRecorderHelper?.cancelRecord()
            }
            Lifecycle.Event.ON_PAUSE -> {
                // Failing the call before cancelling means any result the recorder reports
                // afterwards finds no callback to answer.
                audioRecordCallBack?.onFailure(IWebBridge.Error(audio, "录音被取消", 7))
                audioRecordCallBack = null
                mVoiceRecorderHelper?.cancelRecord()
            }
            else -> {
            }
        }
    }

    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner?) {
        // Without this call, lifecycle events never reach onStateChanged, so nothing cancels a
        // recording on pause.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    fun registerAudioHandler(context: Context, webBridge: IWebBridge) {
        this.webBridge = webBridge
        webBridge.registerHandler(audio, "startRecord_audioToText") { param, callback ->
            val activity = ContextUtil.toActivity(context)
            // Stored before validation, so a null param also resets the params left by any earlier
            // request.
            audioRequestParams = param ?: Param()
            if (null == param) {
                callback.onFailure(IWebBridge.Error(audio, "Param err", 0))
                return@registerHandler false
            }
            if (null == activity) {
                callback.onFailure(IWebBridge.Error(audio, "Activity err", 0))
                return@registerHandler false
            }

            // The permission answer arrives in a callback, so the handler returns true before
            // recording starts or fails.
            PermissionUtil.requestPermissions(
                activity,
                arrayOf(PermissionUtil.kAudioPermission),
                emptyMap()
            ) {
                if (it) {
                    if (mVoiceRecorderHelper == null) {
                        mVoiceRecorderHelper = VoiceRecorderHelper(context, this)
                    }
                    mVoiceRecorderHelper?.startRecorder()
                    // The callback is stored after startRecorder and answered at once with an
                    // empty result; the same callback object is kept for the later recording
                    // result.
                    audioRecordCallBack = callback
                    callback.onSuccess(Param())
                } else {
                    callback.onFailure(IWebBridge.Error(audio, "麦克风权限未开启，请在手机设置开启", 5))
                }


            }
            return@registerHandler true
        }
        webBridge.registerHandler(audio, "stopRecord_audioToText") { _, callback ->
            audioRecordCallBack = callback
            mVoiceRecorderHelper?.stopRecord()
            return@registerHandler true
        }
        webBridge.registerHandler(audio, "cancelRecord_audioToText") { _, callback ->
            audioRecordCallBack = null
            mVoiceRecorderHelper?.cancelRecord()
            callback.onSuccess(Param())
            return@registerHandler true
        }

    }
}
