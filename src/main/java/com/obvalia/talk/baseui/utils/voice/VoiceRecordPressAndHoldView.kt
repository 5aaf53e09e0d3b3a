/*
 * Implements a press-and-hold voice recorder view that records into a temporary file and, on
 * success, renames it to a fixed path. A touch-down checks or requests record permission and then
 * starts a MediaRecorder. While recording, a Handler loop samples the amplitude every 20 ms to
 * drive a level icon. Dragging upward switches to a wait-to-cancel state, and the finger's release
 * either saves the clip or discards it. Every change of status goes through setStatus, which
 * redraws the views and notifies the listener.
 */
package com.obvalia.talk.baseui.utils.voice

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.PictureManagerImpl
import com.obvalia.talk.baseui.R
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.LogEx
import com.obvalia.utils.PathManager
import com.obvalia.utils.permission.PermissionHelper
import java.io.File
import java.io.IOException

/**
 * Recording is driven only from onTouch, so it runs only for views that register this as their
 * touch listener.
 */
class VoiceRecordPressAndHoldView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet), View.OnTouchListener {
    /**
     * kIdle is the start state and the state after any abort. kRecordSucc is set only after the
     * recording has been saved.
     */
    enum class Status {
        kIdle, kRecording, kRecordWaitCancel, kRecordSucc
    }

    companion object

    /**
     * Rounded up to whole seconds and set only on a successful save, so after an abort it keeps
     * the previous value.
     */
    var durationSecs = 0
        private set

    /**
     * When set, a touch-down in an Activity passes it a callback. Passing true requests
     * permission, and passing false starts recording without any permission check.
     */
    var showPermissionDialog: (((Boolean) -> Unit) -> Unit)? = null

    private var maxDurationEnabled = true

    /**
     * A fixed file name, so each successful recording replaces the previous one.
     */
    val recordPath: String
        get() = PathManager.getInstance().voiceDir + "record.amr"

    private val tempPath: String
        get() = recordPath + ".tmp"

    /**
     * Index 0 holds 0, which makes updateLevelImage clear the image instead of loading a bitmap.
     */
    private val levelIcons = intArrayOf(
        0,
        R.mipmap.voice_level_1,
        R.mipmap.voice_level_2,
        R.mipmap.voice_level_3,
        R.mipmap.voice_level_4,
        R.mipmap.voice_level_5,
        R.mipmap.voice_level_6,
        R.mipmap.voice_level_7,
        R.mipmap.voice_level_8,
        R.mipmap.voice_level_9,
        R.mipmap.voice_level_10
    )

    /**
     * Starts as null so that the kIdle set from initView counts as a change.
     */
    private var status: Status? = null
    /**
     * Raw samples that are averaged and cleared once five have been collected.
     */
    private val amplitudes: ArrayList<Int> = ArrayList()
    private var panel: View? = null
    private var levelImage: ImageView? = null
    private var iconView: ImageView? = null
    private var statusText: TextView? = null
    private var recorder: MediaRecorder? = null
    private var handler: Handler? = null
    private var startTime: Long = 0
    private var viewContext: Context? = null

    /**
     * Property initializers declared below this block, such as runnable and statusListener, have
     * not run yet, so initView must not use them.
     */
    init {
        initView(context)
    }

    // samples the amplitude every 20 ms and stops once the maximum duration is reached
    private val runnable = Runnable {
        // With the cap enabled, a recording started at time T is finished by the first tick at or
        // after T + 60000 ms.
        if (maxDurationEnabled && 60 * 1000 + startTime <= System.currentTimeMillis()) {
            finishRecording()
            return@Runnable
        }
        // In any other status nothing is rescheduled, which ends the sampling loop.
        if (status === Status.kRecording || status === Status.kRecordWaitCancel) {
            try {
                // If a read fails, that sample is skipped but the loop still reschedules.
                amplitudes.add(recorder!!.maxAmplitude)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Five 20 ms samples give roughly one level update every 100 ms.
            if (amplitudes.size >= 5) {
                updateLevelImage()
            }
            scheduleNextSample()
        }
    }

    private fun initView(context: Context) {
        viewContext = context
        val view = LayoutInflater.from(context).inflate(R.layout.view_voice_record_press_and_hold, this)
        panel = view.findViewById(R.id.record_panel)

        levelImage = view.findViewById<View>(R.id.voice_level) as ImageView
        iconView = view.findViewById<View>(R.id.cancel_icon) as ImageView
        statusText = view.findViewById<View>(R.id.status_text) as TextView

        setStatus(Status.kIdle)
    }

    private fun startRecording(): Boolean {
        val tmpFile = File(tempPath)
        LogEx.logDebug("tmpFile: " + tmpFile.path)

        try {
            // createNewFile returns false for an existing file without throwing, so a leftover
            // temp file is simply reused.
            tmpFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            abortWithMessage(context.getString(R.string.record_start_failed) + ": " + e.localizedMessage)
            UMAnalyticsHelper.onEvent(context, "record", e.javaClass.name)
            return false
        }

        if (!initMediaRecorder(tmpFile)) {
            abortWithMessage(context.getString(R.string.record_start_failed))
            UMAnalyticsHelper.onEvent(context, "record", "initMediaRecorder failed")
            return false
        }

        // startTime is the reference for the 60 s cap, the 500 ms minimum and durationSecs.
        startTime = System.currentTimeMillis()
        setStatus(Status.kRecording)
        scheduleNextSample()

        return true
    }

    private fun initMediaRecorder(tmpFile: File): Boolean {
        try {
            recorder = MediaRecorderFactory.createRecorder(true, false)
            if (null == recorder) {
                return false
            }

            recorder!!.setOutputFile(tmpFile.path)
            // If any step throws, the recorder stays assigned, and the caller's abortWithMessage
            // releases it.
            recorder!!.prepare()
            recorder!!.start()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun releaseRecorder() {
        try {
            if (null != recorder) {
                // stop can throw, for example right after start. The throw is caught so that
                // release and handler cleanup still run.
                recorder!!.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        recorder?.release()
        recorder = null

        if (null != this.handler) {
            // Dropping the handler stops sampling, and the next scheduleNextSample creates a fresh
            // one.
            handler!!.removeCallbacks(runnable)
            this.handler = null
        }
    }

    private fun scheduleNextSample() {
        if (null == handler) {
            // Binds to the calling thread's looper and throws if that thread has none.
            handler = Handler(Looper.myLooper()!!, null)
        }

        handler!!.postDelayed(runnable, 20)
    }

    // maps the averaged amplitude onto one of the level icons
    private fun updateLevelImage() {
        var sum = 0
        for (i in amplitudes) {
            sum += i
        }

        // This call only happens with at least five samples, so the divisor is never zero. Integer
        // division truncates the average.
        sum /= amplitudes.size
        amplitudes.clear()

        // 32768 is 2^15, so the factor is 2^6 = 64. An average of 1024 (2^10) gives 10 * 16 = 160,
        // and 160 / 64 is level 2. An average of 0 gives level 0, which clears the image.
        val factor = Math.pow(32768.0, 0.4).toInt()
        val amplitude = 10 * Math.pow(sum.toDouble(), 0.4).toInt()
        val level = Math.min(
            Math.max(amplitude / factor, 0),
            levelIcons.size - 1
        )

        val resId = levelIcons[level]
        val pm: PictureManagerImpl = PictureManagerImpl.getInstance()
        val bitmap: Bitmap? = if (resId > 0) pm.getBitmap(context, resId) else null
        levelImage?.setImageBitmap(bitmap)
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val ctx = viewContext
                if (ctx is Activity) {
                    // Returns true whatever happens, and recording may start later inside the
                    // callback.
                    showPermissionDialog?.invoke { show ->
                        if (show) {
                            PermissionHelper.getInstance().requestRecordPermission(viewContext as Activity) { per ->
                                showPermissionDialogResult(per)
                            }
                        } else {
                            startRecording()
                        }
                    } ?: run {
                        // Without the hook, recording starts at once only if permission is already
                        // held. Otherwise permission is requested and the press records nothing.
                        if (PermissionHelper.getInstance().hasRecordPermission(ctx)) {
                            return startRecording()
                        }
                        PermissionHelper.getInstance().requestRecordPermission(ctx) { per ->
                            showPermissionDialogResult(per)
                        }
                    }
                    return true
                } else {
                    // A non-Activity context starts recording with no permission check.
                    return startRecording()
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (Status.kRecording === status) {
                    // Releasing the finger in kRecording saves the clip. In kRecordWaitCancel the
                    // clip is discarded with no message.
                    finishRecording()
                } else if (Status.kRecordWaitCancel === status) {
                    abortWithMessage(null)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // event.y is negative above the view's top, so negating it makes an upward drag
                // positive. A finger 80 dp above the top gives y = 80, which is over 50, so the
                // status becomes kRecordWaitCancel.
                val y = -AndroidPlatformUtil.pxToDp(event.y, context)
                if (Status.kRecording === status || Status.kRecordWaitCancel === status) {
                    if (y > 50) {
                        setStatus(Status.kRecordWaitCancel)
                    } else {
                        setStatus(Status.kRecording)
                    }
                    return true
                } else {
                    return false
                }
            }
            else -> return false
        }

        return false
    }

    private fun setStatus(newStatus: Status?) {
        // Repeated ACTION_MOVE events that set the same status therefore cause no redraw and no
        // listener call.
        if (status === newStatus) {
            return
        }

        status = newStatus
        refreshViews()
        statusListener?.onStatusChanged(status)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the recorder and the sampling, but leaves the status unchanged.
        releaseRecorder()
    }

    private fun refreshViews() {
        // Everything is hidden first, so kIdle and kRecordSucc leave the whole view GONE.
        // kRecordWaitCancel shows the cancel icon while keeping the panel hidden.
        visibility = View.GONE
        panel?.visibility = View.GONE

        iconView?.visibility = View.GONE

        if (Status.kRecording === status) {
            visibility = View.VISIBLE
            panel?.visibility = View.VISIBLE
            statusText?.text = context.getString(R.string.record_hint_recording)
            statusText?.setBackgroundResource(R.color.record_hint_background)
        } else if (Status.kRecordWaitCancel === status) {
            visibility = View.VISIBLE
            iconView?.visibility = View.VISIBLE
            statusText?.text = context.getString(R.string.record_hint_wait_cancel)
            statusText?.setBackgroundResource(R.drawable.bg_record_hint_cancel)
        }
    }

    private fun finishRecording() {
        // The recorder is released first so the file is finalized before its length is checked.
        releaseRecorder()

        val endTime = startTime + 500
        // A release 300 ms after the start is under 500 ms, so it is rejected as too short.
        if (endTime > System.currentTimeMillis()) {
            abortWithMessage(context.getString(R.string.record_too_short))
            return
        }

        val tmpFile = File(tempPath)
        // The length is also 0 when the file is missing.
        if (0L == tmpFile.length()) {
            abortWithMessage(context.getString(R.string.record_empty))
            return
        }

        val file = File(recordPath)
        // The old recording is deleted first because File.renameTo's behaviour with an existing
        // target depends on the platform.
        file.delete()
        if (!tmpFile.renameTo(file)) {
            abortWithMessage(context.getString(R.string.record_save_failed))
            return
        }

        val duration = (System.currentTimeMillis() - startTime) / 1000.0
        // 2300 ms gives 2.3, which rounds up to 3. The time also includes the release and the
        // rename.
        durationSecs = Math.ceil(duration).toInt()
        setStatus(Status.kRecordSucc)
    }

    fun setOnStatusChangeListener(listener: OnStatusChangeListener?) {
        statusListener = listener
    }

    fun enableMaxDuration(enable: Boolean) {
        // The flag is read on every sampling tick, so a change takes effect during an ongoing
        // recording.
        maxDurationEnabled = enable
    }

    /**
     * The temp file is left in place and is reused by the next startRecording.
     */
    private fun abortWithMessage(message: String?) {
        RendavelToastUtils.showShortToast(message)
        releaseRecorder()
        setStatus(Status.kIdle)
    }

    interface OnStatusChangeListener {
        fun onStatusChanged(newStatus: Status?)
    }

    private fun showPermissionDialogResult(per: Boolean) {
        // Only a denial gets feedback. A grant does not start recording, so the user must press
        // again.
        if (!per) {
            RendavelToastUtils.showLongToastRes(R.string.record_permission_denied)
        }
    }

    /**
     * Declared after the init block, so it is still null when initView's first setStatus runs.
     */
    private var statusListener: OnStatusChangeListener? = null
}
