/*
 * Lets the user choose between ExoPlayer and the system player for media playback, storing the
 * choice as the boolean "play_media_use_exoplayer" through SPUtil. initViews reads the stored
 * flag, or a device-based default, and marks one row; each row's click listener writes the flag
 * first and then redraws both rows.
 */
package com.obvalia.settings

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.utils.DeviceUtils
import com.obvalia.settings.databinding.ActivityMediaPlayerSelectBinding
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.RomUtil
import com.obvalia.utils.SPUtil

@Route(path = "/rendavel_settings/activity/media/player/select")
class MediaPlayerSelectActivity : BaseBindingActivity<RendaVelViewModel, ActivityMediaPlayerSelectBinding>() {
    override fun getLayoutResId() = R.layout.activity_media_player_select

    private fun onExoPlayerClick(v: View?) {
        // The preference is written before the icons are redrawn, so the stored value and the
        // marked row agree, and initViews shows this choice the next time the screen opens.
        SPUtil.putBoolean("play_media_use_exoplayer", true)
        updatePlayerSelection(true)
    }

    private fun onSystemPlayerClick(v: View?) {
        SPUtil.putBoolean("play_media_use_exoplayer", false)
        updatePlayerSelection(false)
    }

    /**
     * Sets only the end-side drawable, the third argument of the relative variant, so it moves
     * under right-to-left layouts; each branch sets both rows, so exactly one shows icon_selected.
     */
    private fun updatePlayerSelection(isExoPlayer: Boolean) {
        if (isExoPlayer) {
            mBindingView.firstTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_selected,
                0
            )
            mBindingView.secondTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_unselected,
                0
            )
        } else {
            mBindingView.secondTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_selected,
                0
            )
            mBindingView.firstTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_unselected,
                0
            )
        }
    }

    override fun initViews() {
        // With no stored value, the default is true only when neither RomUtil.isEmui() nor
        // DeviceUtils.isEebbkDevice() returns true; if isEmui() is true, the system player row is
        // marked.
        val isExoPlayer = SPUtil.getBoolean(
            "play_media_use_exoplayer", !RomUtil.isEmui() && !DeviceUtils.isEebbkDevice()
        )
        updatePlayerSelection(isExoPlayer)
    }

    override fun registerListeners() {
        mBindingView.firstTextView.setOnClickListener { v -> onExoPlayerClick(v) }
        mBindingView.secondTextView.setOnClickListener { v -> onSystemPlayerClick(v) }
    }

    companion object

}
