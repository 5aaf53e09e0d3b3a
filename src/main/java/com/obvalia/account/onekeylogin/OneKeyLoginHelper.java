/*
 * Asks the one-key-login SDK for the device's phone info and keeps the latest outcome in static
 * fields that the other listeners in this package read. Each result records its code and message,
 * is forwarded to the optional listener, and then sets state to ready for code 1022 or unavailable
 * otherwise.
 */
package com.obvalia.account.onekeylogin;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.obvalia.log.TKLog;

public class OneKeyLoginHelper {
    public static int STATE_READY = 1;
    public static int STATE_UNAVAILABLE = 2;
    private static int state;
    static String lastPhone;
    static int lastCode;
    static String lastMessage;

    public static void getPhoneInfo(PhoneInfoListener listener) {
        // Captured here so the callback can log how long the SDK took to answer.
        long startTime = System.currentTimeMillis();
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                TKLog.logEvent("Login_Page", "flash_time:" + (System.currentTimeMillis() - startTime));
                lastCode = code;
                lastMessage = result;
                if (listener != null) {
                    // The listener runs before state is updated for this result.
                    listener.onResult(code, result);
                }
                // 1022 表示成功
                if (lastCode == 1022) {
                    state = STATE_READY;
                } else {
                    state = STATE_UNAVAILABLE;
                }
            }
        });
    }

    public static void prefetchPhoneInfo() {
        // With no listener the result is only kept in the static fields.
        getPhoneInfo(null);
    }

    public interface PhoneInfoListener {
        void onResult(int code, String msg);
    }

    public interface LoginListener {
        void onTokenObtained(String phone, String token);
        void onError(String message);
        void onAuthSuccess(int code, String message);
        void onAuthFailure(int code, String message);
        void onFinishAuth(int code, String message);
    }

}
