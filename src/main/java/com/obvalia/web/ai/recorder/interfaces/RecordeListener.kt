package com.obvalia.web.ai.recorder.interfaces

/**
 * Results of one voice recording. The file is a 16 kHz mono WAV; duration is in milliseconds.
 */
interface RecordeListener {
    fun onRecordStart()

    fun onRecordSuccess(filePath: String, duration: Long)

    fun onRecordFailed(code: Int, msg: String)
}
