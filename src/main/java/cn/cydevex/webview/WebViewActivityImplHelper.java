package cn.cydevex.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.cydevex.ui.UiUtil;

import com.obvalia.utils.AndroidPlatformUtil;

/**
 * Base helper for a web page activity, keeping the activity and its web fragment in protected
 * fields that this class never assigns. It forwards activity results and the back key to the
 * fragment, and it sets orientation from a mode string, the landscape flag, the device type and
 * the shared config. It also pads the content view in immersive landscape, and its public methods
 * guard against a null activity or fragment.
 */
public abstract class WebViewActivityImplHelper implements IWebViewActivityHelper {
    protected WebViewFragment fragment;

    @Override
    public WebViewFragment getFragment() {
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getFragment() != null) {
            getFragment().handleActivityResult(requestCode, resultCode, data);
        }
    }

    protected Activity activity;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key returns the fragment's answer; other keys, or no fragment, give false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getFragment() != null) {
                return getFragment().canGoBackInWeb();
            }
        }
        return false;
    }

    @Override
    public void handleBackPressed() {
        if (activity == null) {
            return;
        }
        activity.onBackPressed();
    }

    /**
     * Expects a non-null activity, which applyOrientationMode checks before calling. Landscape
     * follows the sensor; otherwise tablets rotate freely only when autoRotate is set, and phones
     * stay portrait.
     */
    protected void applyOrientation(boolean isLand) {
        if (isLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (AndroidPlatformUtil.isPad(activity)) {
            if (WebViewConfigManager.getInstance().getConfig().autoRotate) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void applyOrientationMode(String orientation, boolean isLand) {
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(orientation)) {
            applyOrientation(isLand);
            return;
        }

        // "3" follows the landscape flag as an empty value does, "1" fixes landscape and "2"
        // portrait; any other value changes nothing.
        switch (orientation) {
            case "3":
                applyOrientation(isLand);
                break;
            case "1":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case "2":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    @Override
    public void onWebViewInit(BaseWebView webView) {
    }

    @Override
    public void updateContentPadding(boolean immersive) {
        if (activity == null) {
            return;
        }
        View content = UiUtil.getContentView(activity);
        if (content == null) {
            return;
        }
        if (immersive && !AndroidPlatformUtil.isPortrait(activity)) {
            // 按375:620的比例水平居中显示内容
            int padding = (int) (AndroidPlatformUtil.getScreenWidth(activity) - AndroidPlatformUtil.getScreenHeight(activity) * 375 / 620.0f) / 2;
            content.setPadding(padding, 0, padding, 0);
        } else {
            content.setPadding(0, 0, 0, 0);
        }
    }
}
