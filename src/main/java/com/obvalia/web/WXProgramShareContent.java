package com.obvalia.web;

import android.text.TextUtils;

import com.obvalia.log.Param;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

/**
 * The WeChat mini program that a page's share config may carry: "miniprogram_id" (its user name),
 * "miniprogram_path", "miniprogram_type" and, as the fallback web page, "url".
 */
public class WXProgramShareContent {

    /**
     * Null when the config names no mini program, so the page is shared as a web page.
     */
    public static WXMiniProgramObject fromParam(Param config) {
        String userName = config.optString("miniprogram_id", "");
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        WXMiniProgramObject object = new WXMiniProgramObject();
        object.userName = userName;
        object.path = config.optString("miniprogram_path", "");
        object.miniprogramType = config.optInt("miniprogram_type", WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE);
        object.webpageUrl = config.optString("url", "");
        return object;
    }
}
