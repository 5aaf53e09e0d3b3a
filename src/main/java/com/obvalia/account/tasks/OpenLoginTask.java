/*
 * Posts a third-party login with type, openid, opentoken and from. When the answer names a user
 * with a positive mid, it saves that user, the token, the profile and the answer's pw as the
 * current login before the callback runs.
 */
package com.obvalia.account.tasks;

import androidx.annotation.NonNull;

import com.obvalia.account.callback.AccountTaskCallbackExpanded;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with another platform's id and token (type names the platform). A success that names a
 * user signs that user in.
 */
class OpenLoginTask extends BaseAccountTask {
    private final int type;
    private final String openId;
    private final String openToken;
    private final String from;

    OpenLoginTask(int type, String openId, String openToken, String from, AccountTaskCallbackExpanded callback) {
        super((success, code, msg, data) -> {
            if (success && AccountUtil.isLoginDataValid(data)) {
                AccountUtil.saveLoginData(data, data.optString("pw"));
            }
            // callback is required. It gets the raw result whether or not a user was saved, e.g. a
            // success with mid 0 stores nothing.
            callback.onResult(success, code, msg, data);
        });
        this.type = type;
        this.openId = openId;
        this.openToken = openToken;
        this.from = from;
    }

    @NonNull
    @Override
    public String getUrlSuffix() {
        return "/base/account/open/login";
    }

    @NonNull
    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("openid", openId);
            params.put("opentoken", openToken);
            // from is sent as given, and a null value drops the key from the body.
            params.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
