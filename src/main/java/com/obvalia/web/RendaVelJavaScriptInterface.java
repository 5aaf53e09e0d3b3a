/*
 * Methods that page JavaScript can call on the web view: one records whether the page supplied
 * share data, the other starts a share from JSON options. Each call is posted to the view's thread
 * before it touches the view, since bridge calls arrive on another thread. When a share ends, a JS
 * callback named in the options is run with the result through rendaVelWebView's bridge.
 */
package com.obvalia.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.cydevex.web.IWebBridge;

import com.obvalia.data.SocialConfig;
import com.obvalia.log.Param;

import org.json.JSONException;
import org.json.JSONObject;

class RendaVelJavaScriptInterface {
    private static final String UNDEFINED = "undefined";
    private final RendaVelWebView rendaVelWebView;
    /**
     * Share state and sharing use mWebView, while the share result script goes through
     * rendaVelWebView's bridge.
     */
    private RendaVelWebView mWebView;

    RendaVelJavaScriptInterface(RendaVelWebView webView, RendaVelWebView wv) {
        this.rendaVelWebView = webView;
        mWebView = wv;
    }

    @JavascriptInterface
    public void configShareData(String shareData) {
        mWebView.post(() -> {
            // Null, empty or the literal text "undefined" means the page has no share object;
            // anything else turns JS sharing on.
            mWebView.setJsShare(null != shareData && shareData.length() > 0 && !shareData.equals(UNDEFINED));
            if (null != mWebView.mOnJsShare) {
                mWebView.mOnJsShare.onJsShareConfigured();
            }
        });
    }

    @JavascriptInterface
    public void shareRendaVel(final String shareParams) {
        mWebView.post(() -> {
            JSONObject jSONObject;
            // A missing or "undefined" value does nothing; malformed JSON is only printed, and no
            // share starts.
            if (null != shareParams && shareParams.length() > 0 && !shareParams.equals(UNDEFINED)) {
                try {
                    jSONObject = new JSONObject(shareParams);
                    Param param = Param.fromJson(jSONObject);
                    // optString gives "" when there is no "callback", and then no script is run
                    // after sharing.
                    final String callBack = jSONObject.optString("callback");
                    mWebView.shareWithConfig(param, new IWebBridge.OnShareReturnListener() {
                        @Override
                        public void onShareClick(SocialConfig.SocialType type) {

                        }

                        @Override
                        public void onShareReturn(boolean success, SocialConfig.SocialType type) {
                            if (!TextUtils.isEmpty(callBack)) {
                                // For a callback of "onShared", a successful share runs
                                // "onShared(true)" in the page.
                                String updateJsString = callBack + "(" + success + ")";
                                rendaVelWebView.mBridge.onPageLoaded(updateJsString);
                            }
                        }
                    }, SocialConfig.SocialType.kAll);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
