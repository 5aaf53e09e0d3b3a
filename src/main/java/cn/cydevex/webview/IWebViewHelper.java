package cn.cydevex.webview;

import android.app.Activity;

import cn.cydevex.web.IWebBridge;

import com.obvalia.data.SocialConfig;
import com.obvalia.log.Param;

import java.io.Serializable;

/**
 * What the app adds to a BaseWebView: the page url it reports, sharing, url interception and
 * the view's lifecycle. The instance kept by WebViewConfigManager makes one helper per web view
 * with create.
 */
public interface IWebViewHelper {

    IWebViewHelper create(Activity activity, BaseWebView webView);

    String getPageUrl();

    /**
     * True when the app handles back itself, so the page is not asked.
     */
    boolean interceptsBack();

    boolean shouldOverrideUrlLoading(String url);

    /**
     * Shares what the page asked for, reporting the result to listener.
     */
    void share(Param param, IWebBridge.OnShareReturnListener listener, SocialConfig.SocialType type);

    /**
     * Shares the extra data that the screen was opened with.
     */
    void share(Serializable extra);

    void onPause();

    void onResume();

    void release();
}
