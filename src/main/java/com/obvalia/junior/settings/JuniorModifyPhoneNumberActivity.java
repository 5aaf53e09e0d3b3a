/*
 * Lets the user bind a phone number when no old number was passed in, or replace the existing one,
 * and then hands off to the code-input screen. initData reads the route extras and picks the bind
 * or change texts, and initPasswordInput shows the password field only when binding. A submit
 * click checks the input and requests a code through the account task, with this activity as
 * listener, when mTicket is empty, or through ModifyViewModel when it is set. Both paths end in
 * onVerifyCodeResult. A successful number that is not registered opens
 * JuniorModifyPhoneInputVCodeActivity with request code 23, and onActivityResult then finishes
 * this screen or restarts at the splash route.
 */
package com.obvalia.junior.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCProgressHUD;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.AccountImpl;
import com.obvalia.account.callback.OnVerifyCodeGetListener;
import com.obvalia.account.entity.KVerifyCodeType;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.base.BaseAppHelper;
import com.obvalia.baselogic.base.UIStyleController;
import com.obvalia.baselogic.constants.BaseEventType;
import com.obvalia.baselogic.utils.CountryUtils;
import com.obvalia.baselogic.utils.manage.PadManager;
import com.obvalia.junior.R;
import com.obvalia.junior.databinding.JuniorSettingsActivityModifyPhoneBinding;
import com.obvalia.talk.baseservice.passwd.ComplexPasswdStrategy;
import com.obvalia.talk.baseservice.passwd.IPasswdStrategy;
import com.obvalia.talk.baseservice.passwd.SimplePasswdStrategy;
import com.obvalia.talk.baseservice.util.PasswordUtil;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.Event;
import com.obvalia.utils.StringUtil;

import de.greenrobot.event.EventBus;

import kotlin.Unit;

/**
 * 修改手机号
 */
@Route(path = "/junior_setting/phonenumber", name = "修改手机号")
public class JuniorModifyPhoneNumberActivity extends BaseBindingActivity<ModifyViewModel, JuniorSettingsActivityModifyPhoneBinding> implements OnVerifyCodeGetListener,
        View.OnClickListener {
    /**
     * Empty or absent puts the screen in bind mode: bind texts, a visible password field, and a
     * password check before a code is requested.
     */
    @Autowired(name = "old_phone_number", desc = "原有手机号，默认为空")
    String mOldPhoneNumber;
    /**
     * Empty selects the account-task request path; when set, it is forwarded to the code-input
     * screen.
     */
    @Autowired(name = "ticket", desc = "校验的ticket，有效期为10分钟")
    String mTicket;
    /**
     * Decides whether a registered number gets a dialog and a skip button, or only a toast.
     */
    @Autowired(name = "reading_login", desc = "是否绘本登录绑定手机号，默认否")
    boolean mIsReadingLogin = false;
    /**
     * Defaults to true and is read only after the code-input screen returns RESULT_OK.
     */
    @Autowired(name = "success_to_main", desc = "绑定手机号成功后是否跳转到主界面")
    boolean mIsSuccessToMain = true;
    protected String titleText;
    protected String descText;
    protected String buttonText;
    protected String phoneHint;
    protected Button submitButton;
    private SDAlertDlg skipDialog;
    //密码校验
    private IPasswdStrategy passwdStrategy;
    /**
     * Request code for the country picker; its result carries the chosen code in the "CountryCode"
     * extra.
     */
    private final int REQUEST_CODE_SELECT_COUNTRY_CODE = 1000;

    /**
     * 获取验证码返回
     */
    private void handleVerifyCodeResult(GetVerifyCodeTaskResult result) {
        // Adapts the view-model result to the same listener method the account-task path calls, so
        // both request paths share one handler.
        onVerifyCodeResult(result.isSuccess(), result.getNeedPictureCode(), result.getPictureCodeId(), result.getPictureCodeUrl(), result.isAlreadyRegistered(), result.getErrorMessage());
    }

    /**
     * alreadyRegistered true means the number is already registered, so the prompt replaces
     * opening the code-input page.
     */
    private Unit onPhoneCheckResult(boolean needCaptcha, long verifyCodeId, String captchaUrl, Boolean alreadyRegistered) {
        // alreadyRegistered is supplied by checkPhoneExists after a successful code request.
        if (alreadyRegistered) {
            showRegisteredPrompt();
        } else {
            // Passes scene "upphone" and request code 23, the code that onActivityResult waits
            // for.
            JuniorModifyPhoneInputVCodeActivity.Companion.start(
                    JuniorModifyPhoneNumberActivity.this,
                    mBindingView.phoneInput.getCountryCode(),
                    mBindingView.phoneInput.getPhoneNumber(),
                    mBindingView.passwordInput.getPassword(),
                    needCaptcha,
                    verifyCodeId,
                    captchaUrl,
                    mTicket,
                    "upphone",
                    23
            );
        }
        // Returns null because the Kotlin callback's Unit return type must still be satisfied from
        // Java.
        return null;
    }

    /**
     * Opens the same screen with the same arguments as onPhoneCheckResult.
     */
    private Unit openInputVCodeActivity(boolean needCaptcha, long verifyCodeId, String captchaUrl, String initialVCode) {
        JuniorModifyPhoneInputVCodeActivity.Companion.start(
                JuniorModifyPhoneNumberActivity.this,
                mBindingView.phoneInput.getCountryCode(),
                mBindingView.phoneInput.getPhoneNumber(),
                mBindingView.passwordInput.getPassword(),
                needCaptcha,
                verifyCodeId,
                captchaUrl,
                mTicket,
                "upphone",
                23
        );
        return null;
    }

    /**
     * Bound to the nav bar's right text in registerListeners; it takes the clicked view so the
     * click can be tracked after navigation.
     */
    @SensorsDataInstrumented
    private static void logoutToHome(View view) {
        // Keeps the current account signed in as a member with its id, password and token. It then
        // closes every activity and opens the splash route.
        AccountImpl.getCurrentAccount().updateLoginState(false, AccountImpl.getCurrentAccount().getUserId(), AccountImpl.getCurrentAccount().getPassword(), AccountImpl.getCurrentAccount().getToken());
        EventBus.getDefault().post(new Event(BaseEventType.DESTROY_ALL_ACTIVITIES));
        ARouter.getInstance()
                .build(BaseAppHelper.INSTANCE.getSplashRoute())
                .navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * False only dismisses the dialog. True closes all activities and opens the login route,
     * filled with the typed phone, the country code and the reading_login flag.
     */
    private void onSkipDialogResult(boolean skipped) {
        if (!skipped) {
            SDAlertDlg.dismiss(this);
        } else {
            EventBus.getDefault().post(new Event(BaseEventType.DESTROY_ALL_ACTIVITIES));
            // The CLEAR_TOP, SINGLE_TOP and NEW_TASK flags reuse a login screen already at the top
            // of the stack instead of adding another.
            ARouter.getInstance().build(BaseAppHelper.INSTANCE.getLoginRoute())
                    .withString("phonenumber", mBindingView.phoneInput.getPhoneNumber())
                    .withString("countrycode", mBindingView.phoneInput.getCountryCode())
                    .withBoolean("reading_login", mIsReadingLogin)
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
        }
    }

    private void showRegisteredPrompt() {
        if (mIsReadingLogin) {
            // Shows the skip text that registerListeners wires to logoutToHome.
            mBindingView.navBar.setRightText("跳过");
            // A new dialog is built only when none exists yet or none is showing, so repeated
            // results do not stack dialogs.
            if (skipDialog == null || !SDAlertDlg.isShowing(this)) {
                String title = getString(R.string.junior_settings_phone_registered_title);
                String content = getString(R.string.junior_settings_phone_registered_message);
                String buttonLeft = getString(R.string.junior_settings_go_login);
                String buttonRight = getString(R.string.junior_settings_cancel);
                skipDialog = SDAlertDlg.showDlg(title, content, this,
                        (skipped) -> onSkipDialogResult(skipped));
                // Hides the keyboard so it does not cover the dialog.
                AndroidPlatformUtil.hideSoftInput(this);
                skipDialog.setConfirmText(buttonLeft);
                skipDialog.setCancelText(buttonRight);
            }
        } else {
            // This literal text is also the one onVerifyCodeResult matches against errorMsg.
            RendavelToastUtils.INSTANCE.showShortToast("该手机号已注册");
        }
    }

    @Override
    public void onVerifyCodeResult(boolean ok, boolean needCaptcha, long verifyCodeId, String captchaUrl, boolean alreadyReg, String errorMsg) {
        XCProgressHUD.dismiss(this);
        // Three outcomes follow. A success on a registered number shows the prompt, a success on a
        // new number runs checkPhoneExists, and a failure shows the prompt or toasts the message.
        if (ok) {
            if (alreadyReg) {
                showRegisteredPrompt();
            } else {
                // The captcha values from the code result are captured in both callbacks so they
                // reach the code-input screen.
                mViewModel.checkPhoneExists(
                        mBindingView.phoneInput.getCountryCode(),
                        mBindingView.phoneInput.getPhoneNumber(),
                        (alreadyRegistered) -> onPhoneCheckResult(needCaptcha, verifyCodeId, captchaUrl, alreadyRegistered),
                        (vCode) -> openInputVCodeActivity(needCaptcha, verifyCodeId, captchaUrl, vCode)
                );
            }
        } else if ("该手机号已注册".equals(errorMsg)) {
            // Matches the message text, not a flag, so the prompt appears only when the text is
            // exactly this.
            showRegisteredPrompt();
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(errorMsg);
        }
        XCProgressHUD.dismiss(this);
    }

    @Override
    protected boolean initData() {
        // Must run first: the @Autowired fields keep their defaults until inject fills them from
        // the route extras.
        ARouter.getInstance().inject(this);
        // Coming from the check screen, old_phone_number holds the current phone, so the change
        // texts apply; with no extra the bind texts apply.
        if (TextUtils.isEmpty(mOldPhoneNumber)) {
            phoneHint = getString(R.string.junior_settings_bind_phone_hint);
            descText = getString(R.string.junior_settings_bind_phone_desc);
            titleText = getString(R.string.junior_settings_bind_phone_title);
        } else {
            phoneHint = getString(R.string.junior_settings_change_phone_hint);
            descText = getString(R.string.junior_settings_change_phone_desc);
            titleText = getString(R.string.junior_settings_change_phone_title);
        }
        buttonText = getString(R.string.get_verify_code);
        return true;
    }

    @Override
    protected void initViews() {
        mBindingView.navBar.setTitle(titleText);
        // submitButton must already be set by getViews before this runs.
        submitButton.setText(buttonText);
        mBindingView.phoneInput.setHint(phoneHint);
        mBindingView.phoneInput.setInputColors(
                ResourcesUtils.getColor(this, R.color.junior_settings_input_text),
                ResourcesUtils.getColor(this, R.color.junior_settings_input_hint)
        );
        mBindingView.passwordInput.setInputColors(
                ResourcesUtils.getColor(this, R.color.junior_settings_input_text),
                ResourcesUtils.getColor(this, R.color.junior_settings_input_hint)
        );
        // The starting country comes from the device locale, with no stored code passed in.
        mBindingView.phoneInput.setCountryCode(CountryUtils.INSTANCE.resolveCountryCode("", getResources().getConfiguration().locale));
        initPasswordInput();
    }

    protected void initPasswordInput() {
        // Style 2 uses the simple password rules and every other style the complex ones;
        // requestVerifyCode checks the password against this strategy.
        if (UIStyleController.INSTANCE.isStyle2()) {
            passwdStrategy = new SimplePasswdStrategy(getString(R.string.simple_password_hint));
        } else {
            passwdStrategy = new ComplexPasswdStrategy(getString(R.string.complex_password_hint));
        }
        // Change mode hides the password field, matching requestVerifyCode, which checks the
        // password only when no old number is set.
        if (!TextUtils.isEmpty(mOldPhoneNumber)) {
            mBindingView.passwordInput.setVisibility(View.GONE);
        } else {
            mBindingView.passwordInput.setVisibility(View.VISIBLE);
            mBindingView.passwordInput.reset();
            mBindingView.passwordInput.setHint(passwdStrategy.getPasswordHint(this));
        }
        mBindingView.tvDesc.setVisibility(View.VISIBLE);
        mBindingView.tvDesc.setText(descText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the code-input screen leaves this screen; any other result keeps it
        // open for another try.
        if (requestCode == 23) {
            if (resultCode == RESULT_OK) {
                if (mIsSuccessToMain) {
                    // The junior app outside pad mode closes every activity and reopens the splash
                    // route; in every other case this screen just finishes.
                    if (BaseApp.isJuniorApp() && !PadManager.Companion.getInstance().isPadModeEnabled()) {
                        EventBus.getDefault().post(new Event(BaseEventType.DESTROY_ALL_ACTIVITIES));
                        ARouter.getInstance()
                                .build(BaseAppHelper.INSTANCE.getSplashRoute())
                                .navigation();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        } else if (REQUEST_CODE_SELECT_COUNTRY_CODE == requestCode) {
            if (RESULT_OK == resultCode) {
                // The returned code goes through resolveCountryCode with the device locale, the
                // same as the starting value.
                mBindingView.phoneInput.setCountryCode(CountryUtils.INSTANCE.resolveCountryCode(
                        data.getStringExtra("CountryCode"),
                        getResources().getConfiguration().locale)
                );
            }
        }
    }

    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        if (v.getId() == R.id.btn_submit) {
            // The phone passed in is used only for the format check; the request reads the number
            // from phoneInput again.
            requestVerifyCode(mBindingView.phoneInput.getPhoneNumber());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void registerListeners() {
        submitButton.setOnClickListener(this);
        mBindingView.navBar.setOnRightTextClick(view -> logoutToHome(view));
    }

    /**
     * 手机号修改的获取验证码步骤，跳过图形验证码
     *
     * @param phone 手机号
     */
    protected void requestVerifyCode(String phone) {
        if (!StringUtil.isPhoneNumber(phone)) {
            RendavelToastUtils.INSTANCE.showShortToast(getString(R.string.junior_settings_phone_invalid));
            return;
        }

        // The password is checked only in bind mode, and a failed check returns before the
        // progress HUD is shown.
        if (TextUtils.isEmpty(mOldPhoneNumber) &&
                !PasswordUtil.INSTANCE.checkPassword(
                        passwdStrategy,
                        mBindingView.passwordInput.getPassword(),
                        false
                )) {
            return;
        }

        XCProgressHUD.show(this);
        // Without mTicket, the account task sends kModifyPhoneNumber and calls onVerifyCodeResult
        // directly. With it, the view model sends scene "upphone" and the result arrives through
        // initObserver. Both send captcha id 0 and empty text.
        if (TextUtils.isEmpty(mTicket)) {
            AccountHelper.INSTANCE.getAccountTask().getVerifyCode(
                    mBindingView.phoneInput.getCountryCode(),
                    mBindingView.phoneInput.getPhoneNumber(),
                    KVerifyCodeType.kModifyPhoneNumber,
                    0,
                    "",
                    this
            );
        } else {
            mViewModel.getVerifyCodeWithSecurity(mBindingView.phoneInput.getCountryCode(),
                    "upphone",
                    mBindingView.phoneInput.getPhoneNumber(),
                    0L,
                    ""
            );
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.junior_settings_activity_modify_phone;
    }

    @Override
    protected void getViews() {
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    public void initObserver() {
        // Only the mTicket request path feeds this observer.
        mViewModel.getVerifyCodeResult().observe(this, (result) -> handleVerifyCodeResult(result));
    }
}
