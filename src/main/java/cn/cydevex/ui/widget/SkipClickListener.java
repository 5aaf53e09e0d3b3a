/*
 * Handles the skip button: it silences any playing video at once, then tells the listener which
 * kind of splash was skipped, using the image view's visibility to choose between image (2) and
 * video (1).
 */
package cn.cydevex.ui.widget;

import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;

class SkipClickListener implements View.OnClickListener {
    SplashView splashView;

    @AutoClick
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AutoClickHelper.onViewClicked(view);
        splashView.splashManager.reportLibInfo("tvSplashSkip onclick");
        if (splashView.mediaPlayer != null) {
            splashView.mediaPlayer.setVolume(0, 0);
        }

        if (splashView.listener != null) {
            // isShown also requires every ancestor to be visible, so a hidden parent makes this
            // report a video skip.
            if (splashView.imageView.isShown()) {
                splashView.listener.skip(2);
                splashView.splashManager.reportLibInfo("splash skip image");
            } else {
                splashView.listener.skip(1);
                splashView.splashManager.reportLibInfo("splash video image");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
