/*
 * Records microphone frames into an in-memory buffer and, on stop, saves them as a WAV file
 * reported through RecordeListener. A HandlerThread started at construction runs both the
 * three-minute auto-stop and the PCM write and WAV conversion. Results return on the main looper.
 * mTotalBuffer is shared by the capture callback, stopRecorder and those posted tasks, and is
 * marked volatile.
 */
package com.obvalia.web.ai.recorder.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.obvalia.utils.PathManager
import com.obvalia.web.R
import com.obvalia.web.ai.recorder.interfaces.OnAudioFrameCapturedListener
import com.obvalia.web.ai.recorder.interfaces.RecordeListener
import com.obvalia.web.ai.utils.PcmToWavUtil
import java.io.File

/**
 * 录音工具，录制pcm并转换为wav
 */
@SuppressLint("MissingPermission")
class NormalAudioRecorder(private val context: Context, private val mListener: RecordeListener) : OnAudioFrameCapturedListener {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var mAudioCapture: NormalAudioCapture? = null
    private val handlerThread = HandlerThread("normal audio" + System.currentTimeMillis())
    private var threadHandler: Handler? = null
    @Volatile
    private var mTotalBuffer: ByteArray? = null
    private var mStartTimeMills = 0L
    /**
     * This runs on the worker thread, so an auto-stop calls stopRecorder off the main thread.
     */
    private val mAutoEndRunnable =
        Runnable { stopRecorder(false) }

    init {
        handlerThread.start()
    }

    /**
     * Copies both arrays into a new one, so each appended frame costs a copy of everything
     * captured so far.
     */
    private fun byteMerger(first: ByteArray, second: ByteArray): ByteArray {
        val merged = ByteArray(first.size + second.size)
        System.arraycopy(first, 0, merged, 0, first.size)
        System.arraycopy(second, 0, merged, first.size, second.size)
        return merged
    }

    private fun getThreadHandler(): Handler? {
        if (threadHandler == null) {
            threadHandler = Handler(handlerThread.looper)
        }
        return threadHandler
    }

    /**
     * 是否录音中
     */
    private fun isRecording(): Boolean {
        return mAudioCapture?.isCaptureStarted == true
    }

    /**
     * 获取录音数据
     */
    override fun onAudioFrameCaptured(audioData: ByteArray?) {
        // Frames that arrive after stopCapture are dropped. The first frame's array is kept as it
        // is rather than copied.
        if (!isRecording()) return
        mTotalBuffer = if (mTotalBuffer == null) {
            audioData
        } else {
            byteMerger(mTotalBuffer!!, audioData!!)
        }
    }

    /**
     * 开始录音
     */
    fun startRecorder() {
        mTotalBuffer = null
        mStartTimeMills = System.currentTimeMillis()
        //如果正在录音
        mAudioCapture?.stopCapture()
        mAudioCapture = NormalAudioCapture()
        mAudioCapture?.setOnAudioFrameCapturedListener(this)
        mAudioCapture?.startCapture()
        // Removing the old task first keeps a single pending auto-stop. The 180000 ms delay is
        // three minutes, counted from the latest start.
        getThreadHandler()?.removeCallbacks(mAutoEndRunnable)
        //录音超过3分钟自动结束
        getThreadHandler()?.postDelayed(mAutoEndRunnable, 180000)
    }

    /**
     * 停止录音
     */
    fun stopRecorder(isCancel: Boolean) {
        getThreadHandler()?.removeCallbacks(mAutoEndRunnable)
        if (!isRecording()) {
            val msg = context.getString(R.string.record_has_not_start)
            mListener.onRecordFailed(0, msg)
            return
        }
        mAudioCapture?.stopCapture()
        mAudioCapture = null
        // Cancelling, or stopping with no captured frames, clears the buffer and returns without
        // any listener callback.
        if (isCancel || mTotalBuffer == null) {
            mTotalBuffer = null
            return
        }
        val duration = System.currentTimeMillis() - mStartTimeMills
        // For example, a stop 400 ms after start reports the recording as too short. The buffer is
        // not cleared here and is reset by the next start.
        if (duration < 500) {
            val msg = context.getString(R.string.record_time_too_short)
            mListener.onRecordFailed(0, msg)
            return
        }
        // The buffer is captured locally, so the worker converts this recording even if a new
        // start resets mTotalBuffer in the meantime.
        val totalBuffer = mTotalBuffer!!
        getThreadHandler()?.post {
            val pcmFile =
                File(PathManager.getInstance().getVoiceDir() + System.currentTimeMillis() + ".pcm")
            val wavFilePath = PathManager.getInstance().getVoiceDir() + System.currentTimeMillis() + ".wav"
            var result = false
            //保存到pcm
            try {
                if (PcmToWavUtil.writeByteToFile(totalBuffer, pcmFile)) {
                    //转换成 wav
                    val pcmToWavUtil = PcmToWavUtil(16000, 16, 2)
                    result = pcmToWavUtil.pcmToWav(pcmFile.path, wavFilePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //清除pcm
            pcmFile.delete()
            mainHandler.post {
                val transResult = result
                // Clears the field only if no newer recording has replaced the buffer since this
                // conversion began.
                if (mTotalBuffer === totalBuffer) mTotalBuffer = null
                if (transResult) {
                    mListener.onRecordSuccess(wavFilePath, duration)
                } else {
                    mListener.onRecordFailed(0, "Wav trans failed.")
                }
            }
        }
    }

}
