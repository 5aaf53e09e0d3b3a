/*
 * Manages named speech streams and plays their 16 kHz mono 16-bit PCM on one background thread. A
 * map from id to StreamTTS holds the streams: startSpeaker clears the map and creates a single
 * stream, text is routed by id, and stop or mute act only on an id still present. PCM passed to
 * playPcmData is posted as messages to a HandlerThread. On the first chunk that thread opens a
 * streaming AudioTrack, then writes each chunk, flushes on stop and releases the track on end.
 * Public methods are synchronized on the helper, while the AudioTrack is read and written only
 * inside the handler.
 */
package com.obvalia.web.ai.speaker.utils

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

class SpeakingTTSHelper {
    companion object {
        /**
         * PCM_PLAY_STOP and PCM_END are posted to the front of the queue so they overtake chunks
         * already waiting.
         */
        private const val PCM_PLAY_DATA = 4
        private const val PCM_END = 5
        private const val PCM_PLAY_STOP = 6
    }

    /**
     * Declared as HashMap but holds a LinkedHashMap, so iteration follows insertion order.
     */
    private val ttsMap: HashMap<String, StreamTTS> = linkedMapOf()
    private var pcmHandlerThread: HandlerThread? = null
    private var pcmHandler: Handler? = null
    private var audioTrack: AudioTrack? = null
    private var audioTrackBufferSize = 0

    /**
     * An existing stream for the same id is muted and removed first, so one id never maps to two
     * streams.
     */
    private fun createAnsStreamTTS(id: String) : StreamTTS {
        ttsMap[id]?.let {
            it.mute()
            ttsMap.remove(id)
        }
        val stt = StreamTTS(id, this)
        ttsMap[id] = stt
        return stt
    }

    /**
     * Builds the thread and handler once; every later call returns immediately and reuses them.
     */
    private fun initPcmHandler() {
        if (pcmHandlerThread != null) {
            return
        }

        pcmHandlerThread = HandlerThread("pcm handler " + System.currentTimeMillis())
        pcmHandlerThread?.start()
        val looper = pcmHandlerThread!!.looper
        pcmHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    when (msg.what) {
                        PCM_PLAY_DATA -> {
                            try {
                                // The track opens lazily on the first chunk, either at startup or
                                // after PCM_END has released it. It uses the platform's minimum
                                // buffer size for 16000 Hz mono 16-bit.
                                if (null == audioTrack) {
                                    audioTrackBufferSize = AudioTrack.getMinBufferSize(
                                        16000,
                                        AudioFormat.CHANNEL_OUT_MONO,
                                        AudioFormat.ENCODING_PCM_16BIT
                                    )
                                    audioTrack = AudioTrack(
                                        AudioManager.STREAM_MUSIC
                                        , 16000
                                        , AudioFormat.CHANNEL_OUT_MONO
                                        , AudioFormat.ENCODING_PCM_16BIT
                                        , audioTrackBufferSize
                                        , AudioTrack.MODE_STREAM
                                    )
                                    audioTrack?.play()
                                }

                                val audioData = msg.obj as ByteArray
                                // An empty chunk still opens the track but writes nothing. A null
                                // obj fails the cast, and the inner catch handles it.
                                if (audioData.size != 0) {
                                    audioTrack?.write(audioData, 0, audioData.size)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        PCM_END -> {
                            // Queued chunks are dropped before the track is released, and the next
                            // chunk opens a new track.
                            removeMessages(PCM_PLAY_DATA)
                            audioTrack?.stop()
                            audioTrack?.release()
                            audioTrack = null
                        }
                        PCM_PLAY_STOP -> {
                            // Discards queued chunks and buffered audio but keeps the track open
                            // for the next stream.
                            removeMessages(PCM_PLAY_DATA)
                            audioTrack?.flush()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @Synchronized
    private fun stopPcm() {
        initPcmHandler()
        // Posted at the front so it runs before chunks already queued, whose messages
        // removeMessages then drops.
        val message = Message.obtain()
        message.what = PCM_PLAY_STOP
        pcmHandler?.sendMessageAtFrontOfQueue(message)
    }

    /**
     * 释放所有资源
     */
    @Synchronized
    fun destroy() {
        // PCM_END goes to the front of the queue, and quitSafely still lets it run before the
        // looper stops.
        pcmHandlerThread?.let {
            try {
                val message = Message.obtain()
                message.what = PCM_END
                pcmHandler!!.sendMessageAtFrontOfQueue(message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.quitSafely()
        }
        // Each stream is muted before the map is cleared.
        ttsMap.keys.forEach {
            ttsMap[it]!!.mute()
        }
        ttsMap.clear()
    }

    @Synchronized
    fun muteSpeaker(id: String) {
        // A muted stream never speaks or answers a stop again, so it leaves the map.
        ttsMap.remove(id)?.mute()
        stopPcm()
    }

    @Synchronized
    fun playPcmData(pcm: ByteArray?) {
        try {
            initPcmHandler()

            // Chunks join the back of the queue, so they play in the order they arrive. A null
            // array is posted as well.
            val message: Message = Message.obtain()
            message.what = PCM_PLAY_DATA
            message.obj = pcm
            pcmHandler!!.sendMessage(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun queueTextToSpeaker(id: String, text: String, scene: String) {
        // Text for an unknown id is ignored.
        ttsMap[id]?.speakText(text, scene, false)
    }

    @Synchronized
    fun startSpeaker(id: String) {
        // Only one stream exists after this call, because every existing stream is muted and
        // removed first.
        ttsMap.forEach {
            it.value.mute()
        }
        ttsMap.clear()
        createAnsStreamTTS(id)
    }

    /**
     * False when the id has no stream, so the callback will never run.
     */
    @Synchronized
    fun stopSpeaker(id: String, callback: (id: String, path: String) -> Unit): Boolean {
        // The callback is set before speakText is called with empty text and true, so it is in
        // place by the time the stream reports back.
        return ttsMap[id]?.run {
            this.setStopSpeakCallback(callback)
            this.speakText(
                "",
                "",
                true
            )
        } != null
    }
}
