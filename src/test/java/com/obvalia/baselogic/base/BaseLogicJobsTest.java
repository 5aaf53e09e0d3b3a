/*
 * Tests of app-wide behaviour set up at start and around base screens, each one independent. They
 * cover push auto-start following the background and foreground callbacks, a dispatched push
 * becoming one notification whose tap opens the main screen with the payload's route, and the
 * privacy-consent flag kept in shared preferences. They also cover the week-start calculation and
 * the drag helper still letting a slightly moving tap count as a click. State is set through
 * SPUtil and shared singletons, and Jobs.settle runs pending work before each check that depends
 * on a callback.
 */
package com.obvalia.baselogic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.utils.PrivacyHelper;
import com.obvalia.baselogic.utils.TimeUtils;
import com.obvalia.main.ui.SinologyMainActivity;
import com.obvalia.talk.baseui.utils.ViewMoveUtil;
import com.obvalia.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import cn.weldalor.push.client.PushManager;
import cn.weldalor.push.distribute.PushMessageHandler;
import testsupport.Jobs;

/** Part C: what BaseApp sets up at the start, and the HomeListener receiver every base screen registers. */
@RunWith(RobolectricTestRunner.class)
public class BaseLogicJobsTest {

    @Test
    public void baseScreenStopsPushAutoStartInBackgroundAndResumesIt() {
        // Value 1 marks consent as stored, as privacyConsentIsNeededUntilItIsStored shows, so the
        // launcher screen is expected to open and stay open.
        SPUtil.putInt("junior_code_privacy_policy", 1, true);
        Application app = ApplicationProvider.getApplicationContext();
        // Opens whatever activity the package's launch intent names, the same screen a user starts
        // from the launcher.
        Activity screen = Jobs.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertFalse(screen.isFinishing());

        // The background callback comes first, so the later foreground check proves auto-start is
        // turned back on and not merely left on.
        BaseApp.getInstance().onBackground();
        Jobs.settle();
        assertFalse(PushManager.INSTANCE.isAutoStart());

        BaseApp.getInstance().onForeground();
        Jobs.settle();
        assertTrue(PushManager.INSTANCE.isAutoStart());
    }

    @Test
    public void tappedPushOpensTheMainScreenWithItsRoute() {
        Application app = ApplicationProvider.getApplicationContext();
        PushMessageHandler.setNotifyEnabled(true);
        // The mid field is the current account's user id, and the route in the payload is what the
        // tap intent must carry back as its "route" extra.
        PushMessageHandler.dispatchMessage(app,
                "{\"mid\":" + AccountImpl.getCurrentAccount().getUserId() + ",\"type\":1,\"data\":{},\"route\":\"/junior_appointment/list/junior\",\"aps\":{\"alert\":\"Your lesson starts soon\"}}",
                42L);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, so one dispatch must not post duplicates.
        assertEquals(1, shown.size());
        // contentIntent is a PendingIntent, and the shadow exposes the Intent it wraps, which is
        // what a tap would start.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SinologyMainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("/junior_appointment/list/junior", tap.getStringExtra("route"));
    }

    @Test
    public void privacyConsentIsNeededUntilItIsStored() {
        // Stored value 0 still needs consent and value 1 does not, so only the stored 1 clears the
        // requirement.
        SPUtil.putInt("junior_code_privacy_policy", 0, true);
        assertTrue(PrivacyHelper.needsPrivacyConsent());
        SPUtil.putInt("junior_code_privacy_policy", 1, true);
        assertFalse(PrivacyHelper.needsPrivacyConsent());
    }

    @Test
    public void aWeeklySundayStartsOnTheComingSunday() {
        Calendar sunday = Calendar.getInstance();
        // A do-while advances at least one day, so today never counts. On a Wednesday it adds four
        // days, and on a Sunday it adds seven and lands on next Sunday.
        do {
            sunday.add(Calendar.DATE, 1);
        } while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Only the yyyy-MM-dd parts are compared, so the time of day inside the returned millis
        // does not matter.
        assertEquals(day.format(sunday.getTime()), day.format(TimeUtils.getWeekStartMillis(0, 0)));
    }

    @Test
    public void aTapWithASmallWiggleOnTheDraggableFeedbackIconStillClicks() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View icon = new View(host);
        host.setContentView(icon, new FrameLayout.LayoutParams(100, 100));
        // The helper is attached before the click listener, and the listener must still fire
        // through the helper's touch handling.
        new ViewMoveUtil.Builder(icon).setMarginDirection("RightBottom").attach();
        // A one-element array lets the lambda increment a count the test can read afterwards.
        int[] clicks = {0};
        icon.setOnClickListener(v -> clicks[0]++);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // x drifts from 50 to 57, a total of 7 pixels, while y stays at 50. The whole gesture must
        // still count as a single click, not a drag.
        float[] xs = {50f, 54f, 56f, 57f, 57f};
        for (int i = 0; i < actions.length; i++) {
            // Each event uses down time 0, event time 0 and meta state 0, and is dispatched
            // straight to the icon in order from DOWN through UP.
            icon.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, actions[i], xs[i], 50f, 0));
        }
        assertEquals(1, clicks[0]);
    }
}
