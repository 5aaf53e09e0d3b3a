package cn.cydevex.webview;

import androidx.fragment.app.FragmentActivity;

/**
 * The activity helper used when the app registers none: WebViewActivityImplHelper's behaviour for
 * one screen and its fragment.
 */
class SimpleWebViewActivityHelper extends WebViewActivityImplHelper {

    @Override
    public IWebViewActivityHelper create(FragmentActivity activity, WebViewFragment fragment) {
        SimpleWebViewActivityHelper helper = new SimpleWebViewActivityHelper();
        helper.activity = activity;
        helper.fragment = fragment;
        return helper;
    }
}
