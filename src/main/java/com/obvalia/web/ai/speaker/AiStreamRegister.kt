/*
 * Exposes a streaming speech player to web pages through the bridge. registerStreamHandler binds
 * four audio handlers: start, text, mute and stop. Each handler checks its param, and checks that
 * the context resolves to an Activity, before it touches the one SpeakingTTSHelper held in this
 * object. Every registered bridge and context therefore shares that helper. Whichever handler runs
 * first creates the helper, and it is destroyed and cleared when an owner passed to
 * setLifeCycleOwner reaches ON_DESTROY. Handlers answer success with an empty Param, except stop,
 * which answers with the path the helper reports.
 */
package com.obvalia.web.ai.speaker

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import cn.cydevex.util.ContextUtil
import cn.cydevex.web.IWebBridge

import com.obvalia.log.Param
import com.obvalia.web.ai.speaker.utils.SpeakingTTSHelper

object AiStreamRegister: LifecycleEventObserver {
    /**
     * Used both as the bridge namespace for all four handlers and as the module name in every
     * error.
     */
    private const val audio = "audio"
    /**
     * Null until the first handler call, and null again after ON_DESTROY.
     */
    private var speakingTTSHelper: SpeakingTTSHelper? = null
    /**
     * Holds the bridge from the latest registerStreamHandler call; a later call replaces it.
     */
    private var webBridge: IWebBridge? = null

    /**
     * Replaces every current stream with a new one for the param's id. A missing param, or a
     * context that is not an Activity, fails with code 0 and returns false before the helper is
     * created.
     */
    private fun handleStreamPlayStart(
        context: Context,
        param: Param?,
        callBack: IWebBridge.Callback
    ) : Boolean {
        val activity = ContextUtil.toActivity(context)
        if (param == null) {
            callBack.onFailure(
                IWebBridge.Error(audio, "Param err", 0)
            )
            return false
        }
        if (activity == null) {
            callBack.onFailure(
                IWebBridge.Error(audio, "Activity err", 0)
            )
            return false
        }

        // Lazy creation is repeated in every handler so that any of them can run first, for
        // instance a stop that arrives after ON_DESTROY has cleared the helper.
        if (speakingTTSHelper == null) {
            speakingTTSHelper = SpeakingTTSHelper()
        }

        speakingTTSHelper?.startSpeaker(param.getString("id"))

        callBack.onSuccess(
            Param()
        )
        return true
    }

    /**
     * Routes text to the stream for the given id, with scene defaulting to an empty string when
     * absent. If the id has no stream, the helper ignores the text and the page still gets
     * success.
     */
    private fun handleStreamPlayText(
        context: Context,
        param: Param?,
        callBack: IWebBridge.Callback
    ) : Boolean {
        val activity = ContextUtil.toActivity(context)
        if (param == null) {
            callBack.onFailure(
                IWebBridge.Error(audio, "Param err", 0)
            )
            return false
        }
        if (activity == null) {
            callBack.onFailure(
                IWebBridge.Error(audio, "Activity err", 0)
            )
            return false
        }

        if (speakingTTSHelper == null) {
            speakingTTSHelper = SpeakingTTSHelper()
        }

        val id = param.getString("id")
        val text = param.getString("text")
        val scene = param.getString("scene", "")

        speakingTTSHelper?.queueTextToSpeaker(id, text, scene)

        callBack.onSuccess(
            Param()
        )
        return true
    }

    /**
     * Mutes and drops the stream for the id and clears pending audio. Success is reported whether
     * or not the id had a stream.
     */
    private fun handleStreamPlayMute(
            context: Context,
            param: Param?,
            callBack: IWebBridge.Callback
    ) : Boolean {
        val activity = ContextUtil.toActivity(context)
        if (param == null) {
            callBack.onFailure(
                    IWebBridge.Error(audio, "Param err", 0)
            )
            return false
        }
        if (activity == null) {
            callBack.onFailure(
                    IWebBridge.Error(audio, "Activity err", 0)
            )
            return false
        }

        if (speakingTTSHelper == null) {
            speakingTTSHelper = SpeakingTTSHelper()
        }

        speakingTTSHelper?.muteSpeaker(param.getString("id"))

        callBack.onSuccess(
                Param()
        )

        return true
    }

    /**
     * Asks the stream for the id to finish. The page later receives the path the helper passes
     * back, under the key url.
     */
    private fun handleStreamPlayStop(
            context: Context,
            param: Param?,
            callBack: IWebBridge.Callback
    ) : Boolean {
        val activity = ContextUtil.toActivity(context)
        if (param == null) {
            callBack.onFailure(
                    IWebBridge.Error(audio, "Param err", 0)
            )
            return false
        }
        if (activity == null) {
            callBack.onFailure(
                    IWebBridge.Error(audio, "Activity err", 0)
            )
            return false
        }

        if (speakingTTSHelper == null) {
            speakingTTSHelper = SpeakingTTSHelper()
        }

        val id = param.getString("id")

        // Stop answers success from inside the helper's callback. For an id with no stream the
        // callback never runs, so the failure is sent here.
        val stopping = speakingTTSHelper?.stopSpeaker(id) { _, path ->
            val param = Param()
            param.put("url", path)
            callBack.onSuccess(
                    param
            )
        }
        // Any result other than true, including a null from the safe call, sends the failure.
        if (stopping != true) {
            callBack.onFailure(
                    IWebBridge.Error(audio, "Stream err", 0)
            )
        }

        // This return value does not carry the outcome of the stop; the page learns it only
        // through callBack.
        return true
    }

    /**
     * Only ON_DESTROY acts here. Setting the field to null makes the next handler call build a
     * fresh helper.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            speakingTTSHelper?.destroy()
            speakingTTSHelper = null
        }
    }

    /**
     * Each handler closure captures this context and resolves it to an Activity on every call, so
     * a context that is not an Activity makes every call fail.
     */
    fun registerStreamHandler(
        context: Context,
        webBridge: IWebBridge
    ) {
        this.webBridge = webBridge
        webBridge.registerHandler(
            audio,
            "streamPlayStart"
        ) { param, resultCallback ->
            handleStreamPlayStart(
                context,
                param,
                resultCallback
            )
        }

        webBridge.registerHandler(
            audio,
            "streamPlayText"
        ) { param, resultCallback ->
            handleStreamPlayText(
                context,
                param,
                resultCallback
            )
        }

        webBridge.registerHandler(
            audio,
            "streamPlayMute"
        ) { param, resultCallback ->
            handleStreamPlayMute(
                    context,
                    param,
                    resultCallback
            )
        }

        webBridge.registerHandler(
            audio,
            "streamPlayStop"
        ) { param, resultCallback ->
            handleStreamPlayStop(
                    context,
                    param,
                    resultCallback
            )
        }
    }

    /**
     * A null owner is ignored. If several owners are added, the first one destroyed tears down the
     * shared helper.
     */
    fun setLifeCycleOwner(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(this)
    }
}
