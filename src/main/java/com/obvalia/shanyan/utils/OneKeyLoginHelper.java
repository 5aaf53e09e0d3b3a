/*
 * Drives the one-key login flow of OneKeyLoginManager through static state shared by all callers.
 * initSdk stores the app id and starts the SDK; an init code of 1022 triggers a phone info
 * request, while any other code is cached as the phone info result. The phone info callback caches
 * its code and result in the same fields and sets loginState. startOneKeyLogin reads only that
 * cache: it opens the auth page when the cached code is 1022 and reports failure otherwise, so
 * initSdk and a finished phone info request must come first.
 */
package com.obvalia.shanyan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.obvalia.log.TKLog;

import org.json.JSONObject;

/**
 * 一键登录工具类
 */
public class OneKeyLoginHelper {
    public static int STATE_SUCCESS = 1;
    public static int STATE_FAILURE = 2;

    /**
     * 0 until the first phone info result, then STATE_SUCCESS for code 1022 and STATE_FAILURE for
     * anything else.
     */
    private static int loginState = 0;

    /**
     * Holds the last init failure or phone info code; it starts at 0, which startOneKeyLogin
     * treats as a failure.
     */
    private static int phoneInfoCode;
    private static String phoneInfoResult;
    /**
     * Set by initSdk and passed to onTokenReceived alongside the token.
     */
    private static String appId;


    public interface PhoneInfoListener {
        void onPhoneInfo(int code, String result);
    }

    public interface LoginListener {
        //获取运营商配置信息成功
        void onPhoneInfoSuccess(int code, String result);

        //获取运营商配置信息失败
        void onPhoneInfoFail(int code, String result);

        //拉起授权页成功后的回调 code 1000
        void onOpenLoginAuthSuccess(int code, String result);

        //拉起授权页失败后的回调
        void onOpenLoginAuthFail(int code, String result);

        //点击登录获取token回调成功 code 1000
        void onTokenReceived(String appId, String result);

        //点击登录获取token回调失败
        void onLoginError(String message);

        //授权页被关闭的回调 code 1011
        void onAuthActivityFinished(int code, String result);
    }

    public static void dismissAuthPage() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    public static void requestPhoneInfo() {
        requestPhoneInfoWithListener(null);
    }

    public static void requestPhoneInfoWithListener(PhoneInfoListener listener) {
        // Taken before the call so the callback can log the elapsed milliseconds of the request.
        final long startTime = System.currentTimeMillis();
        OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> {
            TKLog.trace("Login_Page", "flash_time:" + (System.currentTimeMillis() - startTime));
            onPhoneInfoResult(code, result, listener);
        });
    }

    public static void initSdk(Context context, String appId) {
        // A null context or empty app id returns without touching the SDK or the cached state.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        OneKeyLoginHelper.appId = appId;

        OneKeyLoginManager.getInstance().init(context, appId, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                if (code == 1022) {
                    requestPhoneInfo();
                    TKLog.logInfo("one_key_login", "  initSuccess code  " + code + "  result  " + result);
                } else {
                    // Caching the init code here means a later startOneKeyLogin calls
                    // onPhoneInfoFail with this init code.
                    phoneInfoCode = code;
                    phoneInfoResult = result;
                    TKLog.logInfo("one_key_login", "  initFail  code  " + code + "  result  " + result);
                }
            }
        });
    }

    private static void onPhoneInfoResult(int code, String result, PhoneInfoListener listener) {
        phoneInfoCode = code;
        phoneInfoResult = result;
        // A null listener, as passed by requestPhoneInfo, only updates the cache.
        if (listener != null) {
            listener.onPhoneInfo(code, result);
        }
        if (phoneInfoCode == 1022) {
            loginState = STATE_SUCCESS;
        } else {
            loginState = STATE_FAILURE;
        }
    }

    private static void onOpenLoginAuthStatus(LoginListener listener, int code, String result) {
        if (code == 1000) {
            listener.onOpenLoginAuthSuccess(code, result);
            TKLog.logInfo("one_key_login", "  getOpenLoginAuthStatusSuccess code  " + code + "  result  " + result);

        } else {
            listener.onOpenLoginAuthFail(code, result);
            TKLog.logInfo("one_key_login", "  getOpenLoginAuthStatusFail code  " + code + "  result  " + result);
        }
    }

    private static void onOneKeyLoginStatus(LoginListener listener, int code, String result) {
        if (code == 1000) {
            TKLog.logInfo("one_key_login", "  getOneKeyLoginStatusSuccess code  " + code + "  result  " + result);
            try {
                // optString yields an empty string when "token" is missing, which reports
                // onLoginError; text that is not JSON throws and is reported by the catch below.
                String loginToken = new JSONObject(result).optString("token");
                if (TextUtils.isEmpty(loginToken)) {
                    listener.onLoginError(" result param is empty " + result);
                } else {
                    listener.onTokenReceived(appId, loginToken);
                }
            } catch (Exception e) {
                listener.onLoginError(e.toString());
                e.printStackTrace();
            }
        } else if (code == 1011) {
            //返回码1011代表授权页被关闭
            TKLog.logInfo("one_key_login", "  finishAuthActivity  ");
            listener.onAuthActivityFinished(code, result);
        } else {
            listener.onLoginError("code " + code + " result " + result);
            TKLog.logInfo("one_key_login", "  getOneKeyLoginStatusFail code  " + code + "  result  " + result);
        }
    }

    private static void requestLoginToken(LoginListener listener) {

        // The first callback reports whether the auth page opened; the second gets the token,
        // page-closed or error outcome.
        OneKeyLoginManager.getInstance().openLoginAuth(false, (code, result) -> {
            onOpenLoginAuthStatus(listener, code, result);
        }, (code, result) -> onOneKeyLoginStatus(listener, code, result));
    }

    public static void startOneKeyLogin(LoginListener listener, ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        if (listener == null || portraitConfig == null || landscapeConfig == null) {
            return;
        }

        // Uses the cached result without asking the SDK again, so after a failure requestPhoneInfo
        // must run again before a retry can succeed.
        if (phoneInfoCode == 1022) {
            //1022 表示取号成功
            listener.onPhoneInfoSuccess(phoneInfoCode, phoneInfoResult);
            // Themes are set before openLoginAuth so the page opens with both orientations
            // configured.
            OneKeyLoginManager.getInstance().setAuthThemeConfig(portraitConfig, landscapeConfig);
            requestLoginToken(listener);
            TKLog.logInfo("one_key_login", "  getPhoneInfoSuccess phoneInfoCode  " + phoneInfoCode + " phoneInfoResult " + phoneInfoResult);
        } else {
            listener.onPhoneInfoFail(phoneInfoCode, phoneInfoResult);
            TKLog.logInfo("one_key_login", "  getPhoneInfoFail  phoneInfoCode  " + phoneInfoCode + " phoneInfoResult " + phoneInfoResult);
        }


    }
}
