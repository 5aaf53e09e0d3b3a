/*
 * Asks the server for a guest user with an empty body. When the answer names one, it signs in as
 * that guest with the password the server returns in pw, then passes the raw result on.
 */
package com.obvalia.account.tasks;

import androidx.annotation.NonNull;

import com.obvalia.account.callback.AccountTaskCallbackExpanded;

import org.json.JSONObject;

/**
 * Registers this device as a guest user and signs it in as that guest.
 */
class GuestRegisterTask extends BaseAccountTask {

    GuestRegisterTask(AccountTaskCallbackExpanded callback) {
        super((success, code, msg, data) -> {
            if (success && AccountUtil.isLoginDataValid(data)) {
                AccountUtil.saveLoginData(data, data.optString("pw"), true);
            }
            // callback is called without a null check, so one must be given.
            callback.onResult(success, code, msg, data);
        });
    }

    @NonNull
    @Override
    public String getUrlSuffix() {
        return "/base/account/guest/register";
    }

    @NonNull
    @Override
    public JSONObject buildParams() {
        return new JSONObject();
    }
}
