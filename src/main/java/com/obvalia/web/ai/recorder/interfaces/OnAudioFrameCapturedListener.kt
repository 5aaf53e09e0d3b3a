package com.obvalia.web.ai.recorder.interfaces

/**
 * Receives each chunk of raw PCM that the microphone capture reads.
 */
interface OnAudioFrameCapturedListener {
    fun onAudioFrameCaptured(audioData: ByteArray?)
}
