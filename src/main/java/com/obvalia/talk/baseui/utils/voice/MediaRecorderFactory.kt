package com.obvalia.talk.baseui.utils.voice

import android.media.MediaRecorder

/**
 * Makes microphone recorders, set up but not yet given an output file. aac picks AAC in an ADTS
 * stream (else AMR narrow band); highQuality records at 44.1 kHz and 128 kbit/s instead of 16 kHz
 * and 32 kbit/s. Null when the recorder cannot be set up.
 */
object MediaRecorderFactory {

    @JvmStatic
    fun createRecorder(aac: Boolean, highQuality: Boolean): MediaRecorder? =
        createRecorderWithBitRate(aac, highQuality, if (highQuality) 128_000 else 32_000)

    @JvmStatic
    fun createRecorderWithBitRate(aac: Boolean, highQuality: Boolean, bitRate: Int): MediaRecorder? {
        return try {
            MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                if (aac) {
                    setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setAudioSamplingRate(if (highQuality) 44_100 else 16_000)
                    setAudioEncodingBitRate(bitRate)
                } else {
                    setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                }
                setAudioChannels(1)
            }
        } catch (e: RuntimeException) {
            null
        }
    }

    /** AAC recordings are ADTS streams. */
    @JvmStatic
    fun isAdtsFormat(): Boolean = true
}
