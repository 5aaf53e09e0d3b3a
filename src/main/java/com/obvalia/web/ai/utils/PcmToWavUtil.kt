/*
 * Builds WAV files from raw PCM. writeByteToFile puts the bytes on disk, then pcmToWav reads that
 * file's length, writes a 44-byte header computed from the constructor's format and streams the
 * PCM after it. Any channel config other than CHANNEL_IN_MONO counts as two channels, and any
 * format other than ENCODING_PCM_8BIT as 16 bits.
 */
package com.obvalia.web.ai.utils

import android.media.AudioFormat
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Wraps raw PCM in a WAV (RIFF) header. channelConfig and audioFormat are AudioFormat constants,
 * e.g. PcmToWavUtil(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT).
 */
class PcmToWavUtil(private val sampleRate: Int, channelConfig: Int, audioFormat: Int) {

    private val channels = if (channelConfig == AudioFormat.CHANNEL_IN_MONO) 1 else 2
    private val bitsPerSample = if (audioFormat == AudioFormat.ENCODING_PCM_8BIT) 8 else 16

    companion object {
        /**
         * False when the file could not be written.
         */
        fun writeByteToFile(data: ByteArray, file: File): Boolean {
            return try {
                // Creates missing parent folders first, so a new directory does not fail the
                // write.
                file.parentFile?.mkdirs()
                FileOutputStream(file).use { it.write(data) }
                true
            } catch (e: IOException) {
                false
            }
        }
    }

    /**
     * Writes wavPath as the PCM of pcmPath behind a 44-byte header. False on an I/O error.
     */
    fun pcmToWav(pcmPath: String, wavPath: String): Boolean {
        return try {
            // The length is taken before copying because the header that carries it is written
            // first.
            val pcmLength = File(pcmPath).length()
            FileInputStream(pcmPath).use { input ->
                FileOutputStream(wavPath).use { output ->
                    output.write(header(pcmLength))
                    input.copyTo(output)
                }
            }
            true
        } catch (e: IOException) {
            false
        }
    }

    private fun header(dataLength: Long): ByteArray {
        // For example, 16000 Hz mono 16-bit gives 16000 × 1 × 16 / 8 = 32000 bytes per second.
        val byteRate = sampleRate * channels * bitsPerSample / 8
        // The RIFF size counts everything after its own first 8 bytes: 36 header bytes plus the
        // data, so 32000 bytes of PCM give 32036.
        val totalLength = dataLength + 36
        val h = ByteArray(44)
        fun putInt(offset: Int, value: Long) {
            // Writes little-endian, lowest byte first, as WAV fields are stored.
            for (i in 0..3) h[offset + i] = ((value shr (8 * i)) and 0xff).toByte()
        }
        fun putShort(offset: Int, value: Int) {
            h[offset] = (value and 0xff).toByte()
            h[offset + 1] = ((value shr 8) and 0xff).toByte()
        }
        "RIFF".toByteArray().copyInto(h, 0)
        putInt(4, totalLength)
        "WAVEfmt ".toByteArray().copyInto(h, 8)
        putInt(16, 16)
        // A fmt chunk length of 16 and format tag 1 mark plain uncompressed PCM.
        putShort(20, 1)
        putShort(22, channels)
        putInt(24, sampleRate.toLong())
        putInt(28, byteRate.toLong())
        // Bytes per sample frame: 2 for 16-bit mono, 4 for 16-bit stereo.
        putShort(32, channels * bitsPerSample / 8)
        putShort(34, bitsPerSample)
        "data".toByteArray().copyInto(h, 36)
        putInt(40, dataLength)
        return h
    }
}
