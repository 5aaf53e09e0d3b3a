/*
 * Sends wallet account requests through HttpTaskBuilder and reports each result to a listener the
 * caller supplies; getBalance is the only request. On success it reads the "ent" object for the
 * balance and payout account, and on failure it passes the server's error message instead.
 */
package com.obvalia.wallet.wallet.operation;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.wallet.wallet.model.SalaryAccount;

import org.json.JSONObject;

/**
 * 钱包账户请求
 */
public class AccountOperation {

    /**
     * Holds static methods only and is never instantiated.
     */
    private AccountOperation() {
    }

    /**
     * 拉取余额。余额以分为单位；服务端同时返回已设置的收款账户时一并带回。
     */
    public static void getBalance(@Nullable LifecycleOwner owner, OnGetBalance listener) {
        new HttpTaskBuilder("/trade/account/balance/get")
                .setLifecycleOwner(owner)
                .setListener(task -> {
                    if (task.result.success) {
                        JSONObject ent = task.result.data.optJSONObject("ent");
                        // A missing "ent" or "balance" yields 0 instead of a failure. For example,
                        // {"ent":{}} reports 0, and {"ent":{"balance":1250}} reports 1250.0.
                        double balance = ent == null ? 0 : ent.optDouble("balance", 0);
                        SalaryAccount account = ent == null ? null
                                : new SalaryAccount().parse(ent.optJSONObject("withdraw_account"));
                        listener.onGetBalanceSuccess(balance, account);
                    } else {
                        listener.onGetBalanceFailed(task.result.errorMessage());
                    }
                })
                .execute();
    }

    public interface OnGetBalance {
        void onGetBalanceSuccess(double balance, @Nullable SalaryAccount account);

        void onGetBalanceFailed(String reason);
    }
}
