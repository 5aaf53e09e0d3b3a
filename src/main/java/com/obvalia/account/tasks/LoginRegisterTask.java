/*
 * Posts a UserRegisterFields to the phone login-or-register path. On a success whose answer holds
 * a positive mid, it saves the answer's user, token, profile and pw through AccountUtil before the
 * caller hears of it. The fields object is read when the params are built, not at construction, so
 * later changes to it reach the request.
 */
package com.obvalia.account.tasks;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvalia.account.UserRegisterFields;
import com.obvalia.account.callback.AccountTaskCallbackExpanded;
import com.obvalia.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in by phone and verify code, registering the phone first when it is new. A success that
 * names a user signs that user in.
 */
class LoginRegisterTask extends BaseAccountTask {
    private final UserRegisterFields fields;

    LoginRegisterTask(UserRegisterFields fields, AccountTaskCallbackExpanded callback) {
        super((success, code, msg, data) -> {
            if (success && AccountUtil.isLoginDataValid(data)) {
                // The account stores the answer's pw, not the typed password.
                AccountUtil.saveLoginData(data, data.optString("pw"));
            }
            // A null callback is allowed, and the login is still saved.
            if (callback != null) {
                callback.onResult(success, code, msg, data);
            }
        });
        this.fields = fields;
    }

    @NonNull
    @Override
    public String getUrlSuffix() {
        return "/base/account/vcode/login/regist";
    }

    @NonNull
    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("area", fields.countryCode);
            params.put("phone", fields.phone);
            params.put("code", fields.verifyCode);
            // The password is optional: a non-empty one is sent encoded with StringUtil.md5, and
            // an empty one leaves pw out.
            if (!TextUtils.isEmpty(fields.password)) {
                params.put("pw", StringUtil.md5(fields.password));
            }
            params.put("name", fields.nickname);
            // gender, age and source are ints, so unset ones go out as 0. Null strings such as
            // invitecode are dropped by JSONObject.put.
            params.put("gender", fields.gender);
            params.put("age", fields.age);
            params.put("invitecode", fields.inviteCode);
            params.put("source", fields.source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
