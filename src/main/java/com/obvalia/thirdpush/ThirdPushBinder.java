/*
 * Registers the vendor push token with the server for the logged-in account and removes it on
 * logout. After register, token changes and the pre-logout hook both arrive through Account
 * listeners. Each bind or unbind cancels the request still pending, and its response updates bound
 * and the forbidden flag in PushChooseHelper. The pushChannel stored at register is the mode
 * applied after a successful bind.
 */
package com.obvalia.thirdpush;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.weldalor.push.IPushBinder;
import com.weldalor.push.PushConfig;
import com.weldalor.push.utils.NotificationUtil;
import com.obvalia.account.Account;
import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPushBinder implements Account.OnTokenChangedListener, Account.BeforeLogoutListener, IPushBinder {

    /**
     * At most one bind or unbind request is in flight: a new request cancels the old one, and each
     * response handler clears this field.
     */
    private HttpTask pendingTask;
    private boolean bound;
    private int pushChannel;
    private static ThirdPushBinder instance;

    private void cancelPendingTask() {
        if (null != pendingTask) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }

    public static ThirdPushBinder getInstance() {
        if (instance == null) {
            instance = new ThirdPushBinder();
        }
        return instance;
    }

    /**
     * Runs whenever the bind request finishes. bound follows the server result, and the forbidden
     * flag is set and the mode switched only on success.
     */
    private void onBindSuccess(HttpTask httpTask) {
        pendingTask = null;

        bound = httpTask.result.success;
        if (bound) {
            PushChooseHelper.getInstance().setRendavelPushForbidden(true);
            PushChooseHelper.getInstance().switchPushMode(pushChannel);
        }

    }

    private void onUnbindResponse(AccountImpl.LogOutActionListener callback, HttpTask httpTask) {
        pendingTask = null;
        // Unbind clears the flag whatever the server answered, then lets logout continue.
        PushChooseHelper.getInstance().setRendavelPushForbidden(false);
        if (callback != null) {
            callback.onLogOutAction();
        }
    }

    private void bindPushToken() {
        String tokenFromSP = SPUtil.getString(PushConfig.getTokenSpKey(), null);
        String tokenFromAccount = AccountImpl.getCurrentAccount().getToken();

        // Binding needs both the stored push token and the account token; if either is missing,
        // nothing is sent.
        if (TextUtils.isEmpty(tokenFromSP) || TextUtils.isEmpty(tokenFromAccount)) {
            return;
        }

        cancelPendingTask();

        JSONObject param = new JSONObject();
        try {
            param.put("token", tokenFromAccount);
            param.put(PushConfig.getTokenParamKey(), tokenFromSP);
            // The value is 1 when the app may show notifications and 2 otherwise.
            param.put("pushEnabled", NotificationUtil.isNotificationEnabled(BaseApp.getInstance()) ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pendingTask =
                new HttpTaskBuilder("/push/bind")
                        .setParams(param).setListener(this::onBindSuccess)
                        .execute();
    }

    @Override
    public void onTokenChanged() {
        bindPushToken();
    }

    @Override
    public void onTokenChanged(String token) {
        // Empty tokens are ignored so the stored token is not overwritten with nothing.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The token is stored first because bindPushToken reads the push token back from SPUtil.
        SPUtil.putString(PushConfig.getTokenSpKey(), token);
        bindPushToken();
    }

    @Override
    public void onBeforeLogout(@NonNull AccountImpl.LogOutActionListener logOutActionListener) {
        unbind(logOutActionListener);
    }

    /**
     * This must run before tokens arrive: it hooks up the listeners and stores the mode (0 or 1)
     * that is later passed to switchPushMode.
     */
    public void register(int pushChannel) {
        AccountImpl.getCurrentAccount().addTokenChangedListener(this);
        AccountImpl.getCurrentAccount().addBeforeLogoutListener(this);
        this.pushChannel = pushChannel;
    }

    public void unbind(AccountImpl.LogOutActionListener logOutActionListener) {
        // bound drops at once, before the server replies.
        bound = false;
        String tokenFromSP = SPUtil.getString(PushConfig.getTokenSpKey(), null);
        String tokenFromAccount = AccountImpl.getCurrentAccount().getToken();

        if (TextUtils.isEmpty(tokenFromSP) || TextUtils.isEmpty(tokenFromAccount)) {
            // Without both tokens there is nothing to unbind, so logout goes on immediately.
            logOutActionListener.onLogOutAction();
            return;
        }

        cancelPendingTask();

        JSONObject param = new JSONObject();
        try {
            param.put("token", tokenFromAccount);
            param.put(PushConfig.getTokenParamKey(), tokenFromSP);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pendingTask =
                new HttpTaskBuilder("/push/unbind")
                        .setParams(param)
                        .setListener(task -> onUnbindResponse(logOutActionListener, task))
                        .execute();
    }

    private ThirdPushBinder() {

    }
}
