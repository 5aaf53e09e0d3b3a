package com.obvalia.account.callback;

/**
 * Of the tasks shown, needCaptcha is true only on a failed request with error code -4.
 */
public interface OnVerifyCodeGetListener {
    /**
     * 获取验证码回调
     * @param success 是否成功
     * @param status 是否发送成功
     * @param captchaId 验证码id
     * @param captchaUrl 验证码url
     * @param needCaptcha 是否需要提交验证码
     * @param msg msg
     */
    void onVerifyCodeResult(boolean success, boolean status, long captchaId, String captchaUrl, boolean needCaptcha, String msg);
}
