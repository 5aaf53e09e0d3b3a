/*
 * Tests for the junior profile-editing screens, each opened by its route or by an explicit intent
 * while a TestBackend records requests. Edit screens show the current value from their extras,
 * take new text, and on the submit or save click send a request whose body carries the new value.
 * Jobs.settle runs before each request check. Some tests first set fields on the current account
 * so the screen has something to show. A refused save is checked to leave the screen open and show
 * a toast.
 */
package com.obvalia.junior.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.junior.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part L, junior settings: the profile edit screens, each opened by its route, saving to the backend. */
@RunWith(RobolectricTestRunner.class)
public class JuniorSettingsJobsTest {

    /**
     * Puts the current value under "keyName", which the name screens are expected to show
     * prefilled in their input field.
     */
    private static Bundle name(String value) {
        Bundle extras = new Bundle();
        extras.putString("keyName", value);
        return extras;
    }

    @Test
    public void nickNameScreenShowsTheOldNameAndSavesTheNewOne() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = Jobs.openRoute("/junior_setting/nick/name", name("Tom"));
            EditText field = screen.findViewById(R.id.et_content);
            assertEquals("Tom", field.getText().toString());
            // The old text is replaced before submitting, so the request body must carry "Jerry",
            // not "Tom".
            field.setText("Jerry");
            screen.findViewById(R.id.btn_submit).performClick();
            Jobs.settle();
            // Checks both the path and that the body contains the new name.
            assertTrue(backend.received("/base/account/name/set", "Jerry"));
        }
    }

    @Test
    public void englishNameScreenSavesTheNewName() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = Jobs.openRoute("/junior_setting/english/name", name("Ann"));
            ((EditText) screen.findViewById(R.id.et_content)).setText("Anna");
            screen.findViewById(R.id.btn_submit).performClick();
            Jobs.settle();
            // The English-name screen saves to enname/set, a different path from the nickname's
            // name/set.
            assertTrue(backend.received("/base/account/enname/set", "Anna"));
        }
    }

    @Test
    public void signScreenSavesTheIntroduction() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = Jobs.openRoute("/junior_setting/text/intro", new Bundle());
            ((EditText) screen.findViewById(R.id.et_sign)).setText("I like maths");
            screen.findViewById(R.id.btn_save).performClick();
            Jobs.settle();
            assertTrue(backend.received("/base/account/sign/set", "I like maths"));
        }
    }

    @Test
    public void passwordScreenAsksForASecurityCode() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = Jobs.openRoute("/junior_setting/password", new Bundle());
            screen.findViewById(R.id.btn_get_verify_code).performClick();
            Jobs.settle();
            // The code request is sent when the button is clicked, so the settle before this check
            // is needed for it to reach the backend.
            assertTrue(backend.received("/base/account/auth/vcode/get"));
        }
    }

    @Test
    public void checkPhoneScreenNamesTheBoundPhoneAndSendsItACode() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            AccountHelper.INSTANCE.getAccount();
            // The phone stored on the current account here is what the check-phone tip must show
            // in full.
            AccountImpl.getCurrentAccount().setPhone("13800001111");
            Activity screen = Jobs.openRoute("/junior_setting/phonenumber/vcode", new Bundle());
            assertTrue(((TextView) screen.findViewById(R.id.tv_phone_tip)).getText().toString().contains("13800001111"));
            screen.findViewById(R.id.btn_get_verify_code).performClick();
            Jobs.settle();
            assertTrue(backend.received("/base/account/auth/vcode/get"));
        }
    }

    @Test
    public void phoneNumberScreenOpensWithItsDescription() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = Jobs.openRoute("/junior_setting/phonenumber", new Bundle());
            TextView desc = screen.findViewById(R.id.tv_desc);
            assertTrue(desc.getText().length() > 0);
        }
    }

    @Test
    public void recordingScreenWithoutABriefShowsTheRecordingTip() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = Jobs.openRoute("/junior_setting/audio/record", new Bundle());
            // Opened with an empty Bundle, so no brief is supplied and the tip text is expected
            // instead.
            assertTrue(((TextView) screen.findViewById(R.id.tv_tip)).getText().toString().contains("30"));
        }
    }
    @Test
    public void accountInfoScreenShowsTheIntroductionAndSavesTheGender() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            AccountHelper.INSTANCE.getAccount();
            AccountImpl.getCurrentAccount().updateMemberInfo(new JSONObject("{\"member_info\":{\"name\":\"Ann\",\"sign\":\"I like maths\"}}"));
            Activity screen = Jobs.openRoute("/junior_setting/junior/account/info", new Bundle());
            assertEquals("I like maths", ((TextView) screen.findViewById(R.id.tv_intro)).getText().toString());
            screen.findViewById(R.id.gender_female).performClick();
            Jobs.settle();
            // A tap on the female option is expected to send a gender request whose body contains
            // "2".
            assertTrue(backend.received("/base/account/gender/set", "2"));
        }
    }

    @Test
    public void accountInfoFragmentRouteShowsTheIntroduction() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            AccountHelper.INSTANCE.getAccount();
            AccountImpl.getCurrentAccount().updateMemberInfo(new JSONObject("{\"member_info\":{\"sign\":\"Hello\"}}"));
            Fragment page = Jobs.showRoute("/junior_setting/junior/account/info/fragment", new Bundle());
            // The fragment shown by route must already have a view, so its intro field can be read
            // at once.
            assertEquals("Hello", ((TextView) page.getView().findViewById(R.id.tv_intro)).getText().toString());
        }
    }

    @Test
    public void newPhoneCodeScreenMasksTheNumberItSentTo() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // For phone 13812345678 the description must show "138****5678": the first three and
            // last four digits are kept and the middle four become asterisks.
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), JuniorModifyPhoneInputVCodeActivity.class)
                    .putExtra("code", "86").putExtra("phone", "13812345678").putExtra("password", "pw");
            Activity screen = Jobs.open(intent);
            assertTrue(((TextView) screen.findViewById(R.id.tv_phone_desc)).getText().toString().contains("138****5678"));
        }
    }

    @Test
    public void refusedNickNameKeepsTheScreenOpenWithTheServersMessage() throws Exception {
        // The canned reply has ret false and a message, so the save counts as refused.
        try (TestBackend backend = new TestBackend().answer("/base/account/name/set",
                "{\"ret\":false,\"code\":-1,\"msg\":\"name taken\"}")) {
            Activity screen = Jobs.openRoute("/junior_setting/nick/name", name("Tom"));
            ((EditText) screen.findViewById(R.id.et_content)).setText("Jerry");
            screen.findViewById(R.id.btn_submit).performClick();
            Jobs.settle();
            assertFalse(screen.isFinishing());
            // At least one toast must have been shown, and the screen must stay open so the user
            // can try another name.
            assertTrue(ShadowToast.shownToastCount() > 0);
        }
    }
}
