/*
 * Records audio in the background for a web bridge VoiceRecord and writes it to a temporary file,
 * which is renamed to record.amr on a successful stop. getStatusError starts recording and
 * getErrorCode stops and finalizes it; both return a VoiceRecordError with a numeric code, or null
 * on success. cancel discards the recording. While recording, a Handler tick every 20 ms enforces
 * the maximum duration. Status changes go through setStatus, which notifies the listener only on
 * real transitions, and each step is reported through logEvent.
 */
package com.obvalia.talk.baseui.utils.voice

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import cn.cydevex.web.IWebBridge.OnStatusChangeListener
import cn.cydevex.web.IWebBridge.Status
import cn.cydevex.web.IWebBridge.VoiceRecord
import cn.cydevex.web.VoiceRecordError
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseui.R
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.PathManager
import com.obvalia.utils.permission.PermissionHelper
import java.io.File
import java.io.IOException

class VoiceRecordBackground(private val context: Context) : VoiceRecord {

    private var statusListener: OnStatusChangeListener? = null
    private var recorder: MediaRecorder? = null
    private var handler: Handler? = null
    private var startTimeMillis = 0L
    private var status: Status? = null
    private var autoStop = true
    /**
     * Fallback bit rates, tried in order after the current one fails to start. Each is removed
     * once used, so it is tried at most once for this object's lifetime.
     */
    private val bitRates = arrayListOf<Int>()
    /**
     * Current bit rate. It starts at 64000 and is replaced by the next fallback on each start
     * failure.
     */
    private var bitRate = 64000
    /**
     * Auto-stop limit in milliseconds, 60000 by default. setMaxDuration stores its argument here
     * unchanged.
     */
    private var maxDurationMillis = 1000 * 60
    /**
     * One shared Runnable instance, so removeCallbacks in releaseRecorder cancels exactly the tick
     * that was posted.
     */
    private val tickRunnable = Runnable { onTick(this) }

    init {
        bitRates.add(96000)
        bitRates.add(12200)
        bitRates.add(0)
        // No listener can be attached yet, so this only sets the initial status and fires no
        // callback.
        setStatus(Status.kIdle)
    }

    /**
     * Returns an empty string on success or a non-empty message on failure; callers test the
     * result with TextUtils.isEmpty.
     */
    private fun startRecording(outFile: File): String {
        try {
            recorder = MediaRecorderFactory.createRecorderWithBitRate(true, false, bitRate)

            recorder?.run {
                // Uses the File overload of setOutputFile on O_MR1 and later, and the path string
                // on older versions.
                if (AndroidPlatformUtil.isSdkAtLeast(Build.VERSION_CODES.O_MR1)) {
                    this.setOutputFile(outFile)
                } else {
                    this.setOutputFile(outFile.path)
                }

                prepare()
                start()
            } ?: return "初始化失败"

        } catch (exception: Exception) {
            exception.printStackTrace()
            // retry with the next fallback bit rate
            while (bitRates.isNotEmpty()) {
                // Releases the half-initialized recorder before retrying. For example, if 64000
                // fails, bitRate becomes 96000, then 12200, then 0. Once the list is empty, the
                // generic message is returned.
                resetToIdle()

                bitRate = bitRates[0]
                bitRates.removeAt(0)
                return startRecording(outFile)
            }
            return "录音异常"
        }

        logEvent("ActionVoiceInit", 0)
        return ""
    }

    /**
     * Starts recording, despite its name. It rejects a start while already recording (code 8),
     * creates the temp file (code 2), checks record permission (code 5), then starts the recorder
     * (code 3). A null result means recording began and the tick loop is running.
     */
    override fun getStatusError(): VoiceRecordError? {
        if (status == Status.kRecording) {
            logEvent("ActionVoiceStart", 8)
            return VoiceRecordError(8, context.getString(R.string.l))
        }

        val tmp = File(getTmpPath())
        try {
            tmp.createNewFile()
            logEvent("ActionVoiceStart", 0, "CreateNewFile, tmp-path = ${getTmpPath()}")
        } catch (e: IOException) {
            e.printStackTrace()
            resetToIdle()
            logEvent("ActionVoiceStart", 2)
            return VoiceRecordError(2, "${context.getString(R.string.i)}: ${context.getString(R.string.j)}")
        }

        val hasPermission = PermissionHelper.getInstance().hasRecordAudioPermission(context)
        if (!hasPermission) {
            logEvent("ActionVoiceStart", 5)
            return VoiceRecordError(5, context.getString(R.string.c))
        }

        val errorStr = startRecording(tmp)
        if (!TextUtils.isEmpty(errorStr)) {
            resetToIdle()
            logEvent("ActionVoiceStart", 3, errorStr)
            return VoiceRecordError(3, "${context.getString(R.string.i)} : $errorStr")

        } else {
            // The start time is taken only after the recorder has started, so the duration and 500
            // ms checks measure real recording time.
            startTimeMillis = System.currentTimeMillis()
            setStatus(Status.kRecording)
            scheduleTick()
            logEvent("ActionVoiceStart", 0, "startRecord end")
            return null
        }
    }

    /**
     * Stops and finalizes the recording. The recorder is released first, so the temp file is
     * complete before its length is checked.
     */
    override fun getErrorCode(): VoiceRecordError? {
        releaseRecorder()
        if (status == Status.kIdle) {
            logEvent("ActionVoiceStop", 9)
            return VoiceRecordError(9, context.getString(R.string.d))
        }
        // Recordings shorter than 500 ms are rejected. Started at 1000 and stopped at 1400: 1500 >
        // 1400, so the result is code 4.
        if (startTimeMillis + 500 > System.currentTimeMillis()) {
            resetToIdle()

            logEvent("ActionVoiceStop", 4)
            return VoiceRecordError(4, context.getString(R.string.e))
        } else {
            val tmp = File(getTmpPath())
            if (0L == tmp.length()) {
                resetToIdle()

                logEvent("ActionVoiceStop", 5)
                return VoiceRecordError(5, context.getString(R.string.c))
            }

            val out = File(getFilePath())
            // Removes the previous output so renameTo can put the new file in its place.
            out.delete()
            val result = tmp.renameTo(out)
            if (!result) {
                resetToIdle()

                logEvent("ActionVoiceStop", 2)
                return VoiceRecordError(2, context.getString(R.string.h))
            } else {
                setStatus(Status.kRecordSucc)
            }
        }

        logEvent("ActionVoiceStop", 0, "stopRecord, tmp-path = ${getTmpPath()}")
        return null
    }

    /**
     * Skipping a repeated status keeps the listener from getting duplicate notifications.
     */
    private fun setStatus(status: Status) {
        if (this.status == status) {
            return
        }
        this.status = status
        statusListener?.onStatusChanged(status)
    }

    private fun releaseRecorder() {
        // stop() can throw, for example when nothing was recorded. The release in finally still
        // frees the recorder.
        try {
            recorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            recorder?.release()
            recorder = null
        }

        // Cancels any pending tick and drops the handler, so the next scheduleTick binds to the
        // caller's looper.
        handler?.removeCallbacks(tickRunnable)
        handler = null
    }

    private fun resetToIdle() {
        releaseRecorder()
        setStatus(Status.kIdle)
    }


    override fun getFilePath(): String {
        return PathManager.getInstance().voiceDir + "record.amr"
    }

    private fun getTmpPath(): String {
        return getFilePath() + ".tmp"
    }

    /**
     * Acts only while recording: it stops, returns to idle and deletes the partial temp file
     * without producing an error.
     */
    override fun cancel() {
        logEvent("ActionVoiceCancel", 0, "cancel start")
        if (status == Status.kRecording) {
            releaseRecorder()

            setStatus(Status.kIdle)
            val tmp = File(getTmpPath())
            if (tmp.exists()) {
                tmp.delete()
            }
        }

        logEvent("ActionVoiceCancel", 0, "cancel end")
    }

    override fun setStatusListener(listener: OnStatusChangeListener) {
        statusListener = listener
    }

    override fun getDuration(): Double {
        // Seconds since the last successful start; 1500 ms gives 1.5.
        return (System.currentTimeMillis() - startTimeMillis) / 1000.0
    }

    override fun setSpeakerEnabled(enabled: Boolean) {
        autoStop = enabled
    }

    override fun setMaxDuration(duration: Int) {
        maxDurationMillis = duration
    }

    /**
     * With autoStop on, reaching start + max (for example 60000 ms) ends the recording through
     * getErrorCode. Otherwise the tick reposts itself only while the status is still kRecording.
     */
    private fun onTick(subRecord: VoiceRecordBackground) {
        if (subRecord.autoStop) {
            if (subRecord.startTimeMillis + subRecord.maxDurationMillis <= System.currentTimeMillis()) {
                subRecord.getErrorCode()//结束了
                return
            }
        }

        if (Status.kRecording == subRecord.status) {
            subRecord.scheduleTick()
        }
    }

    /**
     * Must run on a thread with a Looper, because myLooper() is force-unwrapped. The handler is
     * created lazily, once per recording.
     */
    private fun scheduleTick() {
        handler ?: kotlin.run {
            handler = Handler(Looper.myLooper()!!, null)
        }

        handler?.postDelayed(tickRunnable, 20L)
    }

    /**
     * Adds the status and current bit rate to every report, and swallows exceptions so logging
     * cannot interrupt recording.
     */
    private fun logEvent(action : String, code : Int, msg : String = ""){
        try {
            val param = Param()
            param.put("action", action)
            param.put("code", code)
            param.put("msg", msg)
            param.put("mStatus", status?.name ?: "null")
            param.put("currentBitRate", bitRate)
            TKLog.reportCustomSimple("WebAudio", param)
        }catch (ignore : Exception){
            ignore.printStackTrace()
        }
    }

    companion object
}
