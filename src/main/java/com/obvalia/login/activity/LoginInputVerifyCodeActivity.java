/*
 * Runs the screen where a user types a texted verification code, sometimes with a picture code, to
 * log in, register or reset a password. launch packs the phone number and picture-code state into
 * intent extras, initData reads them back, and onCreate then either starts the 60-second resend
 * countdown or waits for the picture code. Clicks go to LoginViewModel, and its three result
 * streams come back through observers set in initObserver. A good check either opens the
 * set-password route or registers with the number; login success saves the account, closes other
 * screens and opens the main route. A weakly held Handler ticks the countdown.
 */
package com.obvalia.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.AccountImpl;
import com.obvalia.account.UserRegisterFields;
import com.obvalia.account.entity.KVerifyCodeType;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.baselogic.base.BaseAppHelper;
import com.obvalia.baselogic.constants.BaseEventType;
import com.obvalia.baselogic.utils.manage.PadManager;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.login.R;
import com.obvalia.login.activity.branch.PadLoginInputVerifyCodeActivity;
import com.obvalia.login.activity.branch.PhoneLoginInputVerifyCodeActivity;
import com.obvalia.login.model.CheckVerifyCodeTaskResult;
import com.obvalia.login.model.GetVerifyCodeTaskResult;
import com.obvalia.login.model.LoginRegisterTaskResult;
import com.obvalia.login.model.VerifyCodeOptions;
import com.obvalia.baselogic.utils.AccountSavingUtil;
import com.obvalia.login.viewmodel.LoginViewModel;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.utils.SPUtil;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.Event;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class LoginInputVerifyCodeActivity extends RendaVelBaseActivity implements View.OnClickListener, TextWatcher {
    private AccountSavingUtil accountSaving;
    private EditText verifyCodeInput;
    private LinearLayout pictureCodeLayout;
    private TextView getCodeButton;
    private EditText pictureCodeInput;
    private ImageView pictureCodeImage;
    private TextView phoneTipView;
    private Button confirmButton;
    /**
     * Time in milliseconds when the countdown was last started; updateCountdown measures the
     * remaining seconds from it.
     */
    private long sendTime;
    private String phone;
    private String countryCode;
    private MyHandler handler;
    private View verifyCodeLine;
    private View pictureCodeLine;
    /**
     * When true, the picture-code row is shown and both sending and confirming need it filled; the
     * intent and get-code results can set it, and only the intent can clear it.
     */
    private boolean needPictureCode;
    /**
     * Id of the picture code now on screen; it is sent with each code request and compared with
     * the id in later results to decide whether to reload the image.
     */
    private long pictureCodeId;
    private String pictureCodeUrl;
    /**
     * True after a get-code or image tap and false after confirm; it picks which toast a
     * picture-code-required result shows.
     */
    private boolean pictureCodeRequested = false;

    private LoginViewModel loginViewModel;

    private void initObserver() {
        // Every request made through loginViewModel reports back only through these three
        // observers, so they must be attached before any click can fire.
        loginViewModel.getCheckVerifyCodeResult().observe(this, this::onCheckVerifyCodeResult);
        loginViewModel.getLoginRegisterResult().observe(this, this::onLoginResult);
        loginViewModel.getVerifyCodeResult().observe(this, this::onGetVerifyCodeResult);
    }

    private void onCheckVerifyCodeResult(CheckVerifyCodeTaskResult result) {
        if(result.getRes()) {
            String type = KVerifyCodeType.kResetPassword.toString();
            // The check result's ext map carries the purpose of the code under "vtype"; only the
            // reset-password purpose goes to the set-password screen, and any other value, or
            // none, registers.
            if (type != null && type.equals(result.getExt().get("vtype"))) {
                String routerPath = "/login/setpasswd";
                if (PadManager.Companion.getInstance().isPadModeEnabled()) {
                    // Pad mode uses its own route for the same set-password step.
                    routerPath = "/padlogin/login/setpasswd";
                }
                ARouter.getInstance().build(routerPath)
                        .withString("keyVeritifyCode", result.getVerifyCode())
                        .withString("keyPhone", phone)
                        .withString("countryCode", countryCode).navigation(this);
            } else {
                // The progress HUD stays up until onLoginResult dismisses it.
                XCProgressHUD.show(this);
                AndroidPlatformUtil.hideSoftInput(this);
                UserRegisterFields fields = new UserRegisterFields();
                fields.phone = phone;
                fields.countryCode = countryCode;
                fields.verifyCode = result.getVerifyCode();
                // Registering through this path sends an empty password and nickname with zero
                // gender and age, so only the phone, country code and checked code identify the
                // user.
                fields.password = "";
                fields.nickname = "";
                fields.gender = 0;
                fields.age = 0;
                loginViewModel.register(fields);

                UMAnalyticsHelper.onEvent(this, "Regist_Page", "验证码登录成功");
            }
        } else {
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.login_verify_code_error);
            } else {
                RendavelToastUtils.INSTANCE.showShortToast(result.getErrorMessage());
            }

            UMAnalyticsHelper.onEvent(this, "Regist_Page", "验证码错误");
        }
    }

    private void onLoginResult(LoginRegisterTaskResult result) {
        XCProgressHUD.dismiss(this);
        if(result.getRes()) {
            if (result.getAutoPassword()) {
                // Stores a flag when the result's getAutoPassword() is true.
                SPUtil.putBoolean("auto_password", true);
            }

            // Saves the account before the other screens are told to close and the main route
            // opens.
            saveAccount();
            EventBus.getDefault().post(new Event(BaseEventType.DESTROY_ALL_ACTIVITIES));
            ARouter.getInstance().build(BaseAppHelper.INSTANCE.getMainRoute()).navigation();
            if (!PadManager.Companion.getInstance().isPadModeEnabled()) {
                // This extra success event is posted only outside pad mode.
                EventBus.getDefault().post(new Event(BaseEventType.NORMAL_JUNIOR_LOGIN_SUCCESS));
            }
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(result.getErrorMessage());
        }
    }

    private void onGetVerifyCodeResult(GetVerifyCodeTaskResult result) {
        XCProgressHUD.dismiss(this);
        if (result.getRes()) {
            // 发现需要图形验证码
            if(!needPictureCode && result.getNeedPictureCode() || result.getNeedPictureCode() && needPictureCode && result.getPictureCodeId() != pictureCodeId){
                needPictureCode = true;
                pictureCodeId = result.getPictureCodeId();
                pictureCodeUrl = result.getPictureUrl();
                refreshPictureCode();
            }

            // Starts the countdown and shows the masked number only when the result needs no
            // picture code; otherwise no code was sent and the user is asked for the picture code.
            if(!result.getNeedPictureCode()){
                updatePhoneTip(true);
                updateCodeTimer();
            } else  {
                if (pictureCodeRequested) {
                    RendavelToastUtils.INSTANCE.showShortToastRes(R.string.login_input_picture_code_tip);
                } else {
                    RendavelToastUtils.INSTANCE.showShortToastRes(R.string.login_picture_code_needed_tip);
                }
            }
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(result.getErrorMessage());
        }
    }

    /**
     * Highlights the underline of the code field while it has focus and dims it otherwise; the
     * picture-code handler below does the same for its own line.
     */
    private void onVerifyCodeFocusChanged(View v, boolean b) {
        if (b) {
            verifyCodeLine.setBackgroundColor(ResourcesUtils.getColor(this, R.color.login_text_primary));
        } else {
            verifyCodeLine.setBackgroundColor(ResourcesUtils.getColor(this, R.color.login_text_hint));
        }
    }

    private void onPictureCodeFocusChanged(View v, boolean b) {
        if (b) {
            pictureCodeLine.setBackgroundColor(ResourcesUtils.getColor(this, R.color.login_text_primary));
        } else {
            pictureCodeLine.setBackgroundColor(ResourcesUtils.getColor(this, R.color.login_text_hint));
        }
    }

    /**
     * The extra keys here must match those read in initData; note the country code travels under
     * "code".
     */
    public static void launch(Activity activity, VerifyCodeOptions options) {
        Intent intent;
        if (PadManager.Companion.getInstance().isPadModeEnabled()) {
            // The pad or phone subclass is chosen at launch, so both share this class's logic and
            // differ only in what their own code adds.
            intent = new Intent(activity, PadLoginInputVerifyCodeActivity.class);
        } else {
            intent = new Intent(activity, PhoneLoginInputVerifyCodeActivity.class);
        }
        intent.putExtra("phone", options.getPhone());
        intent.putExtra("code", options.getCountryCode());
        intent.putExtra("need_picture_code", options.needPictureCode());
        intent.putExtra("picture_code_id", options.getPictureCodeId());
        intent.putExtra("picture_code_url", options.getPictureCodeUrl());
        activity.startActivity(intent);
    }

    private void saveAccount() {
        // Takes the password from the account that AccountImpl reports as current at the moment
        // this runs.
        accountSaving.saveAccount(countryCode, phone, AccountImpl.getCurrentAccount().getPassword());
    }

    private void updatePhoneTip(boolean isPhone) {
        // Passing false, or having no phone, clears the tip instead of showing it.
        if(TextUtils.isEmpty(phone) || !isPhone){
            phoneTipView.setText("");
            return;
        }

        // Keeps the first three and last four digits; for example "12345678901" becomes
        // "123****8901", and that part of the tip string is coloured.
        String subStr = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        String phoneTip = getString(R.string.login_code_sent_tip, subStr);
        phoneTipView.setText(SpanUtils.colorSpan(phoneTip.indexOf(subStr), subStr.length(), phoneTip, ResourcesUtils.getColor(this, R.color.login_text_highlight)));
    }

    private void requestVerifyCode() {
        // The picture-code id and text are sent even when no picture code is needed, so the result
        // decides whether one is required.
        loginViewModel.requestVerifyCode(countryCode, phone, pictureCodeId, pictureCodeInput.getText().toString());
        UMAnalyticsHelper.onEvent(this, "Regist_Page", "获取验证码");
    }

    private void submitVerifyCode() {
        // 1. 先验证图形验证码
        if(needPictureCode && TextUtils.isEmpty(pictureCodeInput.getText())){
            RendavelToastUtils.INSTANCE.showShortToastRes(R.string.login_input_picture_code_tip);
            return;
        }

        // 2. 然后验证验证码
        String verifyCode = verifyCodeInput.getText().toString().trim();
        // Only the trimmed code is checked here; the picture code typed earlier is not sent again
        // with it.
        loginViewModel.checkVerifyCode(countryCode, phone, verifyCode);
    }

    private boolean updateCountdown() {
        // Integer division rounds elapsed time down; 12.3 s after sendTime this gives 60 - 12 =
        // 48, shown as the resend label followed by "(48)".
        long sencends = 60 - (System.currentTimeMillis() - sendTime) / 1000;
        String retry = getString(R.string.login_resend);
        // At zero or below the button becomes clickable again and false is returned, which stops
        // the handler from posting more ticks.
        if (sencends <= 0) {
            getCodeButton.setClickable(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.login_text_primary));
            getCodeButton.setText(retry);
            return false;
        } else {
            getCodeButton.setClickable(false);
            getCodeButton.setTextColor(getResources().getColor(R.color.login_text_hint));
            getCodeButton.setText(new StringBuilder(retry)
                    .append("(").append(sencends).append(")").toString());
            return true;
        }
    }

    private void refreshPictureCode(){
        // The picture-code input is cleared on every refresh, so an old answer is never sent with
        // a new image.
        pictureCodeInput.setText("");
        if(needPictureCode){
            //show 图形验证码输入框 显示验证码图片
            pictureCodeLayout.setVisibility(View.VISIBLE);
            ImageLoaderImpl.getInstance().displayImage(pictureCodeUrl, pictureCodeImage);
        } else {
            //hide 图形验证码输入框 不显示验证码图片
            pictureCodeLayout.setVisibility(View.GONE);
            // Loading an empty address into the image view replaces any earlier picture-code
            // image.
            ImageLoaderImpl.getInstance().displayImage("", pictureCodeImage);
        }
    }

    @Override
    protected boolean needLogin() {
        // Returns false so the base class can show this screen before any account is logged in.
        return false;
    }

    @Override
    protected void getViews() {
        // Each view is found by its id here; onClick compares the clicked view's id against these
        // same ids.
        phoneTipView = findViewById(R.id.R);
        verifyCodeInput = findViewById(R.id.j);
        getCodeButton = findViewById(R.id.O);
        verifyCodeLine = findViewById(R.id.o0);

        pictureCodeLayout = findViewById(R.id.C);
        pictureCodeInput = findViewById(R.id.i);
        pictureCodeImage = findViewById(R.id.t);
        pictureCodeLine = findViewById(R.id.m0);

        confirmButton = findViewById(R.id.e);
    }

    @Override
    protected boolean initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        countryCode = intent.getStringExtra("code");
        needPictureCode = intent.getBooleanExtra("need_picture_code", false);
        // An id of 0 is used when the extra is absent.
        pictureCodeId = intent.getLongExtra("picture_code_id", 0);
        pictureCodeUrl = intent.getStringExtra("picture_code_url");
        handler = new MyHandler(this);

        accountSaving = AccountSavingUtil.getInstance();

        // The view model is built and observed here, before initViews and the listeners use it.
        loginViewModel = RendaVelViewModel.Companion.create(getApplication(), this, LoginViewModel.class, this);
        initObserver();
        return true;
    }

    @Override
    protected void initViews() {
        // Codes longer than four characters cannot be typed; afterTextChanged logs an event when
        // this length is reached.
        verifyCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        refreshPictureCode();
        // The masked number is shown only when no picture code is pending, as the code has been
        // sent only then.
        updatePhoneTip(!needPictureCode);
    }

    @Override
    protected void registerListeners() {
        confirmButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        pictureCodeImage.setOnClickListener(this);
        verifyCodeInput.setOnFocusChangeListener((v, hasFocus) -> onVerifyCodeFocusChanged(v, hasFocus));
        pictureCodeInput.setOnFocusChangeListener((v, hasFocus) -> onPictureCodeFocusChanged(v, hasFocus));
        pictureCodeInput.addTextChangedListener(this);
        verifyCodeInput.addTextChangedListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_activity_input_verify_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lines below need needPictureCode, getCodeButton and handler to be set by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        if (needPictureCode) {
            // With a picture code pending nothing has been sent yet, so the button offers to get a
            // code and the countdown does not start.
            getCodeButton.setText(R.string.login_get_code);
        } else {
            updateCodeTimer();
        }
    }

    protected void updateCodeTimer() {
        // A message with a zero delay still runs only after this call returns, so it sees the
        // sendTime set on the next line.
        handler.sendEmptyMessageDelayed(28, 0);
        sendTime = System.currentTimeMillis();
        updateCountdown();
    }

    @AutoClick
    @Override
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        int i = v.getId();
        if (i == R.id.O) {
            // Tapping get-code with the picture-code field empty only shows a toast and sends
            // nothing.
            if(needPictureCode && TextUtils.isEmpty(pictureCodeInput.getText())){
                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.login_input_picture_code_tip);
                return;
            }

            pictureCodeRequested = true;
            XCProgressHUD.show(this);
            requestVerifyCode();
        } else if (i == R.id.e) {
            pictureCodeRequested = false;
            submitVerifyCode();

            UMAnalyticsHelper.onEvent(this, "click_confirm", "点击「确认」");
        } else if (R.id.t == i ){
            pictureCodeRequested = true;
            pictureCodeId = 0;
            pictureCodeInput.setText("");
            //获取图形验证码
            requestVerifyCode();

            UMAnalyticsHelper.onEvent(this, "click_get_verify_code_second", "点击「获取验证码」");
        }
    }

    static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while delayed ticks are still queued;
         * once it is gone, ticks are dropped and not posted again.
         */
        WeakReference<LoginInputVerifyCodeActivity> activityRef;

        MyHandler(LoginInputVerifyCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginInputVerifyCodeActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 28) {
                    boolean counting = activity.updateCountdown();
                    if (counting) {
                        // Re-posts every 500 ms while counting, so the shown seconds lag the real
                        // count by at most half a second.
                        sendEmptyMessageDelayed(msg.what, 500);
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Confirm is enabled only when a code has been typed and, if a picture code is needed,
        // that field is filled too; both text fields share this watcher.
        confirmButton.setEnabled(!TextUtils.isEmpty(verifyCodeInput.getText()) &&
                    (!needPictureCode || !TextUtils.isEmpty(pictureCodeInput.getText())));

        if (verifyCodeInput.getText().toString().length() == 4) {
            UMAnalyticsHelper.onEvent(this, "input_verify_code_second", "输入验证码");
        }
    }
}
