/*
 * Requests a phone verification code, optionally with a captcha answer, and reports the reply to
 * an OnVerifyCodeGetListener. The request goes to the kVerifyCode suffix or to a custom path; the
 * body always has phone and area, adds vtype when a code type is set, and adds the captcha pair
 * when captchaId is non-zero. The reply is mapped the same way as in GetEmailVerifyCodeTask, and
 * the listener is cleared afterward.
 */
package com.obvalia.account.tasks;

import android.text.TextUtils;

import com.obvalia.account.AccountImpl;
import com.obvalia.account.AccountUrlSuffix;
import com.obvalia.account.callback.OnVerifyCodeGetListener;
import com.obvalia.account.entity.KVerifyCodeType;
import com.obvalia.account.utils.BoreeUtils;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class GetVerifyCodeTask implements HttpTask.Listener {

    private final String area;
    private final String phone;
    private final long captchaId;
    private final String captchaCode;
    /**
     * Null when the custom-URL constructor is used, which leaves vtype out of the request.
     */
    private KVerifyCodeType verifyType;
    private OnVerifyCodeGetListener listener;
    HttpTask httpTask;
    /**
     * Null or empty selects the kVerifyCode suffix.
     */
    private String customUrl;

    public GetVerifyCodeTask(String area, String phone, KVerifyCodeType verifyType, long captchaId, String captchaCode, OnVerifyCodeGetListener listener) {
        this.phone = phone;
        this.verifyType = verifyType;
        this.area = area;
        this.captchaId = captchaId;
        this.captchaCode = captchaCode;
        this.listener = listener;
    }

    /**
     * Requests the code at the given path instead of the kVerifyCode one.
     */
    public GetVerifyCodeTask(String area, String phone, String customUrl, long captchaId, String captchaCode, OnVerifyCodeGetListener listener) {
        // The cast picks the type-based constructor; a bare null would match both constructors and
        // not compile.
        this(area, phone, (KVerifyCodeType) null, captchaId, captchaCode, listener);
        this.customUrl = customUrl;
    }


    public void requestVerifyCode() {
        JSONObject jData = new JSONObject();
        try {
            jData.put("phone", phone);
            jData.put("area", area);
            if (null != verifyType) {
                jData.put("vtype", verifyType.toString());
            }
            // captchaId 0 means no captcha: for example 0 sends only phone, area and maybe vtype,
            // while 42 with code "ab12" also sends captchaid 42 and captchacode "ab12".
            if (captchaId != 0) {
                jData.put("captchaid", captchaId);
                jData.put("captchacode", captchaCode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpTask = AccountImpl.getTaskHelper().startTask(TextUtils.isEmpty(customUrl) ? AccountUrlSuffix.kVerifyCode.getSuffix() : customUrl, jData, this);

    }


    @Override
    public void onTaskFinish(HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            JSONObject jo = result.data;
            if (null != jo) {
                jo = jo.optJSONObject("ent");
                boolean status = jo.optInt("status") == 1;
                long captchaId = jo.optLong("captchaid");
                String captchaUrl =  jo.optString("captchaurl");
                if (null != listener) {
                    listener.onVerifyCodeResult(true, status, captchaId, captchaUrl, false, null);
                }
            }

        } else {
            BoreeUtils.reportTaskError("GetVerifyCodeTask_onTaskFinish", task);
            // -4 is the only error code reported with needCaptcha true.
            if (task.result.errorCode == -4) {
                if (null != listener) {
                    listener.onVerifyCodeResult(false, false, 0, "", true, task.result.errorMessage());
                }
            } else {
                if (null != listener) {
                    listener.onVerifyCodeResult(false, false, 0, "", false, task.result.errorMessage());
                }
            }
        }
        // Cleared so a second finish reaches no listener.
        this.listener = null;
    }

    public HttpTask getHttpTask() {
        return httpTask;
    }

}
