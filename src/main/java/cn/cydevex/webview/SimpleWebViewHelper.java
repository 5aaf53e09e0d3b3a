package cn.cydevex.webview;

import android.app.Activity;

import cn.cydevex.web.IWebBridge;

import com.obvalia.data.SocialConfig;
import com.obvalia.log.Param;

import java.io.Serializable;

/**
 * The web view helper used when the app registers none: the page reports its own url, back goes
 * to the page, and sharing is not offered, so a share request reports failure.
 */
class SimpleWebViewHelper implements IWebViewHelper {
    private BaseWebView webView;

    @Override
    public IWebViewHelper create(Activity activity, BaseWebView webView) {
        SimpleWebViewHelper helper = new SimpleWebViewHelper();
        helper.webView = webView;
        return helper;
    }

    @Override
    public String getPageUrl() {
        return webView == null ? null : webView.getUrl();
    }

    @Override
    public boolean interceptsBack() {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public void share(Param param, IWebBridge.OnShareReturnListener listener, SocialConfig.SocialType type) {
        if (listener != null) {
            listener.onShareReturn(false, type);
        }
    }

    @Override
    public void share(Serializable extra) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void release() {
        webView = null;
    }
}
