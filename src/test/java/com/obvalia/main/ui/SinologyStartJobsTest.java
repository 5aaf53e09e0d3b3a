/*
 * Robolectric tests of the launch flow and the main screen. openSplash stores the privacy consent
 * value and then opens the package's launch intent the way the launcher does. pass advances the
 * main looper in 100 ms steps so delayed splash steps run, then settles jobs. The splash tests
 * check the consent dialog, the stored consent after agreeing or declining, and which activity
 * starts next: login for a signed-out user, the main activity for a signed-in one. The main screen
 * test opens the main route while signed in and reads the class names of the fragments attached to
 * it.
 */
package com.obvalia.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.Jobs;

/** Part A: the splash (SplashBaseActivity, SinologySplashActivty) and the main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class SinologyStartJobsTest {

    private static Activity openSplash() {
        return openSplash(0);
    }

    /** Opens the launcher as the user does, with the privacy consent stored or not (0). */
    private static Activity openSplash(int privacyConsent) {
        // A value of 0 stands for no stored consent, and the splash then shows the privacy dialog,
        // as the fresh install test expects.
        SPUtil.putInt("junior_code_privacy_policy", privacyConsent, true);
        Application app = ApplicationProvider.getApplicationContext();
        return Jobs.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Runs the main looper on through the given time, as the splash's delayed steps need. */
    private static void pass(long millis) {
        // Runs whole 100 ms steps, so a value that is not a multiple of 100 is rounded up: 650
        // runs 7 steps, which is 700 ms.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Jobs.settle();
    }

    @Test
    public void freshInstallAsksForPrivacyConsentThenOpensLogin() {
        AccountHelper.INSTANCE.getAccount();
        // Signs out so the splash has to choose the login route.
        AccountImpl.getCurrentAccount().updateLoginState(true, 0L, null, null);
        Activity splash = openSplash();
        assertEquals(SinologySplashActivty.class, splash.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy dialog", dialog);
        assertTrue(dialog.isShowing());
        View agree = dialog.findViewById(com.obvalia.talk.baselogic.R.id.tv_confirm);
        agree.performClick();
        // Runs 600 ms of delayed work after agreeing, 6 steps of 100 ms, before the stored consent
        // and the started intent are read.
        pass(600);

        // Agreeing stores 1, the same value openSplash(1) writes so that the dialog is skipped.
        assertEquals(1, SPUtil.getInt("junior_code_privacy_policy", 0));
        Intent next = Jobs.nextStarted();
        assertNotNull("the splash opened nothing", next);
        // Compared with the class name that Jobs.destination gives for the login route.
        assertEquals(Jobs.destination(AppRoutes.LOGIN), next.getComponent().getClassName());
    }

    @Test
    public void decliningPrivacyClosesTheSplash() {
        Activity splash = openSplash();
        // Declining must finish the splash at once, with no looper time passed, and leave the
        // stored consent at 0.
        ShadowDialog.getLatestDialog().findViewById(com.obvalia.talk.baselogic.R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(0, SPUtil.getInt("junior_code_privacy_policy", 0));
    }

    @Test
    public void splashWithNonJsonDataExtraStillOpensLogin() {
        AccountHelper.INSTANCE.getAccount();
        AccountImpl.getCurrentAccount().updateLoginState(true, 0L, null, null);
        SPUtil.putInt("junior_code_privacy_policy", 1, true);
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A data extra that is plain text rather than JSON; the splash must ignore it and still
        // open login.
        launch.putExtra("data", "hello");
        Jobs.open(launch);
        pass(600);

        Intent next = Jobs.nextStarted();
        assertNotNull("the splash opened nothing", next);
        assertEquals(Jobs.destination(AppRoutes.LOGIN), next.getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesFromSplashToMainScreen() {
        AccountHelper.INSTANCE.getAccount();
        AccountImpl.getCurrentAccount().updateLoginState(false, 1001L, "pw", "token");
        try {
            openSplash(1);
            // Runs 11000 ms, 110 steps and far more than the other splash tests, before the
            // started intent is read.
            pass(11000);

            Intent next = Jobs.nextStarted();
            assertNotNull("the splash opened nothing", next);
            assertEquals(SinologyMainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // The finally block signs out even when an assertion fails, so the signed-in state
            // does not reach later tests.
            AccountImpl.getCurrentAccount().updateLoginState(true, 0L, null, null);
        }
    }

    @Test
    public void mainScreenShowsItsThreeTabs() throws Exception {
        AccountHelper.INSTANCE.getAccount();
        AccountImpl.getCurrentAccount().updateLoginState(false, 1001L, "pw", "token");
        AccountImpl.getCurrentAccount().updateMemberInfo(new JSONObject("{\"member_info\":{\"name\":\"Lily\"}}"));
        try {
            FragmentActivity main = (FragmentActivity) Jobs.openRoute(AppRoutes.MAIN, new Bundle());
            pass(500);
            List<String> shown = new ArrayList<>();
            // Every fragment attached to the activity's manager is listed, so all three tab
            // fragments must be added, not only the selected one.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                shown.add(fragment.getClass().getName());
            }
            assertTrue(shown.toString(), shown.contains(Jobs.destination("/sinology_home/fragment/home")));
            assertTrue(shown.toString(), shown.contains(Jobs.destination("/sinology_course/fragment/course")));
            assertTrue(shown.toString(), shown.contains(Jobs.destination("/sinology_my/fragment/my")));
        } finally {
            AccountImpl.getCurrentAccount().updateLoginState(true, 0L, null, null);
        }
    }

    /** The app's route paths, as ApplicationLike's IBaseRoute names them. */
    private static final class AppRoutes {
        static final String MAIN = "/main/sinology/main";
        static final String LOGIN = "/login/junior/enter";
    }
}
