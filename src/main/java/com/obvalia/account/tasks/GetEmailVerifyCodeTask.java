/*
 * Maps a verification-code reply to an OnVerifyCodeGetListener call: success reads status,
 * captchaid and captchaurl from ent, and failure reports the error message with needCaptcha set
 * only for error code -4.
 */
package com.obvalia.account.tasks;

import com.obvalia.account.callback.OnVerifyCodeGetListener;
import com.obvalia.account.utils.BoreeUtils;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;

import org.json.JSONObject;

class GetEmailVerifyCodeTask implements HttpTask.Listener {
    private OnVerifyCodeGetListener listener;

    @Override
    public void onTaskFinish(HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            JSONObject jo = result.data;
            // When data is null nothing is reported.
            if (null != jo) {
                jo = jo.optJSONObject("ent");
                // status counts as sent only when it equals 1; any other value gives false.
                boolean status = jo.optInt("status") == 1;
                long captchaId = jo.optLong("captchaid");
                String captchaUrl =  jo.optString("captchaurl");
                if (null != listener) {
                    listener.onVerifyCodeResult(true, status, captchaId, captchaUrl, false, null);
                }
            }

        } else {
            BoreeUtils.reportTaskError("GetEmailVerifyCodeTask_onTaskFinish", task);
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
        // Cleared after finishing, so the listener is notified at most once.
        this.listener = null;
    }
}
