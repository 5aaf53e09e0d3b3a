/*
 * Sends the e-mail registration fields and reports the raw result. On a success whose answer names
 * a user, it first signs that user in through AccountUtil. Unlike the phone login, the stored
 * password is the typed one, encoded the same way as the pw parameter; the answer's pw is not
 * read.
 */
package com.obvalia.account.tasks;

import androidx.annotation.NonNull;

import com.obvalia.account.UserRegisterFieldsV2;
import com.obvalia.account.callback.AccountTaskCallbackExpanded;
import com.obvalia.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers by e-mail, password and e-mail code, and signs the new user in.
 */
class LoginRegisterV2Task extends BaseAccountTask {
    private final UserRegisterFieldsV2 fields;

    LoginRegisterV2Task(UserRegisterFieldsV2 fields, AccountTaskCallbackExpanded callback) {
        super((success, code, msg, data) -> {
            if (success && AccountUtil.isLoginDataValid(data)) {
                // The stored password is the same encoded value that was sent as pw.
                AccountUtil.saveLoginData(data, StringUtil.md5(fields.password));
            }
            // callback has no null check here, so one must be given.
            callback.onResult(success, code, msg, data);
        });
        this.fields = fields;
    }

    @NonNull
    @Override
    public String getUrlSuffix() {
        return "/base/account/email/register/v2";
    }

    @NonNull
    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("email", fields.email);
            params.put("pw", StringUtil.md5(fields.password));
            params.put("code", fields.code);
            // atype, cate and referrer go as given, and a null referrer is dropped from the body.
            params.put("atype", fields.atype);
            params.put("cate", fields.cate);
            params.put("referrer", fields.referrer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
