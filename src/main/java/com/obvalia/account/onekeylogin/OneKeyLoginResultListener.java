/*
 * Turns the SDK's one-key-login result into LoginListener calls: code 1000 yields a token, 1011
 * reports the auth page closing, and every other code becomes an error.
 */
package com.obvalia.account.onekeylogin;

import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.obvalia.log.TKLog;

import org.json.JSONObject;

class OneKeyLoginResultListener implements OneKeyLoginListener {
        OneKeyLoginHelper.LoginListener listener;

        @Override
        public void getOneKeyLoginStatus(int code, String result) {
            if (code == 1000) {
                TKLog.logInfo("one_key_login", "  getOneKeyLoginStatusSuccess code  " + code + "  result  " + result);
                try {
                    // The result is JSON on success; a parse failure is caught below and reported
                    // through onError with the exception text.
                    JSONObject resultJson = new JSONObject(result);
                    String token = resultJson.optString("token");
                    // A missing token counts as an error, since optString returns an empty string
                    // for an absent key.
                    if (TextUtils.isEmpty(token)) {
                        listener.onError(" result param is empty " + result);
                        return;
                    }
                    // The phone comes from the helper's lastPhone, not from this result.
                    listener.onTokenObtained(OneKeyLoginHelper.lastPhone, token);
                } catch (Exception e) {
                    listener.onError(e.toString());
                    e.printStackTrace();
                }

            } else if (code == 1011) {
                TKLog.logInfo("one_key_login", "  finishAuthActivity  ");
                listener.onFinishAuth(code, result);
            } else {
                listener.onError("code " + code + " result " + result);
                TKLog.logInfo("one_key_login", "  getOneKeyLoginStatusFail code  " + code + "  result  " + result);
            }
        }
    }
