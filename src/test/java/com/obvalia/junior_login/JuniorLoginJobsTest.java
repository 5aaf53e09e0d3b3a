/*
 * Two Robolectric tests open the phone and pad junior login entry routes with empty extras while a
 * TestBackend is active. Each collects every text under the window's decor view through Jobs.texts
 * and requires the code login screen's label among them.
 */
package com.obvalia.junior_login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part N, junior login (Compose): the phone and pad entries open on the phone-code login screen. */
@RunWith(RobolectricTestRunner.class)
public class JuniorLoginJobsTest {

    @Test
    public void phoneEntryOpensOnTheCodeLoginScreen() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = Jobs.openRoute("/login/junior/enter", new Bundle());
            // contains needs one collected text to equal the label exactly; a longer text that
            // only includes it does not match.
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("手机验证码登录"));
        }
    }

    @Test
    public void padEntryOpensOnTheCodeLoginScreen() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = Jobs.openRoute("/login/junior/enter/pad", new Bundle());
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("手机验证码登录"));
        }
    }
}
