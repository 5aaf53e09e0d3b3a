/*
 * Handles the server reply to a one-key phone binding: on success it reads ent.phone, stores it on
 * the current account, saves the account and calls onSuccess; a missing ent, an empty phone or a
 * failed request calls onError instead.
 */
package com.obvalia.account.onekeylogin;

import android.text.TextUtils;

import com.obvalia.account.AccountImpl;
import com.obvalia.account.utils.BoreeUtils;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;

import org.json.JSONObject;

public class OneKeyLoginTask implements HttpTask.Listener {
    /**
     * Defaults to a no-op listener so the no-argument constructor needs no null checks in
     * onTaskFinish.
     */
    private FlashBindListener listener = new FlashBindListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String error) {
        }
    };

    public OneKeyLoginTask() {
    }

    public OneKeyLoginTask(FlashBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTaskFinish(HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            JSONObject jEnt = result.data.optJSONObject("ent");
            if (jEnt == null) {
                listener.onError("ent == null");
                return;
            }
            String phone = jEnt.optString("phone");
            if (TextUtils.isEmpty(phone)) {
                listener.onError(" phone is empty ");
                return;
            }
            // The phone is set before saveAccountData so the saved data includes it.
            AccountImpl.getCurrentAccount().setPhone(phone);
            AccountImpl.getCurrentAccount().saveAccountData();
            listener.onSuccess();
        } else {
            // The failure is reported before the listener hears of it.
            BoreeUtils.reportTaskError("OneKeyLoginTask_onTaskFinish", task);
            listener.onError(task.result.errorMessage());
        }
    }

    public interface FlashBindListener {
        void onSuccess();

        void onError(String error);
    }
}
