/*
 * Sets a new account password after an SMS check of the account's phone. Code requests go through
 * the view model. The server may first demand a picture captcha, whose id and image are kept in
 * requestId, captchaUrl and hasCaptcha and sent back with the next request. After a send, a
 * 60-second countdown run by MyHandler locks the request button. Confirm validates the password
 * with the chosen strategy and has the view model check the code; the returned ticket then
 * authorizes an HTTP call that sets the new password's MD5, after which the returned password is
 * stored, the saved login is updated and the screen closes.
 */
package com.obvalia.junior.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.baselogic.base.UIStyleController;
import com.obvalia.baselogic.utils.AccountSavingUtil;
import com.obvalia.junior.R;
import com.obvalia.junior.databinding.JuniorSettingsActivityModifyPasswordBinding;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.passwd.ComplexPasswdStrategy;
import com.obvalia.talk.baseservice.passwd.IPasswdStrategy;
import com.obvalia.talk.baseservice.passwd.SimplePasswdStrategy;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseservice.util.PasswordUtil;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

@Route(path = "/junior_setting/password", name = "修改密码")
public class JuniorModifyPasswordActivity extends BaseBindingActivity<ModifyViewModel, JuniorSettingsActivityModifyPasswordBinding> implements View.OnClickListener {
    protected String title;
    protected String tip;
    protected String passwordHint;

    /**
     * Chosen in initData from the UI style; supplies the hint and the rules that checkVerifyCode
     * validates the new password against.
     */
    private IPasswdStrategy passwdStrategy;
    private MyHandler handler;
    private AccountSavingUtil savingUtil;

    /**
     * Id of the picture captcha currently shown; it is 0 before any has been issued and after the
     * image is tapped for a new one. It is sent with every code request.
     */
    private long requestId;
    private String captchaUrl;
    private boolean hasCaptcha;
    /**
     * True after a code request or captcha refresh and false after Confirm; decides which toast
     * onVerifyCodeResult shows when a captcha is required.
     */
    private boolean isResend = false;
    private long lastSendTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.junior_settings_activity_modify_password;
    }

    @Override
    protected boolean initData() {
        ARouter.getInstance().inject(this);
        title = getString(R.string.modify_password);
        tip = getString(R.string.button_confirm);
        if (UIStyleController.INSTANCE.isStyle2()) {
            passwdStrategy = new SimplePasswdStrategy(getString(R.string.simple_password_hint));
        } else {
            passwdStrategy = new ComplexPasswdStrategy(getString(R.string.complex_password_hint));
        }
        passwordHint = passwdStrategy.getPasswordHint(this);

        savingUtil = AccountSavingUtil.getInstance();
        handler = new MyHandler(this);
        return true;
    }

    @Override
    public void initObserver() {
        mViewModel.getVerifyCodeResult().observe(this, this::onVerifyCodeResult);
        mViewModel.getCheckVerifyCodeResult().observe(this, this::onCheckVerifyCodeResult);
    }

    @Override
    protected void initViews() {
        mBindingView.navBar.setTitle(title);
        mBindingView.btnConfirm.setText(tip);
        mBindingView.etPassword.setHint(passwordHint);
        // The visible-password variation shows the new password as typed rather than masked.
        mBindingView.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mBindingView.etPassword.setSelection(mBindingView.etPassword.getText().length());
        PasswordUtil.INSTANCE.initSpaceCheck(mBindingView.etPassword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidPlatformUtil.showSoftInput(mBindingView.etPassword, this);
    }

    @Override
    protected void registerListeners() {
        mBindingView.btnConfirm.setOnClickListener(this);
        mBindingView.btnGetVerifyCode.setOnClickListener(this);
        mBindingView.imgCaptcha.setOnClickListener(this);
    }

    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            isResend = false;
            checkVerifyCode();
        } else if (id == R.id.btn_get_verify_code) {
            // Once a captcha is shown, a code request needs its text; otherwise the user is
            // prompted and no request goes out.
            if (hasCaptcha && TextUtils.isEmpty(mBindingView.etCaptcha.getText())) {
                RendavelToastUtils.INSTANCE.showLongToastRes(R.string.input_captcha);
            } else {
                isResend = true;
                XCProgressHUD.show(this);
                sendVerifyCode();
            }
        } else if (id == R.id.img_captcha) {
            // Refresh the captcha image
            XCProgressHUD.show(this);
            isResend = true;
            // requestId is cleared so the request goes out without the old captcha id; a reply
            // carrying a different id then replaces the shown image.
            requestId = 0;
            mBindingView.etCaptcha.setText("");
            sendVerifyCode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onVerifyCodeResult(GetVerifyCodeTaskResult result) {
        XCProgressHUD.dismiss(this);
        // Re-enables the button that sendVerifyCode disabled, on success and failure alike.
        mBindingView.btnGetVerifyCode.setClickable(true);
        if (result.isSuccess()) {
            // A captcha is adopted when the server asks for one and none is shown yet, or when the
            // reply's id differs from the shown one. For example, a first reply needing a picture
            // with id 5 sets hasCaptcha and requestId 5; a later reply with id 5 keeps the image,
            // while one with id 7 loads its new url.
            if ((!hasCaptcha && result.getNeedPictureCode()) || (result.getNeedPictureCode() && hasCaptcha && result.getPictureCodeId() != requestId)) {
                hasCaptcha = true;
                requestId = result.getPictureCodeId();
                captchaUrl = result.getPictureCodeUrl();
                updateCaptchaView();
            }
            // The countdown starts only for a success that needs no picture; otherwise the user is
            // asked to fill in the captcha.
            if (!result.getNeedPictureCode()) {
                startCountdown();
            } else {
                if (isResend) {
                    RendavelToastUtils.INSTANCE.showLongToastRes(R.string.input_captcha);
                } else {
                    RendavelToastUtils.INSTANCE.showLongToastRes(R.string.captcha_required);
                }
            }
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(result.getErrorMessage());
        }
    }

    private void onCheckVerifyCodeResult(CheckVerifyCodeTaskResult result) {
        if (result.isSuccess()) {
            // The progress dialog from checkVerifyCode stays up through the password request and
            // is dismissed in onPasswordChanged.
            sendSetPasswordRequest(result.getTicket());
        } else {
            XCProgressHUD.dismiss(this);
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.input_verify_code);
            } else {
                RendavelToastUtils.INSTANCE.showLongToast(result.getErrorMessage());
            }
        }
    }

    private void onSetPasswordResponse(HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            // The password value returned by the server replaces the one stored on the current
            // account and is saved; it is null if the reply has no pw.
            String newPassWord = result.data.optString("pw", null);
            AccountImpl.getCurrentAccount().setPassword(newPassWord);
            AccountImpl.getCurrentAccount().saveAccountData();
            onPasswordChanged(true, null);
        } else {
            onPasswordChanged(false, result.errorMessage());
        }
    }

    private void sendSetPasswordRequest(String ticket) {
        // Sends the MD5 of the new password together with the ticket from the code check and the
        // account's stored password as old_pw. The activity is passed as the request's lifecycle
        // owner.
        new HttpTaskBuilder("/base/account/password/security/set")
                .addParam("pw", StringUtil.md5(getPasswordInput()))
                .addParam("token", AccountImpl.getCurrentAccount().getToken())
                .addParam("ticket", ticket)
                .addParam("old_pw", AccountImpl.getCurrentAccount().getPassword())
                .setLifecycleOwner(JuniorModifyPasswordActivity.this)
                .setListener(this::onSetPasswordResponse)
                .execute();
    }

    private void sendVerifyCode() {
        // Locks the button until onVerifyCodeResult answers, so one tap produces one request.
        mBindingView.btnGetVerifyCode.setClickable(false);
        // requestId stays 0 here until a captcha has been issued.
        mViewModel.getVerifyCodeWithSecurity(AccountHelper.INSTANCE.getAccount().getArea(), "security_check",
                AccountHelper.INSTANCE.getAccount().getPhone(),
                requestId, mBindingView.etCaptcha.getText().toString());
    }

    private void checkVerifyCode() {
        String passWord = getPasswordInput();
        // PasswordUtil decides validity against the strategy; on rejection nothing is sent and no
        // progress dialog appears.
        if (!PasswordUtil.INSTANCE.checkPassword(passwdStrategy, passWord, false)) {
            return;
        }

        if (TextUtils.isEmpty(mBindingView.etVerifyCode.getText())) {
            RendavelToastUtils.INSTANCE.showLongToastRes(R.string.input_verify_code);
            return;
        }

        XCProgressHUD.show(this);
        mViewModel.checkPhoneVerifyCode(AccountHelper.INSTANCE.getAccount().getArea(), "security_check",
                AccountHelper.INSTANCE.getAccount().getPhone(), mBindingView.etVerifyCode.getText().toString());
    }

    private void updateCaptchaView() {
        // The captcha text is cleared whenever the image changes, so an answer to an old picture
        // is never sent with the new id.
        mBindingView.etCaptcha.setText("");
        if (hasCaptcha) {
            mBindingView.etCaptcha.setVisibility(View.VISIBLE);
            ImageLoaderImpl.getInstance().displayImage(captchaUrl, mBindingView.imgCaptcha);
        } else {
            mBindingView.etCaptcha.setVisibility(View.GONE);
            ImageLoaderImpl.getInstance().displayImage("", mBindingView.imgCaptcha);
        }
    }

    private boolean updateCountdown() {
        // Seconds left in a 60-second window, using integer division. For example, 12.7 s after
        // lastSendTime gives 60 - 12 = 48, and the label reads title(48). From 60 s on, the result
        // is 0 or less and the button is restored.
        long sec = 60 - (System.currentTimeMillis() - lastSendTime) / 1000;
        String verifyCodeNormalTitle = getString(R.string.get_verify_code);
        if (sec <= 0) {
            mBindingView.btnGetVerifyCode.setClickable(true);
            mBindingView.btnGetVerifyCode.setText(verifyCodeNormalTitle);
            return false;
        } else {
            mBindingView.btnGetVerifyCode.setClickable(false);
            mBindingView.btnGetVerifyCode.setText(String.format(Locale.getDefault(), "%s(%d)", verifyCodeNormalTitle, (int) sec));
            return true;
        }
    }

    protected void startCountdown() {
        // The message is only queued, so when this runs on the handler's thread, lastSendTime is
        // set before handleMessage reads it. The direct updateCountdown call shows the full 60 at
        // once.
        handler.sendEmptyMessageDelayed(MyHandler.COUNTDOWN, 0);
        lastSendTime = System.currentTimeMillis();
        updateCountdown();
    }

    private String getPasswordInput() {
        return mBindingView.etPassword.getText().toString();
    }

    /**
     * Drives the countdown on the thread that created it in initData. The activity is held weakly
     * so queued messages do not keep a finished screen alive; once it is gone, messages are
     * ignored and the chain stops.
     */
    static class MyHandler extends Handler {
        private static final int COUNTDOWN = 28;
        WeakReference<JuniorModifyPasswordActivity> activityRef;

        MyHandler(JuniorModifyPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            JuniorModifyPasswordActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case COUNTDOWN:
                    // Re-posts itself every 500 ms while seconds remain, so the label refreshes
                    // twice a second; the chain ends when updateCountdown returns false.
                    if (activity.updateCountdown()) {
                        sendEmptyMessageDelayed(COUNTDOWN, 500);
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Final step of the flow, reached from onSetPasswordResponse; on failure, url holds the
     * server's error message and is shown as the toast text.
     */
    public void onPasswordChanged(boolean is_success, String url) {
        XCProgressHUD.dismiss(this);
        if (is_success) {
            String phone = AccountHelper.INSTANCE.getAccount().getPhone();
            // The saved login for this phone is rewritten with the MD5 of the new password under
            // the user name stored for that phone; this step is skipped when the account has no
            // phone.
            if (!TextUtils.isEmpty(phone)) {
                String userName = savingUtil.getAccountByPhone(phone);
                String passwd = StringUtil.md5(getPasswordInput());
                savingUtil.saveAccount(userName, phone, passwd);
            }
            SPUtil.putBoolean("auto_password", false);
            RendavelToastUtils.INSTANCE.showShortToastRes(R.string.password_modified);
            finish();
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(url);
        }

    }
}
