/*
 * Collects a phone number for registration and requests a registration verify code through
 * LoginViewModel. A click on the view with id e first needs the privacy option agreed or the
 * global version. The number is then validated, a HUD is shown and requestVerifyCode is called.
 * The verify-code observer dismisses the HUD and, on success, opens LoginInputVerifyCodeActivity
 * with the number, the kRegister type and any picture-code details; on failure it shows the error
 * as a toast.
 */
package com.obvalia.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.XCProgressHUD;

import com.obvalia.account.entity.KVerifyCodeType;
import com.obvalia.baselogic.utils.CountryUtils;
import com.obvalia.login.R;
import com.obvalia.login.base.BaseLoginPhoneActivity;
import com.obvalia.login.databinding.LoginActivityRegisterJuniorBinding;
import com.obvalia.login.helper.UMAnalyticsHelper;
import com.obvalia.login.model.VerifyCodeOptions;
import com.obvalia.login.view.InputPhoneNumberView;
import com.obvalia.login.viewmodel.LoginViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.StringUtil;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

/**
 * 用户注册
 */
public class LoginRegisterActivity
    extends BaseLoginPhoneActivity<LoginViewModel, LoginActivityRegisterJuniorBinding>
    implements View.OnClickListener {

  @Override
  public boolean shouldPrefillPhoneNumber() {
    return false;
  }

  @Nullable
  @Override
  public InputPhoneNumberView getPhoneNumberView() {
    return mBindingView.phoneNumberInput;
  }

  @Override
  protected boolean needLogin() {
    return false;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.login_activity_register_junior;
  }

  @Override
  protected boolean initData() {
    super.initData();
    UMAnalyticsHelper.Companion.getInstance().onEvent(this, "Regist_Page", "页面进入");
    return true;
  }

  @Override
  public void initObserver() {
    mViewModel.getVerifyCodeResult().observe(LoginRegisterActivity.this, getVerifyCodeTaskResult -> {
      XCProgressHUD.dismiss(LoginRegisterActivity.this);

      if (getVerifyCodeTaskResult.getRes()) {
        VerifyCodeOptions codeOptions =
            new VerifyCodeOptions(mBindingView.phoneNumberInput.getCountryCode(),
                mBindingView.phoneNumberInput.getPhoneNumber(), "",
                KVerifyCodeType.kRegister);
        // Copies the picture-code need, id and URL from the result, so the next screen receives
        // them along with the number.
        codeOptions.setPictureCode(getVerifyCodeTaskResult.getNeedPictureCode(),
            getVerifyCodeTaskResult.getPictureCodeId(),
            getVerifyCodeTaskResult.getPictureUrl());
        LoginInputVerifyCodeActivity.launch(this, codeOptions);
      } else {
        RendavelToastUtils.INSTANCE.showShortToast(getVerifyCodeTaskResult.getErrorMessage());
      }
    });
  }

  @AutoClick
  @Override
  public void onClick(View view) {
    AutoClickHelper.onViewClicked(view);
    if (view.getId() == R.id.e) {
      // Without agreement the keyboard is hidden and the agreement dialog is shown, continuing
      // through requestCodeAfterPermission.
      if (privacyRadioButton.isChecked() || isGlobalVersion()) {
        requestRegisterCode();
      } else {
        AndroidPlatformUtil.hideSoftInput(this);
        showAgreeProtocolDialog(2, this::requestCodeAfterPermission);
      }
    }
  }

  /**
   * Callback for the agreement dialog; returns null in place of Kotlin's Unit.
   */
  private Unit requestCodeAfterPermission() {
    requestRegisterCode();
    return null;
  }

  private void requestRegisterCode() {
    // The click event is logged before validation, so it is recorded even when the number is
    // rejected.
    UMAnalyticsHelper.Companion.getInstance().onEvent(LoginRegisterActivity.this, "Regist_Page", "注册按钮点击");

    String phoneNumber = mBindingView.phoneNumberInput.getPhoneNumber();
    String countryCode = mBindingView.phoneNumberInput.getCountryCode();

    // Only the phone number is checked. An invalid one shows a toast and no request is sent.
    if (!StringUtil.isPhoneNumber(phoneNumber)) {
      RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.login_invalid_phone_number));
    } else {
      AndroidPlatformUtil.hideSoftInput(this);
      XCProgressHUD.show(LoginRegisterActivity.this);
      mViewModel.requestVerifyCode(countryCode, phoneNumber, 0L, "");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK) {
      // Request code 1000 with RESULT_OK carries a "CountryCode" extra, which is resolved against
      // the current locale.
      if (requestCode == 1000) {
        mBindingView.phoneNumberInput
            .setCountryCode(
                CountryUtils.INSTANCE.resolveCountryCode(data.getStringExtra("CountryCode"),
                    this.getResources().getConfiguration().locale));
      }
    }
  }

  @Override
  protected void registerListeners() {
    mBindingView.submitButton.setOnClickListener(this);
    mBindingView.phoneNumberInput.setPhoneChangeListener(isEmpty -> {
      // The button's enabled state is the negation of the listener's flag, updated on every phone
      // change.
      mBindingView.submitButton.setEnabled(!isEmpty);
      // This event fires on every change while the number has 11 or more characters.
      if (mBindingView.phoneNumberInput.getPhoneNumber() != null
          && mBindingView.phoneNumberInput.getPhoneNumber().length() >= 11) {
        UMAnalyticsHelper.Companion.getInstance().onEvent(LoginRegisterActivity.this, "input_phone_number_second", "输入手机号");
      }
    });
  }

  @Override
  protected void initViews() {
    super.initViews();
    mBindingView.phoneNumberInput.setInputColors(ResourcesUtils.getColor(this, R.color.login_text_primary),
            ResourcesUtils.getColor(this, R.color.login_text_hint));
    mBindingView.phoneNumberInput.setHint(getString(R.string.login_phone_hint));
    mBindingView.submitButton.setText(getString(R.string.login_register));
    setAgreed(false);
  }
}
