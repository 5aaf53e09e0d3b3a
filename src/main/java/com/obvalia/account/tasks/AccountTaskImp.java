/*
 * Runs account operations, mostly login, verification codes and profile edits, by building a task
 * object and starting it. Most operations keep one task per kind in a field and cancel the
 * previous one's request before starting a new one, so each call replaces any earlier one of its
 * kind still in flight. Guest registration is shared: callers queue callbacks, one
 * GuestRegisterTask runs at a time, all queued callbacks get its result, and a failed attempt is
 * retried for up to three attempts per request, waiting while offline.
 */
package com.obvalia.account.tasks;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvalia.account.AccountImpl;
import com.obvalia.account.AccountTask;
import com.obvalia.account.UserRegisterFields;
import com.obvalia.account.UserRegisterFieldsV2;
import com.obvalia.account.callback.AccountTaskCallbackBase;
import com.obvalia.account.callback.AccountTaskCallbackExpanded;
import com.obvalia.account.callback.OnVerifyCodeCheckListener;
import com.obvalia.account.callback.OnVerifyCodeGetListener;
import com.obvalia.account.entity.KVerifyCodeType;
import com.obvalia.network.Util;
import com.obvalia.utils.StringUtil;

import java.util.HashSet;

import org.json.JSONObject;

class AccountTaskImp implements AccountTask {
    /**
     * Callbacks waiting for the running guest registration; being a HashSet, a callback added
     * twice before it finishes is still called once.
     */
    private final HashSet<AccountTaskCallbackExpanded> callbacks = new HashSet<>();
    private final boolean guestEnabled;
    /**
     * Non-null exactly while a guest registration is in flight.
     */
    private GuestRegisterTask guestRegisterTask;
    /**
     * Counts attempts since the last requestGuestRegister, including the first, and is checked by
     * retryGuestRegister.
     */
    private int guestRegisterCount;

    public AccountTaskImp(boolean guestEnabled) {
        this.guestEnabled = guestEnabled;
    }

    private void ensureGuestRegister() {
        // Joins the running registration instead of starting a second one; queued callbacks will
        // get its result.
        if (guestRegisterTask != null) {
            return;
        }
        guestRegisterTask = new GuestRegisterTask((success, code, msg, ext) -> onGuestRegisterFinish(success, code, msg, ext));
        guestRegisterTask.startTask();
        // Counted only when an attempt actually starts.
        ++guestRegisterCount;
    }

    private void onGuestRegisterFinish(boolean success, int code, String msg, JSONObject ext) {
        // Cleared first so a retry started below can create a new task.
        guestRegisterTask = null;
        // Copied and cleared before calling out, so a callback that calls requestGuestRegister
        // adds itself to a fresh set for the next attempt without disturbing this loop.
        HashSet<AccountTaskCallbackExpanded> pending = new HashSet<>(callbacks);
        callbacks.clear();
        for (AccountTaskCallbackExpanded callback : pending) {
            callback.onResult(success, code, msg, ext);
        }
        // Callers are told of the failure even when a retry follows.
        if (!success) {
            retryGuestRegister();
        }
    }

    private void retryGuestRegister() {
        // 已经注册上了
        if (0 != AccountImpl.getCurrentAccount().getUserId()) {
            return;
        }

        // 超过3次停止该功能
        if (guestRegisterCount >= 3) {
            // Worked count: requestGuestRegister sets 0 and starts attempt 1; after failures the
            // count is 1 and then 2, so attempts 2 and 3 start, and after the third failure 3 >= 3
            // stops retrying.
            return;
        }

        // 断网后每十分钟尝试一次
        if (!Util.isNetworkConnected(AccountImpl.getTaskHelper().getContext())) {
            // Waits 10 * 60 * 1000 = 600000 ms before checking again; these waits do not raise the
            // count, and the no-argument Handler binds to the calling thread's Looper, so this
            // must run on a thread that has one.
            new Handler().postDelayed(() -> retryGuestRegister(), 10 * 60 * 1000);
            return;
        }
        ensureGuestRegister();
    }

    @Override
    public void loginRegister(UserRegisterFields fields, AccountTaskCallbackExpanded callback) {
        // Cancels the previous login's request before replacing the field, so each call replaces
        // any earlier one still in flight.
        if (null != loginRegisterTask) {
            loginRegisterTask.getHttpTask().cancel();
        }
        loginRegisterTask = new LoginRegisterTask(fields, callback);
        loginRegisterTask.startTask();
    }

    /**
     * Holds the latest login-register task so the next call can cancel it.
     */
    private LoginRegisterTask loginRegisterTask;

    @Override
    public void openLogin(int type, String openId, String openToken, String from, AccountTaskCallbackExpanded callback) {
        if (null != openLoginTask) {
            openLoginTask.httpTask.cancel();
        }
        openLoginTask = new OpenLoginTask(type, openId, openToken, from, callback);
        openLoginTask.startTask();
    }

    @Override
    public void checkVerifyCode(String area, String phone, String verifyCode, KVerifyCodeType verifyCodeType, OnVerifyCodeCheckListener listener) {
        if (null != checkVerifyCodeTask) {
            // This field is shared with the URL overload below, so a check by type and a check by
            // URL cancel each other.
            checkVerifyCodeTask.httpTask.cancel();
        }
        checkVerifyCodeTask = new CheckVerifyCodeTask(area, phone, verifyCode, verifyCodeType, listener);
        checkVerifyCodeTask.startTask();
    }

    @Override
    public void refreshToken(
            long uid,
            String password,
            String loginIdentify,
            AccountTaskCallbackBase callback) {
        if (null != refreshTokenTask) {
            refreshTokenTask.cancel();
        }
        refreshTokenTask = new RefreshTokenTask(uid, password, loginIdentify, callback);
        refreshTokenTask.startTask();
    }

    @Override
    public void checkVerifyCode(String area, String phone, String verifyCode, String url, OnVerifyCodeCheckListener listener) {
        if (null != checkVerifyCodeTask) {
            checkVerifyCodeTask.httpTask.cancel();
        }
        checkVerifyCodeTask = new CheckVerifyCodeTask(area, phone, verifyCode, url, listener);
        checkVerifyCodeTask.startTask();
    }

    private LoginRegisterV2Task loginRegisterV2Task;

    @Override
    public void loginRegisterV2(UserRegisterFieldsV2 fields, AccountTaskCallbackExpanded callback) {
        if (null != loginRegisterV2Task) {
            loginRegisterV2Task.cancel();
        }
        loginRegisterV2Task = new LoginRegisterV2Task(fields, callback);
        loginRegisterV2Task.startTask();
    }

    private ModifyGenderTask modifyGenderTask;

    @Override
    public void modifyGender(int gender, AccountTaskCallbackBase callback) {
        if (null != modifyGenderTask) {
            modifyGenderTask.cancel();
        }
        modifyGenderTask = new ModifyGenderTask(gender, callback);
        modifyGenderTask.startTask();
    }

    private ModifySignTask modifySignTask;

    @Override
    public void modifySign(String sign, AccountTaskCallbackExpanded callback) {
        if (null != modifySignTask) {
            modifySignTask.cancel();
        }
        modifySignTask = new ModifySignTask(sign, callback);
        modifySignTask.startTask();
    }

    private ModifyBirthDayTask modifyBirthDayTask;

    @Override
    public void modifyBirthDay(long birthDay, AccountTaskCallbackBase callback) {
        if (null != modifyBirthDayTask) {
            modifyBirthDayTask.cancel();
        }
        modifyBirthDayTask = new ModifyBirthDayTask(birthDay, callback);
        modifyBirthDayTask.startTask();
    }

    private ModifyPhoneNumberTask modifyPhoneNumberTask;

    @Override
    public void modifyPhoneNumber(String phoneArea, String phoneNumber, String pw, String verifyCode, AccountTaskCallbackBase callback) {
        // A non-empty pw is MD5-hashed here, so the task receives the hash; an empty or null pw
        // reuses the current account's stored password unchanged.
        String newPw = TextUtils.isEmpty(pw) ? AccountImpl.getCurrentAccount().getPassword() : StringUtil.md5(pw);

        if (null != modifyPhoneNumberTask) {
            modifyPhoneNumberTask.cancel();
        }
        modifyPhoneNumberTask = new ModifyPhoneNumberTask(phoneArea, phoneNumber, newPw, verifyCode, callback);
        modifyPhoneNumberTask.startTask();
    }

    private UserLoginTask userLoginTask;

    /**
     * 登录
     *
     * @param area        区号
     * @param phone       手机号
     * @param password    密码
     * @param fVcode      是否验证码登录
     * @param callback    回调
     */
    @Override
    public void userLogin(String area, String phone, String password, boolean fVcode, AccountTaskCallbackExpanded callback) {
        if (null != userLoginTask) {
            userLoginTask.getHttpTask().cancel();
        }

        // The task takes the inverse flag: fVcode true, a code login, passes false, and a password
        // login passes true.
        userLoginTask = new UserLoginTask(area, phone, password, !fVcode, callback);
        userLoginTask.startTask();
    }

    @Override
    public void requestGuestRegister(AccountTaskCallbackExpanded callback) {
        // With guest mode off the callback is dropped without being called.
        if (!guestEnabled) {
            return;
        }

        if (null != callback) {
            callbacks.add(callback);
        }

        // Each explicit request restarts the three-attempt budget, even when an attempt is already
        // in flight.
        guestRegisterCount = 0;
        ensureGuestRegister();
    }

    private ModifyNickName modifyNickNameTask;

    @Override
    public void modifyNickName(String nickname, AccountTaskCallbackBase callback) {
        if (null != modifyNickNameTask) {
            modifyNickNameTask.cancel();
        }
        modifyNickNameTask = new ModifyNickName(nickname, callback);
        modifyNickNameTask.startTask();
    }

    private ModifyAudioBriefTask modifyAudioBriefTask;

    @Override
    public void modifyAudioBrief(String audioBrief, int audioLength, AccountTaskCallbackBase callback) {
        if (null != modifyAudioBriefTask) {
            modifyAudioBriefTask.cancel();
        }
        modifyAudioBriefTask = new ModifyAudioBriefTask(audioBrief, audioLength, callback);
        modifyAudioBriefTask.startTask();
    }

    private GetVerifyCodeTask getVerifyCodeTask;

    @Override
    public void getVerifyCode(String phoneArea, String phoneNumber, KVerifyCodeType verifyCodeType, long captchaId, String captchaCode, OnVerifyCodeGetListener listener) {
        // Shared with the URL overload, so either kind of code request cancels the other's pending
        // one.
        if (null != getVerifyCodeTask) {
            getVerifyCodeTask.getHttpTask().cancel();
        }
        getVerifyCodeTask = new GetVerifyCodeTask(phoneArea, phoneNumber, verifyCodeType, captchaId, captchaCode, listener);
        getVerifyCodeTask.requestVerifyCode();
    }

    @Override
    public void getVerifyCode(String phoneArea, String phoneNumber, String url, long captchaId, String captchaCode, OnVerifyCodeGetListener listener) {
        if (null != getVerifyCodeTask) {
            getVerifyCodeTask.getHttpTask().cancel();
        }
        getVerifyCodeTask = new GetVerifyCodeTask(phoneArea, phoneNumber, url, captchaId, captchaCode, listener);
        getVerifyCodeTask.requestVerifyCode();
    }

    private ModifyEnglishName modifyEnglishNameTask;

    @Override
    public void modifyEnglishName(String name, AccountTaskCallbackBase callback) {
        if (null != modifyEnglishNameTask) {
            modifyEnglishNameTask.cancel();
        }
        modifyEnglishNameTask = new ModifyEnglishName(name, callback);
        modifyEnglishNameTask.startTask();
    }

    private FindPasswordTask findPasswordTask;

    @Override
    public void findPassword(String phoneArea, String phoneNumber, String verifyCode, String pw, AccountTaskCallbackBase callback) {
        if (null != findPasswordTask) {
            findPasswordTask.getHttpTask().cancel();
        }

        // FindPasswordTask hashes pw itself, so the plain value is passed here.
        findPasswordTask = new FindPasswordTask(phoneArea, phoneNumber, verifyCode, pw, callback);
        findPasswordTask.requestFindPassword();
    }

    @Override
    public boolean isGuestEnabled() {
        return guestEnabled;
    }

    @Override
    public void setAvatar(String avatar, AccountTaskCallbackBase callback) {
        // Not kept in a field, so overlapping avatar updates all run and none cancels another.
        new SetAvatarTask(avatar, callback).startTask();
    }

    @Override
    public void runTask(@NonNull BaseAccountTask task) {
        // Starts any caller-built task without tracking it, so no later call cancels it.
        task.startTask();
    }

    /**
     * Single-slot fields for the remaining operations, used by the same cancel-then-replace
     * pattern as the ones declared above.
     */
    private CheckVerifyCodeTask checkVerifyCodeTask;
    private OpenLoginTask openLoginTask;
    private RefreshTokenTask refreshTokenTask;


}
