/*
 * Sends the uid, password and login identity to the token refresh path. When the answer succeeds
 * with a non-empty token, it puts that token on the current account and saves it. The result
 * handler is given to the base task at construction; the two overrides supply the path and the
 * JSON body.
 */
package com.obvalia.account.tasks;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvalia.account.AccountImpl;
import com.obvalia.account.callback.AccountTaskCallbackBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a new token for the signed-in user and stores it.
 */
class RefreshTokenTask extends BaseAccountTask {
    private final long uid;
    private final String password;
    private final String loginIdentify;

    RefreshTokenTask(long uid, String password, String loginIdentify, AccountTaskCallbackBase callback) {
        // The caller's callback learns success and msg whether or not a token was stored. A null
        // callback is skipped.
        super((success, code, msg, data) -> {
            String token = data.optString("token");
            if (success && !TextUtils.isEmpty(token)) {
                AccountImpl.getCurrentAccount().setToken(token);
                AccountImpl.getCurrentAccount().saveAccountData();
            }
            if (callback != null) {
                callback.onResult(success, msg);
            }
        });
        this.uid = uid;
        this.password = password;
        this.loginIdentify = loginIdentify;
    }

    @NonNull
    @Override
    public String getUrlSuffix() {
        return "/base/account/token/refresh";
    }

    @NonNull
    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("pw", password);
            params.put("loginident", loginIdentify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
