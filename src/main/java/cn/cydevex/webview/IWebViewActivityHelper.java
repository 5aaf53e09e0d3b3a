package cn.cydevex.webview;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

/**
 * What a web view screen hands on to its fragment: results, keys, back, orientation and padding.
 * The instance kept by WebViewConfigManager makes one helper per screen with create.
 */
public interface IWebViewActivityHelper {

    IWebViewActivityHelper create(FragmentActivity activity, WebViewFragment fragment);

    WebViewFragment getFragment();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void handleBackPressed();

    void applyOrientationMode(String orientation, boolean isLand);

    void onWebViewInit(BaseWebView webView);

    void updateContentPadding(boolean immersive);
}
