package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.obvalia.talk.baseui.utils.voice.VoicePlayer
import com.obvalia.talk.baseui.utils.voice.VoicePlayerStatus

/**
 * A button that plays one audio url through [VoicePlayer]: a tap starts it (or stops it while it
 * plays), the playing images cycle while it plays, and the stop image shows otherwise.
 */
class AudioPlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), VoicePlayer.OnStatusChangedListener {

    interface AudioStatusListener {
        /** Asked before playing; false keeps the audio from starting. */
        fun onStartPlay(isOriginRecord: Boolean): Boolean

        /** The audio played to its end. */
        fun onPlayComplete(button: AudioPlayButton?)
    }

    private val player = VoicePlayer.getInstance()
    private var playingImages = IntArray(0)
    private var stopImage = 0
    private var frameIndex = 0
    private var audioUrl: String? = null
    private var statusListener: AudioStatusListener? = null

    private val frameTicker = object : Runnable {
        override fun run() {
            if (playingImages.isEmpty()) return
            frameIndex = (frameIndex + 1) % playingImages.size
            setImageResource(playingImages[frameIndex])
            postDelayed(this, FRAME_MILLIS)
        }
    }

    init {
        setOnClickListener {
            if (isPlaying()) stopPlaying(true) else startPlaying()
        }
    }

    fun setPlayingImages(images: IntArray, stopImage: Int) {
        playingImages = images
        this.stopImage = stopImage
    }

    /** Back to the stop image, with the playing images halted. */
    fun reset() {
        removeCallbacks(frameTicker)
        frameIndex = 0
        setImageResource(stopImage)
    }

    fun setAudioUrl(url: String?) {
        if (url == audioUrl) return
        stopPlaying(true)
        audioUrl?.let { player.removeTaggedListener(it, this) }
        audioUrl = url
    }

    fun setAudioStatusListener(listener: AudioStatusListener?) {
        statusListener = listener
    }

    fun isPlaying(): Boolean {
        val status = player.getStatus()
        return audioUrl != null && player.getCurrentUri() == audioUrl &&
                (status == VoicePlayerStatus.kPlaying || status == VoicePlayerStatus.kPreparing)
    }

    /** Stops this button's audio; resetImage puts the stop image back. */
    fun stopPlaying(resetImage: Boolean) {
        if (isPlaying()) player.stop()
        if (resetImage) reset()
    }

    private fun startPlaying() {
        val url = audioUrl ?: return
        if (statusListener?.onStartPlay(true) == false) return
        player.addTaggedListener(url, this)
        player.play(context, url)
    }

    override fun onStatusChanged(status: VoicePlayerStatus) {
        when (status) {
            VoicePlayerStatus.kPlaying -> {
                removeCallbacks(frameTicker)
                post(frameTicker)
            }
            VoicePlayerStatus.kComplete -> {
                reset()
                statusListener?.onPlayComplete(this)
            }
            else -> reset()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(frameTicker)
        audioUrl?.let { player.removeTaggedListener(it, this) }
    }

    companion object {
        private const val FRAME_MILLIS = 300L
    }
}
