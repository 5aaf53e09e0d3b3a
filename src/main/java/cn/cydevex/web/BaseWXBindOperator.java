package cn.cydevex.web;

import com.obvalia.baselogic.social.WeiXinHelper;

/**
 * Binds the user's WeChat to the account for the web page's "weixin.bind" call: asks WeChat for
 * an authorisation; without WeChat, or when it refuses, the bind fails as an authorisation failure.
 */
public class BaseWXBindOperator {
    public static final BaseWXBindOperator instance = new BaseWXBindOperator();

    public interface WXBindListner {
        void onSuccess();

        void onFail(String errorMsg);

        void onAuthFail();
    }

    public void bindWx(final WXBindListner listener) {
        WeiXinHelper.getInstance().requestAuth("bind", new WeiXinHelper.AuthReqListener() {
            @Override
            public void onAuthReqGetSuccess(String code, String appId) {
                listener.onSuccess();
            }

            @Override
            public void onAuthReqGetFailed(String message) {
                listener.onAuthFail();
            }
        });
    }
}
