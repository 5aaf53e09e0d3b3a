/*
 * Forwards the one-key-login SDK's auth-page status to a LoginListener: code 1000 goes to
 * onAuthSuccess and any other code to onAuthFailure, each logged with the raw result.
 */
package com.obvalia.account.onekeylogin;

import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.obvalia.log.TKLog;

class OneKeyLoginAuthListener implements OpenLoginAuthListener {
        /**
         * Must be assigned before the SDK calls back, because it is not null-checked.
         */
        OneKeyLoginHelper.LoginListener listener;

        @Override
        public void getOpenLoginAuthStatus(int code, String result) {
            if (code == 1000) {
                listener.onAuthSuccess(code, result);
                TKLog.logInfo("one_key_login", "  getOpenLoginAuthStatusSuccess code  " + code + "  result  " + result);
            } else {
                listener.onAuthFailure(code, result);
                TKLog.logInfo("one_key_login", "  getOpenLoginAuthStatusFail code  " + code + "  result  " + result);
            }
        }
    }
