package cn.cydevex.web;

import org.json.JSONObject;

/**
 * May add to or change the header fields that IWebBridge fills in for web requests.
 */
public interface OnHeadInfoInterceptor {
    void intercept(JSONObject header);
}
