package com.rendavel.sinology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Jobs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: ApplicationLike is created from the manifest, the launcher activity is opened as a
 * user opens the app, and each screen it leads to is opened in turn; each screen's class and the
 * text it shows are printed. A dialog that a screen shows is printed too, and its agree button
 * tapped, as a user would on a fresh install. README names the command (with the backend
 * stand-in running); without it the requests fail and the screens still open.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void openTheAppAsAUserWould() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        System.out.println("application: " + app.getClass().getName());
        assertTrue("not the manifest's application", app instanceof ApplicationLike);
        // A fresh install: no privacy consent stored yet, nobody signed in.
        com.obvalia.utils.SPUtil.putInt("junior_code_privacy_policy", 0, true);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", intent);
        List<String> shown = new ArrayList<>();
        for (int screen = 0; intent != null && screen < 6; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            System.out.println("screen: " + type.getName() + " shows " + Jobs.texts(activity.getWindow().getDecorView()));
            shown.add(type.getName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View root = dialog.getWindow().getDecorView();
                System.out.println("  dialog shows " + Jobs.texts(root));
                View agree = root.findViewById(app.getResources().getIdentifier("tv_confirm", "id", app.getPackageName()));
                if (agree != null && agree.getVisibility() == View.VISIBLE) {
                    agree.performClick();
                    settle();
                }
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("screens opened: " + shown);
        assertEquals("com.obvalia.main.ui.SinologySplashActivty", shown.get(0));
        assertTrue("the splash led on to no other screen", shown.size() > 1);
    }

    /** Lets the main looper run the answers that come back from the backend and the delayed steps. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
