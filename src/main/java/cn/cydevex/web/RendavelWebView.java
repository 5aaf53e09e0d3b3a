/*
 * Web view built on the Tencent X5 `WebView`. Each constructor runs `safetyConfig`, which turns
 * off Safe Browsing on the underlying system `WebView` settings when X5 cannot load, reaching
 * those settings through reflection. The class also records whether `destroy` ran and wraps
 * hit-test results and settings in the project's own types.
 */
package cn.cydevex.web;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import cn.cydevex.webkit.DownloadListener;
import cn.cydevex.webkit.WebChromeClient;
import cn.cydevex.webkit.WebViewClient;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.obvalia.utils.LogEx;

import java.lang.reflect.Field;

public class RendavelWebView extends WebView {
    private boolean hasDestroy = false;

    public RendavelWebView(Context context) {
        super(context);
        safetyConfig();
    }

    /**
     * Runs only when X5 cannot load, which means the system `WebView` is in use. It first tries X5
     * `WebView`'s field "g", read as an `android.webkit.WebView`. If that is null or the API level
     * is below 26, it falls back to X5 `WebSettings` field "b", read as the system settings.
     */
    private void safetyConfig() {
        try {
            if (!QbSdk.canLoadX5(getContext())) {
                Field field = WebView.class.getDeclaredField("g");
                field.setAccessible(true);
                android.webkit.WebView webView = (android.webkit.WebView) field.get(this);
                if (webView != null) {
                    WebSettings settings = webView.getSettings();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        settings.setSafeBrowsingEnabled(false);
                        LogEx.logDebug("safetyConfig : Success");
                        // Returning here skips the second path once the first one has succeeded.
                        return;
                    }
                }

                field = com.tencent.smtt.sdk.WebSettings.class.getDeclaredField("b");
                field.setAccessible(true);
                com.tencent.smtt.sdk.WebSettings smWebSettings = getSettings();
                if (smWebSettings != null) {
                    WebSettings settings = (android.webkit.WebSettings)field.get(smWebSettings);
                    // `setSafeBrowsingEnabled` exists only from API 26, hence the version check on
                    // this path too.
                    if (settings != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        settings.setSafeBrowsingEnabled(false);
                        LogEx.logDebug("safetyConfig : Success-2");
                    }
                }
            } else {
                LogEx.logDebug("Support Tencent X5");
            }
        } catch (NoSuchFieldException exception) {
            LogEx.logError("safetyConfig : NoSuchFieldException");
        } catch (IllegalAccessException exception) {
            LogEx.logError("safetyConfig : IllegalAccessException");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Set after `super.destroy()`, so `hasDestroy` turns true only once the destroy call has
        // returned.
        hasDestroy = true;
    }

    public RendavelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        safetyConfig();
    }

    public RendavelWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        safetyConfig();
    }

    @Deprecated
    @Override
    public WebView.HitTestResult getHitTestResult() {
        return super.getHitTestResult();
    }

    public cn.cydevex.webkit.HitTestResult getPalHitTestResult() {
        // Builds a new wrapper on every call.
        return new cn.cydevex.webkit.HitTestResult(getHitTestResult());
    }

    public cn.cydevex.webkit.WebSettings getPalSettings() {
        return new cn.cydevex.webkit.WebSettings(getSettings());
    }

    @Deprecated
    @Override
    public com.tencent.smtt.sdk.WebSettings getSettings() {
        return super.getSettings();
    }

    public boolean hasDestroy() {
        return hasDestroy;
    }

    /**
     * Passes the project's listener straight to the X5 setter, which accepts it as the X5 type.
     */
    public void setDownloadListener(DownloadListener listener) {
        super.setDownloadListener(listener);
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        super.setWebChromeClient(webChromeClient);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
    }
}
