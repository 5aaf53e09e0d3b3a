/*
 * Guards NormalAudioRecorder with a record-permission check and passes its results on to the outer
 * listener. It sits between the two as a RecordeListener, clearing mIsRecording on success or
 * failure before forwarding.
 */
package com.obvalia.web.ai.recorder.utils

import android.content.Context
import cn.cydevex.util.ContextUtil
import com.obvalia.utils.permission.PermissionHelper
import com.obvalia.web.R
import com.obvalia.web.ai.recorder.interfaces.RecordeListener

class VoiceRecorderHelper(val context: Context, val listener: RecordeListener) :
    RecordeListener {

    companion object {
        const val CODE_PERMISSION = 1001
    }

    private var mIsRecording = false
    private val mAudioRecorder: NormalAudioRecorder =
        NormalAudioRecorder(context, this)

    /**
     * 开始录音
     */
    fun startRecorder() {
        if (PermissionHelper.getInstance().hasRecordPermission(context)) {
            realStartRecorder()
        } else {
            // If the context yields no activity, no permission is requested and no callback is
            // made.
            val activity = ContextUtil.toActivity(context)
            activity?.let {
                PermissionHelper.getInstance().requestRecordPermission(activity) { isGranted ->
                    if (isGranted) {
                        realStartRecorder()
                    } else {
                        // A denial is reported with CODE_PERMISSION, whereas the recorder's own
                        // failures use code 0.
                        var msg = context.getString(R.string.record_failed)
                        listener.onRecordFailed(CODE_PERMISSION, msg)
                    }
                }
            }
        }
    }

    private fun realStartRecorder() {
        mAudioRecorder.startRecorder()
        // The outer listener is told of the start here, so onRecordStart below forwards nothing.
        listener.onRecordStart()
        mIsRecording = true
    }

    /**
     * 停止录音
     */
    fun stopRecord() {
        mAudioRecorder.stopRecorder(false)
    }

    /**
     * 取消录音
     */
    fun cancelRecord() {
        // Cancelling produces no callback from the recorder, so mIsRecording is not reset by it.
        mAudioRecorder.stopRecorder(true)
    }

    override fun onRecordStart() {

    }

    override fun onRecordSuccess(filePath: String, duration: Long) {
        mIsRecording = false
        listener.onRecordSuccess(filePath, duration)
    }

    override fun onRecordFailed(code: Int, msg: String) {
        mIsRecording = false
        listener.onRecordFailed(code, msg)
    }
}
