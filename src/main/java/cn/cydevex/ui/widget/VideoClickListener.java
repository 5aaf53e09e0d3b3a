/*
 * Handles a tap on the video surface: it mutes the shared player so sound stops before leaving,
 * then passes the video route and aid to the listener with type 1, the video type.
 */
package cn.cydevex.ui.widget;

import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.utils.LogEx;

class VideoClickListener implements View.OnClickListener {
    SplashView splashView;

    @AutoClick
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AutoClickHelper.onViewClicked(view);
        LogEx.logDebug("svSplashSurfaceView onclick");
        splashView.splashManager.reportLibInfo("splash video click");
        if (splashView.mediaPlayer != null) {
            splashView.mediaPlayer.setVolume(0, 0);
        }
        // Without a listener the tap is only reported and tracked.
        if (splashView.listener != null) {
            splashView.listener.enterSplashRoute(1, splashView.splashManager.getVideRoter(),
                    splashView.splashManager.getAid());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
