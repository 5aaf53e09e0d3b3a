package com.obvalia.web.ai.speaker.utils

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.LogEx
import com.obvalia.utils.PathManager
import com.obvalia.web.ai.utils.PcmToWavUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.LinkedList

/**
 * One spoken answer of a page, fed as text pieces. Each piece is rendered by the device's
 * text-to-speech engine, played through the helper's PCM track and added to the answer's audio.
 * The end marker (speakText with isEnd) hands the whole answer, as a WAV file, to the stop
 * callback once the pieces before it are done. mute stops it for good.
 */
class StreamTTS(private val id: String, private val helper: SpeakingTTSHelper) {

    private val pending = LinkedList<String>()
    private val allPcm = ByteArrayOutputStream()
    private var stopCallback: ((id: String, path: String) -> Unit)? = null
    private var endRequested = false
    private var speaking = false
    private var muted = false
    private var ready = false
    private var initFailed = false
    private var pieceCount = 0
    private var sampleRate = 16000

    private val tts: TextToSpeech = TextToSpeech(ContextUtil.getContext()) { status ->
        synchronized(this) {
            ready = status == TextToSpeech.SUCCESS
            initFailed = !ready
            if (!ready) {
                LogEx.logError("tts init failed: $status")
            }
            next()
        }
    }

    init {
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {}

            override fun onDone(utteranceId: String?) {
                onPieceDone(utteranceId, true)
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                onPieceDone(utteranceId, false)
            }
        })
    }

    fun setStopSpeakCallback(callback: (id: String, path: String) -> Unit) {
        stopCallback = callback
    }

    @Synchronized
    fun speakText(text: String, scene: String, isEnd: Boolean) {
        if (muted) {
            return
        }
        if (isEnd) {
            endRequested = true
        } else if (text.isNotEmpty()) {
            pending.add(text)
        }
        next()
    }

    @Synchronized
    fun mute() {
        muted = true
        pending.clear()
        tts.stop()
        tts.shutdown()
    }

    /**
     * Starts rendering the next piece, or finishes the answer when the end was asked for and
     * nothing is left.
     */
    private fun next() {
        if (initFailed) pending.clear()
        if (muted || speaking || !ready && pending.isNotEmpty()) {
            return
        }
        val text = pending.poll()
        if (text == null) {
            if (endRequested) {
                endRequested = false
                finish()
            }
            return
        }
        speaking = true
        val file = pieceFile(pieceCount++)
        tts.synthesizeToFile(text, Bundle(), file, file.name)
    }

    private fun pieceFile(index: Int) = File(PathManager.getInstance().getVoiceDir(), "tts_${id}_$index.wav")

    private fun onPieceDone(utteranceId: String?, success: Boolean) {
        synchronized(this) {
            speaking = false
            if (success && utteranceId != null && !muted) {
                val file = File(PathManager.getInstance().getVoiceDir(), utteranceId)
                val wav = file.readBytes()
                file.delete()
                if (wav.size > 44) {
                    sampleRate = (wav[24].toInt() and 0xff) or ((wav[25].toInt() and 0xff) shl 8) or
                            ((wav[26].toInt() and 0xff) shl 16) or ((wav[27].toInt() and 0xff) shl 24)
                    val pcm = wav.copyOfRange(44, wav.size)
                    allPcm.write(pcm)
                    helper.playPcmData(pcm)
                }
            }
            next()
        }
    }

    /**
     * Writes the whole answer as a WAV file and hands its path to the stop callback.
     */
    private fun finish() {
        val pcmFile = File(PathManager.getInstance().getVoiceDir(), "tts_$id.pcm")
        val wavPath = File(PathManager.getInstance().getVoiceDir(), "tts_$id.wav").path
        var path = ""
        if (PcmToWavUtil.writeByteToFile(allPcm.toByteArray(), pcmFile)
            && PcmToWavUtil(sampleRate, android.media.AudioFormat.CHANNEL_IN_MONO,
                android.media.AudioFormat.ENCODING_PCM_16BIT).pcmToWav(pcmFile.path, wavPath)) {
            path = wavPath
        }
        pcmFile.delete()
        stopCallback?.invoke(id, path)
    }
}
