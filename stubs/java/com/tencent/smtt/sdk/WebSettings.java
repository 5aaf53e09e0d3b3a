// Stand-in for the Tencent X5 web engine (com.tencent.smtt): the settings of a WebView, handed on to the settings of the
// system WebView underneath (held in the field b, which the app's code reads through reflection).
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    private final android.webkit.WebSettings b;

    WebSettings(android.webkit.WebSettings settings) {
        b = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        b.setJavaScriptEnabled(enabled);
    }

    public void setDefaultTextEncodingName(String encoding) {
        b.setDefaultTextEncodingName(encoding);
    }

    public void setDomStorageEnabled(boolean enabled) {
        b.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        b.setDatabaseEnabled(enabled);
    }

    public void setAllowFileAccess(boolean allow) {
        b.setAllowFileAccess(allow);
    }

    public void setAllowFileAccessFromFileURLs(boolean allow) {
        b.setAllowFileAccessFromFileURLs(allow);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        b.setAllowUniversalAccessFromFileURLs(allow);
    }

    /** The system WebView no longer has an application cache (AppCache was removed), so this has no effect. */
    public void setAppCacheEnabled(boolean enabled) {
    }

    /** See setAppCacheEnabled: no effect on the system WebView. */
    public void setAppCachePath(String path) {
    }

    public void setCacheMode(int mode) {
        b.setCacheMode(mode);
    }

    public void setUseWideViewPort(boolean use) {
        b.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        b.setLoadWithOverviewMode(overview);
    }

    public void setTextZoom(int textZoom) {
        b.setTextZoom(textZoom);
    }

    public void setSupportZoom(boolean support) {
        b.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        b.setBuiltInZoomControls(enabled);
    }

    public void setBlockNetworkImage(boolean block) {
        b.setBlockNetworkImage(block);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        b.setMediaPlaybackRequiresUserGesture(require);
    }

    public void setMixedContentMode(int mode) {
        b.setMixedContentMode(mode);
    }
}
