/*
 * A click-driven recording view. The first click asks for record permission, optionally through a
 * caller-supplied dialog, and starts recording to a temporary file; the next click stops it and
 * renames the file to record.amr. While recording, a 20 ms Handler tick samples the recorder's max
 * amplitude and refreshes a volume icon and a seconds counter every five samples. With autoStop
 * on, the tick stops recording at 60 s. Status drives visibility through setStatus and
 * updateVisibility and is forwarded to the listener. Start and stop failures go through
 * showErrorAndReset, which shows a toast and returns the view to kIdle.
 */
package com.obvalia.talk.baseui.utils.voice

import android.app.Activity
import android.content.Context
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.cydevex.autoclick.AutoClick
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.image.PictureManagerImpl
import com.obvalia.talk.baseui.R
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.PathManager
import com.obvalia.utils.permission.PermissionHelper
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.math.pow

class VoiceRecordClickAndWaitView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet), View.OnClickListener {

    fun interface OnStatusChangeListener {
        fun onStatusChanged(status: Status?)
    }

    enum class Status {
        kIdle,
        kRecording,               //正在录音中
        kRecordWaitCancel,
        kRecordSucc               //录音成功
    }

    /**
     * Max-amplitude samples gathered since the last icon update; updateVolumeIcon empties the
     * list.
     */
    private val amplitudes = arrayListOf<Int>()

    private var autoStop = true

    private var container: View? = null
    private var waveImage: ImageView? = null
    private var micImage: ImageView? = null
    private var durationText: TextView? = null


    private var statusListener: OnStatusChangeListener? = null
    private var recorder: MediaRecorder? = null
    private var handler: Handler? = null

    private var startTimeMillis = 0L
    /**
     * Holds the click time when recording starts. On the stopping click it is overwritten with the
     * elapsed press time for analytics.
     */
    private var pressStartMillis = 0L

    /**
     * One icon per volume level. Index 0 holds 0, which updateVolumeIcon treats as no image.
     */
    private val volumeIconIds = intArrayOf(0, R.mipmap.voice_level_1, R.mipmap.voice_level_2, R.mipmap.voice_level_3, R.mipmap.voice_level_4, R.mipmap.voice_level_5, R.mipmap.voice_level_6, R.mipmap.voice_level_7, R.mipmap.voice_level_8, R.mipmap.voice_level_9, R.mipmap.voice_level_10)
    private var status: Status? = null
    private var context: Context? = null

    /**
     * Optional hook run before requesting permission. It receives a callback: passing true
     * requests record permission, and passing false starts recording directly.
     */
    var showPermissionDialog: ((block: (Boolean) -> Unit) -> Unit)? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        this.context = context
        LayoutInflater.from(context).inflate(R.layout.view_voice_record_click_and_wait, this)
        container = findViewById(R.id.voice_record_container)
        waveImage = findViewById(R.id.voice_wave)
        micImage = findViewById(R.id.voice_mic)
        durationText = findViewById(R.id.voice_duration)
        // status is null before this call, so it always takes effect and hides the view.
        setStatus(Status.kIdle)
    }

    fun setAutoStop(enable: Boolean) {
        autoStop = enable
    }

    /**
     * Makes a single attempt with the factory defaults and no bit rate fallback. Returns an empty
     * string on success or a message otherwise.
     */
    private fun startRecording(outFile: File): String {
        try {
            recorder = MediaRecorderFactory.createRecorder(true, false)
            recorder?.run {
                setOutputFile(outFile.path)
                prepare()
                start()
            } ?: return "create recorder failed."

        } catch (exception: Exception) {
            exception.printStackTrace()
            return "start recorder exception. "
        }
        return ""
    }

    private fun updateVisibility() {
        // Everything is hidden first, so kIdle and kRecordSucc leave the whole view gone and each
        // case re-shows only what it needs.
        visibility = View.GONE
        container?.visibility = View.GONE
        micImage?.visibility = View.GONE

        when (status) {
            Status.kRecording -> {
                visibility = View.VISIBLE
                container?.visibility = View.VISIBLE
            }
            Status.kRecordWaitCancel -> {
                visibility = View.VISIBLE
                micImage?.visibility = View.VISIBLE
            }
            else -> {

            }
        }
    }

    private fun setStatus(status: Status) {
        if (this.status == status) {
            return
        }
        this.status = status

        updateVisibility()

        statusListener?.onStatusChanged(this.status)
    }

    fun getFilePath(): String {
        return PathManager.getInstance().voiceDir + "record.amr"
    }

    private fun getTmpPath(): String {
        return "${getFilePath()}.tmp"
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the recorder and the tick loop when the view leaves its window; status is not
        // changed here.
        releaseRecorder()
    }

    private fun releaseRecorder() {
        try {
            // stop() may throw when no audio was captured. The release in finally still runs.
            recorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            recorder?.release()
            recorder = null
        }

        handler?.removeCallbacks(tickRunnable)
        handler = null
    }

    /**
     * Kept as one instance so removeCallbacks can cancel the posted tick.
     */
    private val tickRunnable = Runnable { onTick(this) }

    /**
     * Runs every 20 ms. With autoStop on, reaching start + 60000 ms calls finishRecording.
     * Otherwise, while recording, it samples maxAmplitude; after five samples (about 100 ms) it
     * updates the icon and the "Ns" duration text, then reposts itself.
     */
    private fun onTick(subRecord: VoiceRecordClickAndWaitView) {
        if (subRecord.autoStop) {
            if (subRecord.startTimeMillis + maxDurationMillis <= System.currentTimeMillis()) {
                subRecord.finishRecording()
                return
            }
        }

        if (Status.kRecording == status || Status.kRecordWaitCancel == status) {
            try {
                val currentAmplitudes = recorder?.maxAmplitude

                // A failed amplitude read is skipped, so the sample count just grows more slowly.
                currentAmplitudes?.let { subRecord.amplitudes.add(currentAmplitudes) }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            if (subRecord.amplitudes.size >= 5) {
                updateVolumeIcon()
                subRecord.durationText?.text = String.format(Locale.getDefault(), "%ds", getDurationSecs())
            }

            subRecord.scheduleTick()
        }
    }

    /**
     * Needs a Looper on the calling thread, because myLooper() is force-unwrapped.
     */
    private fun scheduleTick() {
        handler ?: kotlin.run {
            handler = Handler(Looper.myLooper()!!, null)
        }

        handler?.postDelayed(tickRunnable, 20L)
    }

    /**
     * Shared failure path: shows a toast, releases the recorder and tick, and returns to kIdle.
     */
    private fun showErrorAndReset(msg: String?) {
        RendavelToastUtils.showShortToast(msg)
        releaseRecorder()
        setStatus(Status.kIdle)
    }

    /**
     * Creates the temp file first so MediaRecorder has a target. If that fails, it shows a toast,
     * resets and reports an analytics event instead of starting.
     */
    private fun beginRecording() {
        val tmp = File(getTmpPath())
        try {
            tmp.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            showErrorAndReset("${context?.getString(R.string.i)}: ${e.localizedMessage}")
            UMAnalyticsHelper.reportEvent(context, "record", e.javaClass.name)
            return
        }

        val errorStr = startRecording(tmp)
        if (!TextUtils.isEmpty(errorStr)) {
            showErrorAndReset("${context?.getString(R.string.i)}:$errorStr")
            UMAnalyticsHelper.reportEvent(context, "record", "initMediaRecorder failed")
        } else {
            // The start time is set only after a successful start, and both the 500 ms minimum and
            // the duration text depend on it.
            startTimeMillis = System.currentTimeMillis()
            setStatus(Status.kRecording)
            scheduleTick()
        }
    }

    /**
     * Releases first so the temp file is complete before its length is read. It then rejects
     * recordings under minDurationMillis and empty files, and renames the temp file over the
     * previous output.
     */
    private fun finishRecording() {
        releaseRecorder()

        // Example: started at 2000 and stopped at 2300; 2500 > 2300, so the recording is rejected.
        if (startTimeMillis + minDurationMillis > System.currentTimeMillis()) {
            showErrorAndReset(context?.getString(R.string.e))
            return
        }

        val tmp = File(getTmpPath())
        if (0L == tmp.length()) {
            showErrorAndReset("${context?.getString(R.string.c)}: tmpFile length is zero.")
            return
        }

        val out = File(getFilePath())
        out.delete()
        val result = tmp.renameTo(out)
        if (!result) {
            showErrorAndReset(context?.getString(R.string.h))
        } else {
            setStatus(Status.kRecordSucc)
        }
    }

    @AutoClick
    override fun onClick(v: View) {
        // kIdle and kRecordSucc start a new recording, kRecording stops the current one, and any
        // other status ignores the click.
        when (status) {
            Status.kIdle, Status.kRecordSucc -> {
                // Permission requests need an Activity, so a click from a non-Activity context
                // does nothing.
                val hostActivity = context as? Activity ?: return
                showPermissionDialog?.let { callback ->
                    callback.invoke {
                        if (it) {
                            PermissionHelper.getInstance().requestRecordAudioPermission(context as Activity) { success ->
                                if (success) {
                                    pressStartMillis = System.currentTimeMillis()
                                    beginRecording()
                                } else {
                                    //没有录音权限
                                    RendavelToastUtils.showLongToastRes(R.string.a)
                                }
                            }
                        } else {
                            pressStartMillis = System.currentTimeMillis()
                            beginRecording()
                        }
                    }
                } ?: kotlin.run {
                    PermissionHelper.getInstance().requestRecordAudioPermission(hostActivity) { success ->
                        if (success) {
                            pressStartMillis = System.currentTimeMillis()
                            beginRecording()
                        } else {
                            //没有录音权限
                            RendavelToastUtils.showLongToastRes(R.string.a)
                        }
                    }
                }
            }
            Status.kRecording -> {
                // Turns the stored start time into the milliseconds elapsed since that click
                // before reporting it.
                pressStartMillis = System.currentTimeMillis() - pressStartMillis
                UMAnalyticsHelper.reportTrackEvent(getContext(), false, 2, Util.buildParams("client_ts", pressStartMillis), "1.2_A608482_page.2_Default_area.2_A608484_ele")
                finishRecording()
            }
            else -> {

            }
        }
    }

    /**
     * Averages the buffered samples and maps the average to an index from 0 to 10 on a 0.4 power
     * curve. Since 32768^0.4 = 64, an average of 1024 (1024^0.4 = 16) gives 10*16/64 = 2 after
     * integer division. An average of 0 gives index 0, which clears the image.
     */
    private fun updateVolumeIcon() {
        var sum = 0
        amplitudes.forEach {
            sum += it
        }
        // Called only from onTick after at least five samples, so the divisor is never zero.
        val ave = sum / amplitudes.size
        amplitudes.clear()
        val scale: Int = 10
        val gain: Int = 32768
        val gainPowered = gain.toDouble().pow(0.4).toInt()
        val strided = ave.toDouble().pow(0.4).toInt()
        // Clamped to the array bounds so a large average cannot index past voice_level_10.
        val index = (scale * strided / gainPowered).coerceAtLeast(0).coerceAtMost(volumeIconIds.size - 1)
        val iconId = volumeIconIds[index]
        waveImage?.setImageBitmap(if (iconId > 0) PictureManagerImpl.getInstance().getBitmap(getContext(), iconId) else null)
    }

    fun getStatus(): Status? {
        return status
    }


    fun getDurationSecs(): Int {
        // Whole seconds since start, truncated; 1999 ms gives 1.
        return ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
    }

    fun setOnStatusChangeListener(listener: OnStatusChangeListener?) {
        this.statusListener = listener
    }

    /**
     * Shortest accepted recording and the auto-stop limit, both in milliseconds.
     */
    companion object {
        internal const val minDurationMillis = 500L  //0.5s
        internal const val maxDurationMillis = 1000 * 60  //60s
    }
}
