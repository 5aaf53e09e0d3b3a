/*
 * Sends area, phone, password and verify code to the phone-binding path. On success it sets the
 * current account's phone and, when one is given, its password, then saves the account before the
 * callback runs. The password is sent and stored exactly as passed, so any encoding is the
 * caller's job.
 */
package com.obvalia.account.tasks;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvalia.account.AccountImpl;
import com.obvalia.account.callback.AccountTaskCallbackBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the account to another phone, proven by its verify code, and sets the (encoded) password.
 * The account keeps the phone the server answers with, or the one sent.
 */
class ModifyPhoneNumberTask extends BaseAccountTask {
    private final String area;
    private final String phone;
    private final String password;
    private final String code;

    ModifyPhoneNumberTask(String area, String phone, String password, String code, AccountTaskCallbackBase callback) {
        super((success, errorCode, msg, data) -> {
            if (success) {
                JSONObject ent = data.optJSONObject("ent");
                // A missing ent object or phone gives an empty string, which falls back to the
                // phone that was sent, e.g. an answer without ent keeps the sent phone. The area
                // is not stored.
                String newPhone = ent != null ? ent.optString("phone") : "";
                AccountImpl account = AccountImpl.getCurrentAccount();
                // An empty password leaves the stored one as it is.
                if (!TextUtils.isEmpty(password)) {
                    account.setPassword(password);
                }
                account.setPhone(TextUtils.isEmpty(newPhone) ? phone : newPhone);
                account.saveAccountData();
            }
            if (callback != null) {
                callback.onResult(success, msg);
            }
        });
        this.area = area;
        this.phone = phone;
        this.password = password;
        this.code = code;
    }

    @NonNull
    @Override
    public String getUrlSuffix() {
        return "/base/account/phone/set";
    }

    @NonNull
    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("area", area);
            params.put("phone", phone);
            // A null password leaves pw out of the body.
            params.put("pw", password);
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
