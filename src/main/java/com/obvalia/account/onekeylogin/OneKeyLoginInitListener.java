/*
 * Handles the SDK's init result: code 1022 starts a phone-info prefetch, while any other code is
 * stored in the helper's lastCode and lastMessage so the failure stays visible to later readers.
 */
package com.obvalia.account.onekeylogin;

import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.obvalia.log.TKLog;

class OneKeyLoginInitListener implements InitListener {
        @Override
        public void getInitStatus(int code, String result) {
            if (code == 1022) {
                OneKeyLoginHelper.prefetchPhoneInfo();
                TKLog.logInfo("one_key_login", "  initSuccess code  " + code + "  result  " + result);
            } else {
                OneKeyLoginHelper.lastCode = code;
                OneKeyLoginHelper.lastMessage = result;
                TKLog.logInfo("one_key_login", "  initFail  code  " + code + "  result  " + result);
            }
        }
    }
