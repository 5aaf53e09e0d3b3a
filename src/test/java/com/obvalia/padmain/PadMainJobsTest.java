/*
 * Opens pad screens by their routes and checks what they show, using canned TestBackend answers.
 * Before the splash test, 0 is stored under the privacy key, and the test then expects the splash
 * to show a dialog. The "my" page tests settle repeatedly until the achievement count is filled
 * in, then compare it with a successful answer and with a failed one.
 */
package com.obvalia.padmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import com.obvalia.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part A: the pad splash and the pad "my" page. */
@RunWith(RobolectricTestRunner.class)
public class PadMainJobsTest {

    /**
     * requireView() throws if the fragment has no view, so this helper is only called after the
     * fragment has been shown.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void padSplashOpensByItsRouteAndAsksForConsent() {
        // With 0 stored under this key, the test expects the consent dialog to be showing.
        SPUtil.putInt("junior_code_privacy_policy", 0, true);
        Activity splash = Jobs.openRoute("/padmain/junior/splash/pad", new Bundle());
        assertEquals(JuniorSplashPadActivity.class, splash.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void myPageShowsAchievementsAndLevelFromTheBackend() throws Exception {
        try (TestBackend backend = new TestBackend()
                .answer("/kidapi/stu/learnday/learntime/get", "{\"ret\":true,\"ent\":{\"achievementcount\":12}}")
                .answer("/userinfo/level/get/v2", "{\"ret\":true,\"ent\":{\"level\":\"当前等级 L3\"}}")) {
            Fragment my = Jobs.showRoute("/padmain/junior/main/fragment/mycenter", new Bundle());
            // The loop stops as soon as the count has text; the bound of 20 settles keeps a
            // missing answer from hanging the test.
            for (int i = 0; i < 20 && text(my, R.id.tvAchievementCount).isEmpty(); i++) {
                Jobs.settle();
            }
            assertEquals("12", text(my, R.id.tvAchievementCount));
            assertTrue(backend.received("/userinfo/level/get/v2"));
        }
    }

    @Test
    public void myPageShowsNoAchievementsWhenTheRequestFails() throws Exception {
        try (TestBackend backend = new TestBackend()
                .answer("/kidapi/stu/learnday/learntime/get", "{\"ret\":false,\"msg\":\"busy\"}")) {
            Fragment my = Jobs.showRoute("/padmain/junior/main/fragment/mycenter", new Bundle());
            for (int i = 0; i < 20 && text(my, R.id.tvAchievementCount).isEmpty(); i++) {
                Jobs.settle();
            }
            // A "ret":false answer is expected to fill the count with "0" rather than leave it
            // empty.
            assertEquals("0", text(my, R.id.tvAchievementCount));
        }
    }
}
