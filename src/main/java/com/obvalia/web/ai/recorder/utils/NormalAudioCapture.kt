/*
 * startCapture opens an AudioRecord on the microphone, starts recording and spawns one thread that
 * runs readLoop. readLoop keeps reading while isCaptureStarted is true and passes a fresh copy of
 * each chunk to the listener. stopCapture clears the flag, waits briefly for the thread, then
 * stops and releases the recorder. A second startCapture while capture is running returns true
 * without opening another recorder.
 */
package com.obvalia.web.ai.recorder.utils

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.obvalia.utils.LogEx
import com.obvalia.web.ai.recorder.interfaces.OnAudioFrameCapturedListener

/**
 * Reads the microphone as 16 kHz mono 16-bit PCM on its own thread and hands every chunk to the
 * listener, from startCapture until stopCapture.
 */
@SuppressLint("MissingPermission")
class NormalAudioCapture {

    companion object {
        const val SAMPLE_RATE = 16000
        const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    }

    /**
     * Volatile so the capture thread sees the write from stopCapture and leaves its loop.
     */
    @Volatile
    var isCaptureStarted = false
        private set

    private var listener: OnAudioFrameCapturedListener? = null
    private var audioRecord: AudioRecord? = null
    private var captureThread: Thread? = null

    fun setOnAudioFrameCapturedListener(listener: OnAudioFrameCapturedListener?) {
        this.listener = listener
    }

    /**
     * False when the microphone could not be opened.
     */
    fun startCapture(): Boolean {
        if (isCaptureStarted) {
            return true
        }
        // getMinBufferSize returns a negative error code for an unsupported configuration, so that
        // case is refused before any recorder is built.
        val minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT)
        if (minBufferSize <= 0) {
            LogEx.logError("audio capture: bad buffer size $minBufferSize")
            return false
        }
        val record = try {
            // The recorder gets twice the minimum buffer while each read takes only the minimum,
            // which leaves slack between reads.
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, minBufferSize * 2)
        } catch (e: Exception) {
            LogEx.logError("audio capture: ${e.message}")
            return false
        }
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return false
        }
        record.startRecording()
        audioRecord = record
        isCaptureStarted = true
        captureThread = Thread({ readLoop(record, minBufferSize) }, "normal audio capture").apply { start() }
        return true
    }

    private fun readLoop(record: AudioRecord, bufferSize: Int) {
        // The buffer is reused across reads. At 16-bit mono and 16 kHz, a 1280-byte buffer holds
        // 640 samples, or 40 ms.
        val buffer = ByteArray(bufferSize)
        while (isCaptureStarted) {
            val read = record.read(buffer, 0, buffer.size)
            if (read > 0) {
                // copyOf(read) gives the listener its own array of exactly the bytes read, since
                // the next read overwrites buffer.
                listener?.onAudioFrameCaptured(buffer.copyOf(read))
            } else if (read < 0) {
                // A negative result is an AudioRecord error code and ends the loop, while zero
                // just reads again.
                break
            }
        }
    }

    fun stopCapture() {
        if (!isCaptureStarted) {
            return
        }
        isCaptureStarted = false
        try {
            // Waits at most 500 ms for the loop to see the cleared flag and return.
            captureThread?.join(500)
        } catch (e: InterruptedException) {
        }
        captureThread = null
        audioRecord?.run {
            try {
                stop()
            } catch (e: IllegalStateException) {
            }
            // Released even when stop throws, so the microphone is handed back.
            release()
        }
        audioRecord = null
    }
}
