/*
 * Handles a tap on the splash image by asking the owning SplashView which zone the last recorded
 * press fell in, then acting on that code: 0 skips, 1 hands the image route and aid to the
 * listener with type 2, and 2 does the same unless the manager reports third-party mode, in which
 * case it only logs and reports. The splashView field must be set before any click arrives.
 */
package cn.cydevex.ui.widget;

import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.utils.LogEx;

class ImageClickListener implements View.OnClickListener{
    SplashView splashView;

    @AutoClick
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AutoClickHelper.onViewClicked(view);
        // getHotAreaType works from the coordinates onTouch last stored; with no press recorded
        // (both still zero) it yields 2.
        switch (splashView.getHotAreaType()) {
            case 0:
                // checkHotArea returns 0 only while the skip view is shown; this check repeats
                // that before skipping with the image type 2.
                if (splashView.skipView.isShown()) {
                    LogEx.logDebug("skip onclick");
                    if (splashView.listener != null) {
                        splashView.listener.skip(2);
                    }
                }
                break;
            case 1:
                LogEx.logDebug("imgSplashImage onclick");
                splashView.splashManager.reportLibInfo("splash image click");
                if (splashView.listener != null) {
                    splashView.listener.enterSplashRoute(2, splashView.splashManager.getImageRouter(),
                            splashView.splashManager.getAid());
                }
                break;
            case 2:
                if (splashView.splashManager.isOpenThirdPart()) {
                    LogEx.logDebug("imgSplashImage onclick but not hot area");
                    splashView.splashManager.reportLibInfo("splash image click but not hot area");
                } else {
                    if (splashView.listener != null) {
                        splashView.listener.enterSplashRoute(2, splashView.splashManager.getImageRouter(),
                                splashView.splashManager.getAid());
                    }
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
