/*
 * Asks the server for a verification code for the signed-in account's current phone, then checks
 * the code the user types before moving on to the change-number screen. Clicks call
 * requestVerifyCode or submitVerifyCode, which go through ModifyViewModel, and the results come
 * back through the two observers set in initObserver. needCaptcha, verifyCodeId and captchaUrl
 * carry picture-captcha state from one request to the next. lastSendTime drives a 60-second resend
 * countdown that MyHandler refreshes. initData must run before any code request succeeds, because
 * startCountdown uses the handler it creates.
 */
package com.obvalia.junior.settings;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.junior.R;
import com.obvalia.junior.databinding.JuniorSettingsActivityCheckVerifycodeBinding;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

@Route(path = "/junior_setting/phonenumber/vcode", name = "修改手机号前的验证")
public class JuniorModifyPhoneCheckVCodeActivity extends BaseBindingActivity<ModifyViewModel, JuniorSettingsActivityCheckVerifycodeBinding> implements
        View.OnClickListener {
    /**
     * Set true by the resend and captcha-refresh clicks and false by confirm;
     * handleGetVerifyCodeResult uses it to pick which captcha toast to show.
     */
    private boolean resendRequested = false;
    /**
     * Id of the picture captcha now shown, sent back with each code request; an image tap resets
     * it to 0 so the next id the server returns counts as new.
     */
    private long verifyCodeId;
    private boolean needCaptcha;
    private MyHandler countdownHandler;
    /**
     * Wall-clock time in ms of the last send that needed no captcha; updateCountdown derives the
     * seconds left from it.
     */
    private long lastSendTime;
    private String captchaUrl;

    /**
     * 原有手机号码验证结果
     */
    private void handleCheckResult(CheckVerifyCodeTaskResult result) {
        // On success the server's ticket goes to the change-number route with success_to_main
        // false, and this screen finishes so back does not return here.
        if (result.isSuccess()) {
            ARouter.getInstance()
                    .build("/junior_setting/phonenumber")
                    .withString("old_phone_number", AccountHelper.INSTANCE.getAccount().getPhone())
                    .withString("ticket", result.getTicket())
                    .withBoolean("success_to_main", false)
                    .navigation();
            finish();
        } else {
            XCProgressHUD.dismiss(this);
            // An empty error message falls back to the generic prompt to enter the code.
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.input_verify_code);
            } else {
                RendavelToastUtils.INSTANCE.showShortToast(result.getErrorMessage());
            }
        }
    }

    /**
     * 获取验证码结果回调
     */
    private void handleGetVerifyCodeResult(GetVerifyCodeTaskResult result) {
        XCProgressHUD.dismiss(this);
        mBindingView.btnGetVerifyCode.setClickable(true);
        if (result.isSuccess()) {
            // The captcha is loaded when the server first asks for one, or asks with an id other
            // than the shown one. With verifyCodeId reset to 0 by an image tap, a returned id of
            // 57 differs and reloads; the same id again only leads to a toast.
            if ((!needCaptcha && result.getNeedPictureCode()) || (result.getNeedPictureCode() && needCaptcha &&
                    result.getPictureCodeId() != verifyCodeId)) {
                //需要输图形验证码
                needCaptcha = true;
                verifyCodeId = result.getPictureCodeId();
                captchaUrl = result.getPictureCodeUrl();
                updateCaptchaView();
            }
            // Only a send that needed no captcha starts the countdown, so the button stays
            // clickable while a captcha is pending.
            if (!result.getNeedPictureCode()) {
                //不需要图形验证码，按发送成功开始倒计时
                startCountdown();
            } else {
                //需要图形验证码，此时按钮状态不做处理
                if (resendRequested) {
                    RendavelToastUtils.INSTANCE.showShortToastRes(R.string.input_captcha);
                } else {
                    RendavelToastUtils.INSTANCE.showShortToastRes(R.string.captcha_required);
                }
            }
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(result.getErrorMessage());
        }
    }

    private void requestVerifyCode() {
        // Uses scene "security_check" with the account's own area and phone, plus the current
        // captcha id and whatever is in the captcha field.
        mViewModel.getVerifyCodeWithSecurity(
                AccountHelper.INSTANCE.getAccount().getArea(),
                "security_check",
                AccountHelper.INSTANCE.getAccount().getPhone(),
                verifyCodeId,
                mBindingView.etCaptcha.getText().toString()
        );
    }

    private void submitVerifyCode() {
        if (TextUtils.isEmpty(mBindingView.etVerifyCode.getText())) {
            RendavelToastUtils.INSTANCE.showShortToastRes(R.string.input_verify_code);
            return;
        }
        XCProgressHUD.show(this);
        mViewModel.checkPhoneVerifyCode(AccountHelper.INSTANCE.getAccount().getArea(), "security_check", AccountHelper.INSTANCE.getAccount().getPhone(), mBindingView.etVerifyCode.getText().toString());
    }

    private void updateCaptchaView() {
        // The typed captcha is cleared every time, because it belonged to the previous image.
        mBindingView.etCaptcha.setText("");
        if (needCaptcha) {
            mBindingView.etCaptcha.setVisibility(View.VISIBLE);
            ImageLoaderImpl.getInstance().displayImage(captchaUrl, mBindingView.imgCaptcha);
        } else {
            mBindingView.etCaptcha.setVisibility(View.GONE);
            ImageLoaderImpl.getInstance().displayImage("", mBindingView.imgCaptcha);
        }
    }

    private boolean updateCountdown() {
        // Integer division floors the elapsed seconds: 0 ms elapsed gives 60, 59,999 ms gives 1,
        // and 60,000 ms gives 0, which re-enables the button.
        long residue = 60 - (System.currentTimeMillis() - lastSendTime) / 1000;
        String getAudioCodeStr = getString(R.string.get_verify_code);
        if (residue <= 0) {
            mBindingView.btnGetVerifyCode.setClickable(true);
            mBindingView.btnGetVerifyCode.setText(getAudioCodeStr);
            return false;
        } else {
            mBindingView.btnGetVerifyCode.setClickable(false);
            // Appends the seconds left to the label; 12.3 s after a send the value is 48.
            mBindingView.btnGetVerifyCode.setText(String.format(Locale.getDefault(), "%s(%d)", getAudioCodeStr,  (int)residue));
            return true;
        }
    }

    @Override
    protected boolean initData() {
        countdownHandler = new MyHandler(this);
        return super.initData();
    }

    @Override
    public void initObserver() {
        mViewModel.getCheckVerifyCodeResult().observe(this, it -> handleCheckResult(it));
        mViewModel.getVerifyCodeResult().observe(this, it -> handleGetVerifyCodeResult(it));
    }

    @Override
    protected void initViews() {
        mBindingView.tvPhoneTip.setText(getString(R.string.junior_settings_check_phone_tip, AccountHelper.INSTANCE.getAccount().getPhone()));
    }

    protected void startCountdown() {
        // The message is queued, not handled inline, so lastSendTime below is set before the
        // handler first reads it; the direct updateCountdown call disables the button at once.
        countdownHandler.sendEmptyMessageDelayed(28, 0);
        lastSendTime = System.currentTimeMillis();
        updateCountdown();
    }

    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        if (v.getId() == R.id.btn_confirm) {
            resendRequested = false;
            submitVerifyCode();
        } else if (v.getId() == R.id.btn_get_verify_code) {
            // With a captcha pending, an empty captcha field blocks the request. The tracking call
            // is repeated here because the early return skips the one at the end.
            if (needCaptcha && TextUtils.isEmpty(mBindingView.etCaptcha.getText())) {
                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.input_captcha);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            resendRequested = true;
            XCProgressHUD.show(this);
            requestVerifyCode();
        } else if (v.getId() == R.id.img_captcha) {
            //刷新图片
            XCProgressHUD.show(this);
            resendRequested = true;
            // Resetting the id and text asks the server for a fresh captcha, and lets
            // handleGetVerifyCodeResult treat any nonzero returned id as a new image.
            verifyCodeId = 0;
            mBindingView.etCaptcha.setText("");
            requestVerifyCode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void registerListeners() {
        mBindingView.btnConfirm.setOnClickListener(this);
        mBindingView.btnGetVerifyCode.setOnClickListener(this);
        mBindingView.imgCaptcha.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.junior_settings_activity_check_verifycode;
    }

    static class MyHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the activity; once it is cleared, no
         * message is reposted and the loop stops.
         */
        WeakReference<JuniorModifyPhoneCheckVCodeActivity> activityRef;

        MyHandler(JuniorModifyPhoneCheckVCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            JuniorModifyPhoneCheckVCodeActivity activity = activityRef.get();
            if (activity != null && msg.what == 28) {
                if (activity.updateCountdown()) {
                    // Polls every 500 ms so the shown second lags by at most half a second; the
                    // loop ends when updateCountdown returns false.
                    sendEmptyMessageDelayed(28, 500);
                }
            }
        }
    }
}
