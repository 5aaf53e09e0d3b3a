/*
 * Drives phone-and-password sign-in, plus QQ and WeChat sign-in through SocialLoginManager, on top
 * of BaseLoginPhoneActivity. Both paths end in the view model's user-login LiveData. Password
 * login goes through LoginViewModel.loginWithPassword, social results are posted from
 * onLoginResult, and one observer dismisses the progress HUD, then either saves the account and
 * navigates, or shows the error. Accounts saved in AccountSavingUtil prefill the inputs and feed a
 * drop-down list. isPasswordSave tracks whether the password field still holds a stored value,
 * which decides what is saved and whether picking an account logs in at once.
 */
package com.obvalia.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.XCProgressHUD;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.arse.AreaByIPHelper;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.base.BaseAppHelper;
import com.obvalia.baselogic.base.UIStyleController;
import com.obvalia.baselogic.social.SocialLoginManager;
import com.obvalia.baselogic.social.TencentHelper;
import com.obvalia.baselogic.utils.CountryUtils;
import com.obvalia.baselogic.utils.DebugHelper;
import com.obvalia.baselogic.utils.manage.PadManager;
import com.obvalia.data.SocialConfig;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.login.R;
import com.obvalia.login.base.BaseLoginPhoneActivity;
import com.obvalia.login.databinding.LoginActivityLoginBinding;
import com.obvalia.junior_login.ui.dialog.LoginAccountListDlg;
import com.obvalia.junior_login.ui.dialog.LoginAccountListDlgHelper;
import com.obvalia.login.helper.UMAnalyticsHelper;
import com.obvalia.login.model.UserLoginTaskResult;
import com.obvalia.baselogic.utils.AccountSavingUtil;
import com.obvalia.login.view.InputPhoneNumberView;
import com.obvalia.login.viewmodel.LoginViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.StringUtil;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 用户登录页面
 */
public class LoginPhonePasswordActivity
    extends BaseLoginPhoneActivity<LoginViewModel, LoginActivityLoginBinding>
    implements View.OnClickListener, SocialLoginManager.LoginStartListener {

  /**
   * Assigned in initData; onCreate and the login observer both read it, so it must be set before
   * either runs.
   */
  private AccountSavingUtil accountSavingUtil;
  /**
   * Only read when logging the "isfirst" flag of the "login" event, which is true while this value
   * is 0.
   */
  private int loginCount;
  // 是否保存过密码
  private boolean isPasswordSave = false;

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
    return R.layout.login_activity_login;
  }

  @Override
  protected boolean initData() {
    super.initData();
    accountSavingUtil = AccountSavingUtil.getInstance();
    return true;
  }

  @Override
  public void initObserver() {
    // The country code found by IP arrives asynchronously. Under UI style 5 it is ignored, and an
    // empty code leaves the current one in place. Each branch returns null because the Kotlin
    // callback expects Unit.
    AreaByIPHelper.requestCountryCode(countryCode -> {
      if (UIStyleController.INSTANCE.isStyle5()) {
        return null;
      }
      if (!TextUtils.isEmpty(countryCode)) {
        mBindingView.phoneNumberInput.setCountryCode(countryCode);
      }

      return null;
    });
    // Single handler for password and social logins. The HUD shown by doLogin or onLoginStart is
    // dismissed first, whatever the outcome.
    mViewModel.getUserLoginResult().observe(this, userLoginTaskResult -> {
      XCProgressHUD.dismiss(LoginPhonePasswordActivity.this);
      if (userLoginTaskResult.getRes()) {
        // 登录成功
        UMAnalyticsHelper.Companion.getInstance().onEvent(LoginPhonePasswordActivity.this, "Login_Page", "手机号登录成功");
        // 保存账号
        String phoneNumber = mBindingView.phoneNumberInput.getPhoneNumber();
        String countryCode = mBindingView.phoneNumberInput.getCountryCode();
        String password = mBindingView.passwordInput.getPassword();
        // If the password field still holds the value restored by fillSavedAccount, that value is
        // saved back unchanged. A password typed by the user is saved as StringUtil.md5 of it
        // instead.
        accountSavingUtil.saveAccount(countryCode, phoneNumber,
            isPasswordSave ? password : StringUtil.md5(password));

        Param param = new Param();
        param.put("isfirst", loginCount == 0);
        TKLog.logEvent("login", param);
        navigateAfterLogin();
      } else {
        // A failed login that used a stored password clears both the field and the flag, so the
        // next attempt needs a typed password.
        if (isPasswordSave) {
          mBindingView.passwordInput.setPassword("");
          isPasswordSave = false;
        }

        RendavelToastUtils.INSTANCE.showShortToast(userLoginTaskResult.getErrorMessage());

        UMAnalyticsHelper.Companion.getInstance().onEvent(LoginPhonePasswordActivity.this, "Login_Page", "帐号密码错误");
      }
    });
  }

  @Override
  public void onLoginStart() {
    // Called by SocialLoginManager when a social login begins; the matching dismiss happens in the
    // login observer.
    XCProgressHUD.showWithMessage(this, getString(R.string.login_logging_in));
  }

  @Override
  public void onLoginResult(boolean res,
                int errCode,
                @Nullable String errorMessage,
                @NotNull JSONObject result) {
    // postValue accepts the result from any thread, and LiveData delivers it to the observer on
    // the main thread, so social results reuse the password-login handling.
    mViewModel.getUserLoginResult().postValue(new UserLoginTaskResult(res, errCode, errorMessage, result));
  }

  @SuppressLint("NewApi")
  @AutoClick
  @Override
  public void onClick(View view) {
    AutoClickHelper.onViewClicked(view);
    int id = view.getId();
    if (id == R.id.text_right) {
      goToRegister();
    } else if (id == R.id.b) {
      // Login proceeds only if the privacy option is checked or this is the global version.
      // Otherwise the keyboard is hidden and the agreement dialog is shown, which continues
      // through loginAfterPermission.
      if (privacyRadioButton.isChecked() || isGlobalVersion()) {
        UMAnalyticsHelper.Companion.getInstance().onEvent(LoginPhonePasswordActivity.this, "click_login_success_third", "登录按钮点击");
        attemptLogin();
      } else {
        AndroidPlatformUtil.hideSoftInput(this);
        showAgreeProtocolDialog(1, this::loginAfterPermission);
      }
    } else if (R.id.w == id) {
      UMAnalyticsHelper.Companion.getInstance().onEvent(LoginPhonePasswordActivity.this, "Register_Login_Page", "点击QQ登陆");
      SocialLoginManager.getInstance().login(this, SocialConfig.SocialType.kQQ, this, this);
    } else if (R.id.x == id) {
      UMAnalyticsHelper.Companion.getInstance().onEvent(LoginPhonePasswordActivity.this, "Register_Login_Page", "点击微信登陆");
      SocialLoginManager.getInstance().login(this, SocialConfig.SocialType.kWeiXin, this, this);
    } else if (R.id.b0 == id) {
      // Hands the current country code and phone number to LoginEmailVerifyCodeActivtiy under the
      // base class's keys.
      startActivity(new Intent(this, LoginEmailVerifyCodeActivtiy.class)
          .putExtra(BaseLoginPhoneActivity.getCountryCodeKey(),
              mBindingView.phoneNumberInput.getCountryCode())
          .putExtra(BaseLoginPhoneActivity.getPhoneNumberKey(),
              mBindingView.phoneNumberInput.getPhoneNumber()));
    }
  }

  /**
   * Callback for the agreement dialog; returns null in place of Kotlin's Unit.
   */
  private Unit loginAfterPermission() {
    attemptLogin();
    return null;
  }

  /**
   * Checks run in order, so an invalid phone number is reported before an empty password. Each
   * failure shows a toast and moves focus to that field without calling the view model.
   */
  private void attemptLogin() {
    String phoneNumber = mBindingView.phoneNumberInput.getPhoneNumber();
    String countryCode = mBindingView.phoneNumberInput.getCountryCode();
    String password = mBindingView.passwordInput.getPassword();
    if (!StringUtil.isPhoneNumber(phoneNumber)) {
      RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.login_invalid_phone_number));

      mBindingView.phoneNumberInput.requestFocus();
    } else if (TextUtils.isEmpty(password)) {
      RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.login_password_empty));

      mBindingView.passwordInput.focusInput();
    } else {
      doLogin(countryCode, phoneNumber, password);
    }
  }

  private void doLogin(String countryCode, String phoneNumber, String password) {
    AndroidPlatformUtil.hideSoftInput(this);

    XCProgressHUD.showWithMessage(this, getString(R.string.login_logging_in));
    // isPasswordSave tells the view model whether the password field holds a stored value rather
    // than typed text.
    mViewModel.loginWithPassword(countryCode, phoneNumber, password, isPasswordSave);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only successful results are handled. Request code 1000 carries a "CountryCode" extra, which
    // is resolved against the current locale, and request code 11101 is forwarded to
    // TencentHelper.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 1000) {
        mBindingView.phoneNumberInput
            .setCountryCode(
                CountryUtils.INSTANCE.resolveCountryCode(data.getStringExtra("CountryCode"),
                    this.getResources().getConfiguration().locale));
      } else if (requestCode == 11101) {
        TencentHelper.getInstance().onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate and needs accountSavingUtil to be set by then. With at least one
    // saved account, the first one is prefilled and the phone input gets a drop-down listing every
    // saved number.
    if (!accountSavingUtil.getPhoneNumbers().isEmpty()) {
      mBindingView.phoneNumberInput.enableDropDown();
      fillSavedAccount(accountSavingUtil.getPhoneNumbers().get(0));
      mBindingView.phoneNumberInput
          .setDropDownActionListener(new InputPhoneNumberView.DropdownActionListener() {
            @Override
            public void onDropDownOpen() {
              AndroidPlatformUtil.hideSoftInput(LoginPhonePasswordActivity.this);
              LoginAccountListDlgHelper.Companion.show(LoginPhonePasswordActivity.this, new LoginAccountListDlg.OnAccountClick() {
                // Either choice first resets the drop-down. A deletion removes the account, then
                // refills the fields only if they held a stored password: from the first remaining
                // account, or with an empty account key when none remain, in which case the
                // drop-down is turned off. Picking an account fills it and, if it carries a stored
                // password, logs in straight away.
                @Override
                public void onAccountSelected(@NotNull String phone, boolean delete) {
                  mBindingView.phoneNumberInput.resetDropDown();
                  if (delete) {
                    accountSavingUtil.removeAccount(phone);
                    if (accountSavingUtil.getPhoneNumbers().isEmpty()) {
                      mBindingView.phoneNumberInput.disableDropDown();
                      if (isPasswordSave) {
                        //自动填充账号密码
                        fillSavedAccount("");
                      }
                    } else {
                      if (isPasswordSave) {
                        //自动填充账号密码
                        fillSavedAccount(accountSavingUtil.getPhoneNumbers().get(0));
                      }
                    }
                  } else {
                    fillSavedAccount(phone);
                    if (isPasswordSave) {
                      attemptLogin();
                    }
                  }
                }

                @Override
                public void onDismiss() {
                  mBindingView.phoneNumberInput.resetDropDown();
                }
              }, accountSavingUtil.getPhoneNumbers(), PadManager.Companion.getInstance().isPadModeEnabled());
            }

            @Override
            public void onDropDownClose() {
              AndroidPlatformUtil.hideSoftInput(LoginPhonePasswordActivity.this);
              LoginAccountListDlgHelper.Companion.getCurrentDialog().dismiss();
            }
          });
    }

    UMAnalyticsHelper.Companion.getInstance().onEvent(this, "Login_Page", "页面进入");
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    prefillFromIntent();
  }

  private void fillSavedAccount(String account) {
    // Looks up the stored country code and password for the number, and resolves the code against
    // the current locale before showing it.
    String countryCode = accountSavingUtil.getAccountByPhone(account);
    String password = accountSavingUtil.getTokenByPhone(account);
    mBindingView.phoneNumberInput.setCountryCode(CountryUtils.INSTANCE.resolveCountryCode(countryCode,
        LoginPhonePasswordActivity.this.getResources().getConfiguration().locale));
    mBindingView.phoneNumberInput.setPhoneNumber(account);
    mBindingView.passwordInput.setPassword(password);
    // Set after setPassword, so even if the password text listener fires and clears the flag, this
    // assignment decides the final value. It is true only when a non-empty stored password was
    // found.
    isPasswordSave = !TextUtils.isEmpty(password);
  }

  @Override
  protected void registerListeners() {
    mBindingView.loginButton.setOnClickListener(this);
    mBindingView.navigationBar.setOnRightTextClick(this);
    mBindingView.globalLoginView.setOnClickListener(this);
    mBindingView.passwordInput.setOnTextChangedListener(text -> {
      // Any edit means the field no longer holds the stored value, so the flag drops and the next
      // successful login saves the hash of the typed text.
      if (isPasswordSave) {
        isPasswordSave = false;
      }
      // Logs the input event each time the length is exactly 6, for example on typing the sixth
      // character.
      if (text.length() == 6) {
        UMAnalyticsHelper.Companion.getInstance().onEvent(LoginPhonePasswordActivity.this, "input_password", "输入密码");
      }
      updateLoginButtonState();
    });

    mBindingView.phoneNumberInput.setPhoneChangeListener(hasChange -> {
      // A changed phone number clears the password, which also runs the password listener above if
      // setPassword reports text changes.
      if (hasChange) {
        mBindingView.passwordInput.setPassword("");
      }
      // This event fires on every change while the number has 11 or more characters.
      if (mBindingView.phoneNumberInput.getPhoneNumber() != null
          && mBindingView.phoneNumberInput.getPhoneNumber().length() >= 11) {
        UMAnalyticsHelper.Companion.getInstance().onEvent(LoginPhonePasswordActivity.this, "input_phone_number_third", "输入手机号");
      }
      updateLoginButtonState();
    });
    // Turns the password field's end button into a visible forget-password link. It opens
    // FindPasswordActivity with the current country code and number.
    TextView textView = mBindingView.passwordInput.getTextEndButton();
    textView.setVisibility(View.VISIBLE);
    textView.setText(R.string.login_forget_password);
    textView.getPaint()
        .setTextSize(ResourcesUtils.getDimension(LoginPhonePasswordActivity.this, R.dimen.login_text_size_small));
    textView.setTextColor(getResources().getColor(R.color.login_text_primary));
    textView.setOnClickListener(view -> {
      UMAnalyticsHelper.Companion.getInstance().onEvent(LoginPhonePasswordActivity.this, "click_forget_password", "点击忘记密码");
      FindPasswordActivity.launch(LoginPhonePasswordActivity.this,
          mBindingView.phoneNumberInput.getCountryCode(),
          mBindingView.phoneNumberInput.getPhoneNumber());
    });
  }

  /**
   * Enabled only when both fields are non-empty; format checks are left to attemptLogin.
   */
  private void updateLoginButtonState() {
    mBindingView.loginButton.setEnabled(
        !TextUtils.isEmpty(mBindingView.phoneNumberInput.getPhoneNumber())
            && !TextUtils.isEmpty(
            mBindingView.passwordInput.getPassword()));
  }

  /**
   * 跳转注册
   */
  private void goToRegister() {
    UMAnalyticsHelper.Companion.getInstance().onEvent(LoginPhonePasswordActivity.this, "Login_Page", "点击手机注册");
    startActivity(new Intent(this, LoginRegisterActivity.class)
        .putExtra(BaseLoginPhoneActivity.getCountryCodeKey(),
            mBindingView.phoneNumberInput.getCountryCode())
        .putExtra(BaseLoginPhoneActivity.getPhoneNumberKey(),
            mBindingView.phoneNumberInput.getPhoneNumber()));
  }

  @Override
  protected void initViews() {
    super.initViews();
    mBindingView.navigationBar.setRightText(getString(R.string.login_register));
    DebugHelper debugHelper = new DebugHelper(this);
    String loginHint = debugHelper.getEnvDescription();
    // The environment description from DebugHelper replaces the hint text only when it is
    // non-empty; the click listener is bound either way.
    if (!TextUtils.isEmpty(loginHint)) {
      mBindingView.hintText.setText(loginHint);
    }
    debugHelper.bindClickListener(mBindingView.hintText);
    setAgreed(false);
    setupInputStyles();
    // The global login view is shown only for the "palfih-global" flavor and hidden for every
    // other flavor.
    if (TextUtils.equals(BaseApp.getInstance().getFlavor(), "palfih-global")) {
      mBindingView.globalLoginView.setVisibility(View.VISIBLE);
    } else {
      mBindingView.globalLoginView.setVisibility(View.GONE);
    }
    setupChangeLoginModeText(mBindingView.changeLoginModeText);
  }

  /**
   * Sets the password hint and style, and gives both inputs the same text and hint colors.
   */
  private void setupInputStyles() {
    mBindingView.passwordInput.setHint(getString(R.string.login_password_empty));
    mBindingView.passwordInput.setupStyle();

    mBindingView.passwordInput
        .setInputColors(ResourcesUtils.getColor(this, R.color.login_text_primary),
            ResourcesUtils.getColor(this, R.color.login_text_hint));
    mBindingView.phoneNumberInput.setInputColors(ResourcesUtils.getColor(this, R.color.login_text_primary),
            ResourcesUtils.getColor(this, R.color.login_text_hint));
  }
}
