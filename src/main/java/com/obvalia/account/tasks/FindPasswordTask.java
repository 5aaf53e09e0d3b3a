/*
 * Resets a password with a phone verification code and, when the server returns valid login data,
 * logs the user in with it. The password is MD5-hashed once in the constructor; the same hash is
 * sent as pw and saved with the login data, and the last login type is recorded as 1.
 */
package com.obvalia.account.tasks;

import com.obvalia.account.AccountImpl;
import com.obvalia.account.AccountUrlSuffix;
import com.obvalia.account.callback.AccountTaskCallbackBase;
import com.obvalia.account.utils.BoreeUtils;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordTask implements HttpTask.Listener {

    String phone;
    String area;
    String code;
    String password;
    AccountTaskCallbackBase callback;

    public FindPasswordTask(String area, String phone, String verifyCode, String password, AccountTaskCallbackBase callback) {
        this.phone = phone;
        this.area = area;
        this.code = verifyCode;
        this.callback = callback;

        // Only the hash is stored, so requestFindPassword and onTaskFinish both use it.
        this.password = StringUtil.md5(password);
    }

    HttpTask httpTask;

    public void requestFindPassword() {
        JSONObject jData = new JSONObject();
        try {
            jData.put("phone", phone);
            jData.put("area", area);
            jData.put("code", code);
            jData.put("pw", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpTask = AccountImpl.getTaskHelper().startTask(AccountUrlSuffix.kFindPassword.getSuffix(), jData, this);

    }

    @Override
    public void onTaskFinish(HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            JSONObject jo = result.data;
            if (AccountUtil.isLoginDataValid(jo)) {
                AccountUtil.saveLoginData(jo, password);
                AccountImpl.getCurrentAccount().saveLastLoginType(1);
                // The callback may be null and is checked before each call.
                if (null != callback) {
                    callback.onResult(true, null);
                }
            } else {
                if (null != callback) {
                    callback.onResult(false, "\u89e3\u6790\u6570\u636e\u5931\u8d25");
                }
            }
        } else {
            BoreeUtils.reportTaskError("FindPasswordTask_onTaskFinish", task);
            if (null != callback) {
                callback.onResult(false, task.result.errorMessage());
            }
        }
        // Cleared after the first finish, so the callback is called at most once.
        this.callback = null;

    }


    public HttpTask getHttpTask() {
        return httpTask;
    }
}
