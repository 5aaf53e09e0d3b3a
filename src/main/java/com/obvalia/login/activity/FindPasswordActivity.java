/*
 * Resets a password by phone. The screen shows the phone number passed to launch, asks
 * LoginViewModel for a reset-type verification code, and then sends the code and new password
 * through findPassword. Each button shows a progress overlay. The two LiveData observers set in
 * initData dismiss that overlay, then either update the screen or show the error message as a
 * toast. A successful reset closes the screen.
 */
package com.obvalia.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cydevex.ui.widget.XCProgressHUD;

import com.obvalia.account.entity.KVerifyCodeType;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.login.R;
import com.obvalia.login.model.FindPasswordTaskResult;
import com.obvalia.login.model.GetVerifyCodeTaskResult;
import com.obvalia.login.view.InputPhoneNumberView;
import com.obvalia.login.viewmodel.LoginViewModel;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;

/**
 * 找回密码: a reset-password code to the phone, then the new password with that code, which also
 * logs the user in.
 */
public class FindPasswordActivity extends RendaVelBaseActivity {
    private InputPhoneNumberView phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private EditText passwordInput;
    private Button confirmButton;
    private LoginViewModel loginViewModel;

    /**
     * initViews reads these two extras back under the same keys. Either one can be null, and it is
     * passed on as null.
     */
    public static void launch(Activity activity, String countryCode, String phone) {
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_activity_find_password;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected void getViews() {
        phoneInput = findViewById(R.id.phone_number_input);
        codeInput = findViewById(R.id.j);
        getCodeButton = findViewById(R.id.O);
        passwordInput = findViewById(R.id.password_input);
        confirmButton = findViewById(R.id.e);
    }

    @Override
    protected boolean initData() {
        // Observing with this activity as the lifecycle owner means results are delivered only
        // while the activity is started, and the observers are removed when it is destroyed.
        loginViewModel = RendaVelViewModel.Companion.create(getApplication(), this, LoginViewModel.class, this);
        loginViewModel.getVerifyCodeResult().observe(this, this::onGetVerifyCodeResult);
        loginViewModel.getFindPasswordResult().observe(this, this::onFindPasswordResult);
        return true;
    }

    @Override
    protected void initViews() {
        // Fills the inputs from launch's extras so the user does not have to type the number
        // again.
        phoneInput.setCountryCode(getIntent().getStringExtra("countryCode"));
        phoneInput.setPhoneNumber(getIntent().getStringExtra("phone"));
    }

    @Override
    protected void registerListeners() {
        getCodeButton.setOnClickListener(v -> {
            XCProgressHUD.show(this);
            // The country code and number are read at click time, so any edits the user made after
            // launch are used.
            loginViewModel.requestVerifyCodeWithType(phoneInput.getCountryCode(), phoneInput.getPhoneNumber(),
                    KVerifyCodeType.kResetPassword, 0L, "");
        });
        confirmButton.setOnClickListener(v -> {
            // The code is trimmed, but the password is kept exactly as typed, so any spaces in it
            // count.
            String code = codeInput.getText().toString().trim();
            String password = passwordInput.getText().toString();
            // Both fields must be filled before anything is sent; if either is empty, the hint
            // toast is shown instead.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.login_new_password_hint);
                return;
            }
            AndroidPlatformUtil.hideSoftInput(this);
            // The overlay stays up until onFindPasswordResult dismisses it.
            XCProgressHUD.show(this);
            loginViewModel.findPassword(phoneInput.getCountryCode(), phoneInput.getPhoneNumber(), code, password);
        });
    }

    private void onGetVerifyCodeResult(GetVerifyCodeTaskResult result) {
        XCProgressHUD.dismiss(this);
        if (result.getRes()) {
            // On success only the button label changes, and the button stays clickable for another
            // request.
            getCodeButton.setText(R.string.login_resend);
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(result.getErrorMessage());
        }
    }

    private void onFindPasswordResult(FindPasswordTaskResult result) {
        XCProgressHUD.dismiss(this);
        if (result.getRes()) {
            // Closes this screen and returns to whatever launched it.
            finish();
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(result.getErrorMessage());
        }
    }
}
