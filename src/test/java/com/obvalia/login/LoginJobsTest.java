/*
 * Robolectric tests for the login screens, each run against a TestBackend. Each test opens a
 * screen directly by class through open, fills its views by id, clicks the submit view and settles
 * jobs. It then checks either what the backend received, meaning the path and sometimes a typed
 * value, or the state of the shared account. The phone screens have their privacy box ticked
 * before the click, and firstEditText finds the text field inside compound input views. The
 * account tests call AccountHelper.INSTANCE.getAccount before reading
 * AccountImpl.getCurrentAccount.
 */
package com.obvalia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.login.activity.LoginEmailPasswordActivtiy;
import com.obvalia.login.activity.LoginEmailVerifyCodeActivtiy;
import com.obvalia.login.activity.LoginPhonePasswordActivity;
import com.obvalia.login.activity.LoginPhoneVerifyCodeActivity;
import com.obvalia.login.activity.LoginRegisterActivity;
import com.obvalia.login.activity.branch.PhoneLoginInputVerifyCodeActivity;
import com.obvalia.login.view.InputPasswordView;
import com.obvalia.login.view.InputPhoneNumberView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part N, login: phone and password, phone and code; the account is signed in as the server answers. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Builds an explicit intent for the screen class from the application context and opens it
     * with Jobs.open, so no route lookup is involved.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return Jobs.open(new Intent(ApplicationProvider.getApplicationContext(), screen));
    }

    /**
     * Enters an 11-digit phone number and the given password and ticks the privacy box, leaving
     * the click to the caller. invalidPhoneNumberSendsNoLogin repeats these steps by hand with a
     * short number.
     */
    private static Activity phonePasswordScreen(String password) {
        Activity screen = open(LoginPhonePasswordActivity.class);
        ((InputPhoneNumberView) screen.findViewById(R.id.phone_number_input)).setPhoneNumber("13800001111");
        ((InputPasswordView) screen.findViewById(R.id.password_input)).setPassword(password);
        ((CheckBox) screen.findViewById(R.id.login_privacy_check)).setChecked(true);
        return screen;
    }

    @Test
    public void phonePasswordLoginSignsTheAnsweredUserIn() throws Exception {
        // The answer carries mid, token and member_info at the top level, and the test expects
        // member 1001 named Ann on the account.
        try (TestBackend backend = new TestBackend().answer("/base/account/login",
                "{\"ret\":true,\"mid\":1001,\"token\":\"tk1\",\"member_info\":{\"name\":\"Ann\"}}")) {
            AccountHelper.INSTANCE.getAccount();
            Activity screen = phonePasswordScreen("secret1");
            screen.findViewById(R.id.b).performClick();
            Jobs.settle();
            AccountImpl account = AccountImpl.getCurrentAccount();
            assertEquals(1001L, account.getUserId());
            assertEquals("Ann", account.getName());
            assertTrue(account.isLogin());
        }
    }

    @Test
    public void refusedPasswordLeavesTheUserSignedOut() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/base/account/login",
                "{\"ret\":false,\"code\":-1,\"msg\":\"wrong password\"}")) {
            AccountHelper.INSTANCE.getAccount();
            // Signs out first so a login left from earlier cannot make isLogin true on its own.
            // The request must still be sent, and the account must stay signed out after the
            // refusal.
            AccountImpl.getCurrentAccount().updateLoginState(true, 0L, null, null);
            Activity screen = phonePasswordScreen("nope");
            screen.findViewById(R.id.b).performClick();
            Jobs.settle();
            assertTrue(backend.received("/base/account/login"));
            assertFalse(AccountImpl.getCurrentAccount().isLogin());
        }
    }

    @Test
    public void invalidPhoneNumberSendsNoLogin() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // A two-digit number with everything else valid: the screen is expected to stop before
            // any login request is sent.
            Activity screen = open(LoginPhonePasswordActivity.class);
            ((InputPhoneNumberView) screen.findViewById(R.id.phone_number_input)).setPhoneNumber("12");
            ((InputPasswordView) screen.findViewById(R.id.password_input)).setPassword("secret1");
            ((CheckBox) screen.findViewById(R.id.login_privacy_check)).setChecked(true);
            screen.findViewById(R.id.b).performClick();
            Jobs.settle();
            assertFalse(backend.received("/base/account/login"));
        }
    }

    @Test
    public void phoneCodeLoginSendsTheCodeWithThePhone() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = open(LoginPhoneVerifyCodeActivity.class);
            ((InputPhoneNumberView) screen.findViewById(R.id.phone_number_input)).setPhoneNumber("13800001111");
            ((CheckBox) screen.findViewById(R.id.login_privacy_check)).setChecked(true);
            // The code view is a compound view, so the first EditText inside it is found and typed
            // into.
            EditText code = firstEditText(screen.findViewById(R.id.v_verify_code));
            code.setText("1234");
            screen.findViewById(R.id.btn_login).performClick();
            Jobs.settle();
            // Passes only if received is true for the code login path together with the typed code
            // 1234.
            assertTrue(backend.received("/base/account/vcode/login", "1234"));
        }
    }

    @Test
    public void emailPasswordLoginSendsTheEmailAndSignsIn() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/base/account/email/login",
                "{\"ret\":true,\"mid\":2002,\"token\":\"tk2\"}")) {
            AccountHelper.INSTANCE.getAccount();
            Activity screen = open(LoginEmailPasswordActivtiy.class);
            // input_email is searched for its EditText in the same way as the code view.
            firstEditText(screen.findViewById(R.id.input_email)).setText("ann@example.com");
            ((InputPasswordView) screen.findViewById(R.id.password_input)).setPassword("secret1");
            screen.findViewById(R.id.btn_login).performClick();
            Jobs.settle();
            assertTrue(backend.received("/base/account/email/login", "ann@example.com"));
        }
    }

    @Test
    public void emailCodeScreenSendsACodeToTheEmail() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = open(LoginEmailVerifyCodeActivtiy.class);
            firstEditText(screen.findViewById(R.id.input_email)).setText("ann@example.com");
            // Clicking resend is expected to request a code for the typed address. No privacy box
            // is ticked on this screen.
            screen.findViewById(R.id.tv_resend).performClick();
            Jobs.settle();
            assertTrue(backend.received("/baseapi/base/account/email/vcode/get", "ann@example.com"));
        }
    }

    @Test
    public void registerAsksForACodeAndOpensTheCodeScreen() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = open(LoginRegisterActivity.class);
            ((InputPhoneNumberView) screen.findViewById(R.id.phone_number_input)).setPhoneNumber("13800001111");
            ((CheckBox) screen.findViewById(R.id.login_privacy_check)).setChecked(true);
            // After asking for a code, the screen is expected to start the code input screen and
            // pass the typed number as the phone extra.
            screen.findViewById(R.id.e).performClick();
            Jobs.settle();
            Intent next = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
            assertEquals(PhoneLoginInputVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("13800001111", next.getStringExtra("phone"));
        }
    }

    @Test
    public void codeScreenChecksTheTypedCode() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // Opened with phone and code extras already set. The test checks only that the typed
            // 1234 reached the check endpoint.
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PhoneLoginInputVerifyCodeActivity.class)
                    .putExtra("phone", "13800001111").putExtra("code", "86");
            Activity screen = Jobs.open(intent);
            ((EditText) screen.findViewById(R.id.j)).setText("1234");
            screen.findViewById(R.id.e).performClick();
            Jobs.settle();
            assertTrue(backend.received("/account/vcode/login/regist/check", "1234"));
        }
    }

    /**
     * Depth-first search: returns the view itself if it is an EditText, otherwise the first
     * EditText among its children in order, searching each child fully before the next. It returns
     * null when there is none, and a caller's setText would then throw.
     */
    private static EditText firstEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
