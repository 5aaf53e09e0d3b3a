/*
 * Toggles the splash video's sound: each tap flips SplashView.muted, sets the shared MediaPlayer
 * to silent or full volume, and swaps the mute button between the muted and unmuted drawables.
 */
package cn.cydevex.ui.widget;

import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.common_lib.R;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.utils.LogEx;

class MuteClickListener implements View.OnClickListener {
    SplashView splashView;

    @AutoClick
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        LogEx.logDebug("tvSplashMute onclick isMute=" + splashView.muted);
        // A null player is tolerated: then only the flag and the icon change.
        if (!splashView.muted) {
            if (splashView.mediaPlayer != null) {
                // setVolume takes left and right gains from 0 to 1; 0,0 silences both channels
                // while playback continues.
                splashView.mediaPlayer.setVolume(0, 0);
            }
            splashView.muted = true;
            splashView.muteView.setBackground(splashView.getContext().getResources().getDrawable(R.drawable.splash_muted));
        } else {
            if (splashView.mediaPlayer != null) {
                splashView.mediaPlayer.setVolume(1, 1);
            }
            splashView.muted = false;
            splashView.muteView.setBackground(splashView.getContext().getResources().getDrawable(R.drawable.splash_unmuted));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
