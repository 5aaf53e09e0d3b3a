/*
 * Keeps one shared SoundPool holding a single tip sound and plays it on demand. init builds the
 * pool once and starts loading the raw resource; the load listener sets loaded only when the
 * finished sample is the tip and its status is 0, and playTip checks that flag. release frees the
 * pool and resets all state, so a later init builds the pool and loads the sound again.
 */
package com.rendavel.tecnentaidialog.utils

import android.media.AudioAttributes
import android.media.SoundPool
import com.obvalia.utils.ContextUtil
import com.rendavel.tecnentaidialog.R

/**
 * Plays the short tip sound of the AI dialogue when a turn ends. init loads it, release frees it;
 * playTip before the sound has loaded does nothing.
 */
class TenAiSoundHelper private constructor() {

    private var soundPool: SoundPool? = null
    private var tipSoundId = 0
    private var loaded = false

    fun init() {
        // A second init while the pool exists does nothing.
        if (soundPool != null) return
        val pool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
        pool.setOnLoadCompleteListener { _, sampleId, status ->
            if (sampleId == tipSoundId && status == 0) loaded = true
        }
        tipSoundId = pool.load(ContextUtil.getContext(), R.raw.tecnentaidialog_tip, 1)
        soundPool = pool
    }

    fun playTip() {
        val pool = soundPool ?: return
        // Plays once at full left and right volume, priority 1, loop 0 for no repeat, at normal
        // rate.
        if (loaded) pool.play(tipSoundId, 1f, 1f, 1, 0, 1f)
    }

    fun release() {
        soundPool?.release()
        soundPool = null
        loaded = false
        tipSoundId = 0
    }

    companion object {
        /**
         * Built on the first getInstance call; lazy's default synchronized mode creates it only
         * once.
         */
        private val shared by lazy { TenAiSoundHelper() }

        @JvmStatic
        fun getInstance(): TenAiSoundHelper = shared
    }
}
