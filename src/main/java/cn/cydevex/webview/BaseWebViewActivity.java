package cn.cydevex.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * A screen that shows one WebViewFragment: it sets the layout, adds the fragment with
 * initWebViewFragment, and hands results, keys, back and the fragment's requests to the activity
 * helper from WebViewConfigManager.
 */
public abstract class BaseWebViewActivity extends FragmentActivity implements WebViewFragment.WVInterface {
    private static final String FRAGMENT_TAG = "web_view_fragment";

    protected IWebViewActivityHelper activityHelper;

    public abstract int getLayoutId();

    public abstract WebViewParam getWebViewParam();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /**
     * Adds the fragment for getWebViewParam to the container, or finds the one a recreated screen
     * already has.
     */
    protected void initWebViewFragment(int containerId) {
        activityHelper = WebViewConfigManager.getInstance()
                .getActivityHelper(this, containerId, getWebViewParam(), FRAGMENT_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityHelper != null) {
            activityHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (activityHelper != null && activityHelper.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWebUiRequest() {
        if (activityHelper != null) {
            activityHelper.handleBackPressed();
        }
    }

    @Override
    public void onWebViewAttached(BaseWebView webView) {
        webView.setWebViewHelper(WebViewConfigManager.getInstance().getWebViewHelper(this, webView));
        if (activityHelper != null) {
            activityHelper.onWebViewInit(webView);
        }
    }

    /**
     * The fragment passes the page's orientation setting as the title.
     */
    @Override
    public void onPageTitleChanged(String title, boolean isLand) {
        if (activityHelper != null) {
            activityHelper.applyOrientationMode(title, isLand);
        }
    }

    @Override
    public void setNavigationBarHidden(boolean hide) {
        if (activityHelper != null) {
            activityHelper.updateContentPadding(hide);
        }
    }
}
