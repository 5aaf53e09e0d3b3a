/*
 * Runs social login in two stages: a platform SDK authorises the user, then requestLogin posts the
 * resulting code or token to the server, and onLoginResponse passes the server's answer back. On
 * that path the listener hears onLoginStart just before the server call and onLoginResult when the
 * response arrives. Platform failures skip onLoginStart and report errCode -1 straight away. The
 * single shared instance keeps no per-login state.
 */
package com.obvalia.baselogic.social;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.obvalia.data.SocialConfig;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Logs in with a WeChat or QQ account: the platform authorises the user, then the server turns
 * that authorisation into an app session.
 */
public class SocialLoginManager {

    public interface LoginStartListener {
        /**
         * The platform authorised the user and the server login starts.
         */
        void onLoginStart();

        /**
         * res is the server's success flag, and result is never null. Failures before the server
         * call give errCode -1.
         */
        void onLoginResult(boolean res, int errCode, String errorMessage, JSONObject result);
    }

    private static volatile SocialLoginManager instance;

    public static SocialLoginManager getInstance() {
        if (instance == null) {
            synchronized (SocialLoginManager.class) {
                if (instance == null) {
                    instance = new SocialLoginManager();
                }
            }
        }
        return instance;
    }

    public void login(Activity activity, SocialConfig.SocialType type, LifecycleOwner owner, LoginStartListener listener) {
        // Any type other than kWeiXin and kQQ returns without calling the listener.
        if (type == SocialConfig.SocialType.kWeiXin) {
            WeiXinHelper.getInstance().requestAuth("login", new WeiXinHelper.AuthReqListener() {
                @Override
                public void onAuthReqGetSuccess(String code, String appId) {
                    // WeChat's authorisation code is sent as the "code" param; appId is not used
                    // here.
                    requestLogin("/baseapi/base/account/login/wechat", "code", code, owner, listener);
                }

                @Override
                public void onAuthReqGetFailed(String message) {
                    listener.onLoginResult(false, -1, message, new JSONObject());
                }
            });
        } else if (type == SocialConfig.SocialType.kQQ) {
            // Creates a Tencent instance for each QQ login, using the app id from SocialConfig.
            Tencent.createInstance(com.obvalia.baselogic.social.SocialConfig.getQQAppId(), activity)
                    .login(activity, "all", new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            // Takes access_token from a JSON response. Any other response shape,
                            // or a missing key, sends an empty token to the server.
                            String token = o instanceof JSONObject ? ((JSONObject) o).optString("access_token") : "";
                            requestLogin("/baseapi/base/account/login/qq", "token", token, owner, listener);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            // The UiError details are not passed on; the listener gets a fixed
                            // message.
                            listener.onLoginResult(false, -1, "QQ authorisation failed", new JSONObject());
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling reports failure with a null message, unlike the fixed
                            // text of onError.
                            listener.onLoginResult(false, -1, null, new JSONObject());
                        }

                        // Warnings are ignored.
                        public void onWarning(int code) {
                        }
                    });
        }
    }

    private void requestLogin(String path, String key, String value, LifecycleOwner owner, LoginStartListener listener) {
        // Called before the request is sent, so the listener can show progress for the server step
        // only.
        listener.onLoginStart();
        new HttpTaskBuilder(path)
                .addParam(key, value)
                .setLifecycleOwner(owner)
                .setListener(task -> onLoginResponse(task, listener))
                .execute();
    }

    private void onLoginResponse(HttpTask task, LoginStartListener listener) {
        // Missing data becomes an empty object, so listeners can call opt methods without a null
        // check.
        JSONObject data = task.result.data != null ? task.result.data : new JSONObject();
        listener.onLoginResult(task.result.success, task.result.errorCode, task.result.errorMessage(), data);
    }
}
