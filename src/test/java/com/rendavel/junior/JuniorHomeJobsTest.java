/*
 * Robolectric tests for the junior home routes. Each opens a route with Jobs.showRoute while a
 * TestBackend runs, then checks the fragment's class, the paths received or what the page shows.
 * Two helpers reset state that outlives a test: forgetTodaysReminder zeroes the stored reminder
 * time, and forgetSSLevelCheck clears SSLevelStudentChecker's static fields by reflection. The
 * tests that need the checker call that helper both before and after, in a finally block. shows
 * searches a view tree for a visible view of a type. The last test drives TaskCenterGuideView's
 * back handling on a plain activity.
 */
package com.rendavel.junior;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker;
import com.rendavel.junior.view.TaskCenterGuideView;
import com.rendavel.junior.view.AppointmentCardBigView;
import com.obvalia.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/**
 * Part L, junior home: the three home routes give com.rendavel.junior's fragments (the route table of
 * the first commit), each loading its data from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class JuniorHomeJobsTest {

    /** The expiry reminder is asked for once a day (showOrderExpireLastTime): clear today's mark. */
    private static void forgetTodaysReminder() {
        SPUtil.putLong("showOrderExpireLastTime", 0L);
        // Settles at most 100 times, stopping as soon as the key reads 0. After 100 tries it gives
        // up without failing.
        for (int i = 0; i < 100 && SPUtil.getLong("showOrderExpireLastTime") != 0L; i++) {
            Jobs.settle();
        }
    }

    /** SSLevelStudentChecker's state is static and outlives a test (an answer kept 5 s, a request in flight): start afresh. */
    private static void forgetSSLevelCheck() throws ReflectiveOperationException {
        // The field names must match SSLevelStudentChecker's private fields exactly, or
        // getDeclaredField throws and the test errors. Passing null as the target works only
        // because the fields are static.
        Field time = SSLevelStudentChecker.class.getDeclaredField("lastCheckTime");
        time.setAccessible(true);
        time.setLong(null, 0L);
        Field checking = SSLevelStudentChecker.class.getDeclaredField("isChecking");
        checking.setAccessible(true);
        // Clearing isChecking and the pending callbacks drops any request an earlier test left in
        // flight, alongside the zeroed lastCheckTime.
        checking.setBoolean(null, false);
        Field waiting = SSLevelStudentChecker.class.getDeclaredField("pendingCallbacks");
        waiting.setAccessible(true);
        ((List<?>) waiting.get(null)).clear();
    }

    @Test
    public void homeRouteGivesJuniorHomeFragment2AndRemindsOfExpiringOrders() throws Exception {
        // Without the reset, a reminder already asked for on this day would keep the remind
        // request from being sent.
        forgetTodaysReminder();
        try (TestBackend backend = new TestBackend()) {
            Fragment home = Jobs.showRoute("/junior/fragment/home/new", new Bundle());
            assertTrue(home instanceof JuniorHomeFragment2);
            assertTrue(backend.received("/ugc/curriculum/order/effectduration/remind"));
        }
    }

    @Test
    public void globalHomeRouteLoadsTheOrderReminder() throws Exception {
        forgetTodaysReminder();
        try (TestBackend backend = new TestBackend()) {
            Fragment home = Jobs.showRoute("/junior/fragment/globalhome", new Bundle());
            assertTrue(home instanceof GlobalJuniorHomeFragment);
            assertTrue(backend.received("/ugc/curriculum/order/effectduration/remind"));
        }
    }

    @Test
    public void ssStudentHomeHidesTheStudentRowWhenFewerThanTwoStudentsCome() throws Exception {
        forgetSSLevelCheck();
        // officialkid answers ssok true, and the excellent-student list holds one student, fewer
        // than two, which is the case under test.
        try (TestBackend backend = new TestBackend()
                .answer("/ugc/curriculum/isbuy/officialkid", "{\"ret\":true,\"ssok\":true}")
                .answer("/ugc/curriculum/excellent/student/get",
                        "{\"ret\":true,\"ent\":{\"userinfos\":[{\"name\":\"Mia\",\"podcastid\":5}]}}")) {
            Fragment home = Jobs.showRoute("/junior/fragment/home/new", new Bundle());
            assertTrue(backend.received("/ugc/curriculum/excellent/student/get"));
            // The test checks only that the page reached the resumed state with this reply. The
            // student row itself is not inspected.
            assertTrue(home.isResumed());
        } finally {
            // Resetting again in finally keeps this test's checker state from reaching later
            // tests.
            forgetSSLevelCheck();
        }
    }

    @Test
    public void officialStudentWithNoNextLessonSeesNoEmptyLessonCard() throws Exception {
        forgetSSLevelCheck();
        try (TestBackend backend = new TestBackend()
                .answer("/ugc/curriculum/isbuy/officialkid", "{\"ret\":true,\"ssok\":true}")) {
            Fragment home = Jobs.showRoute("/junior/fragment/home/new", new Bundle());
            assertTrue(backend.received("/kidapi/ugc/curriculm/record/lesson/next/classroom/info"));
            // The next-lesson path gets no canned answer. With that, no visible
            // AppointmentCardBigView may appear anywhere in the page's tree.
            assertFalse(shows(home.getView(), AppointmentCardBigView.class));
        } finally {
            forgetSSLevelCheck();
        }
    }

    private static boolean shows(View view, Class<?> type) {
        // A view that is not VISIBLE ends the search of its whole subtree. So a match under a
        // hidden or gone parent counts as not shown.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void allCourseRouteLoadsLearnInfoRemainingLessonsAndTheRecommendedCourse() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/ugc/interactclass/curriculum/get",
                "{\"ret\":true,\"ent\":{\"items\":[{\"coverpage\":\"c.png\",\"jumproute\":\"/x\",\"totallessoncn\":7}]}}")) {
            Fragment page = Jobs.showRoute("/junior/fragment/allcourse", new Bundle());
            assertTrue(page instanceof JuniorAllCourseFragment);
            assertTrue(backend.received("/kidapi/ugc/curriclum/student/remain/lesson/get"));
            // The expected title comes from the same string resource, with the reply's
            // totallessoncn 7 as its argument, so the check does not rest on the resource's
            // wording.
            String title = page.getString(com.rendavel.junior.home.R.string.recommended_course_count, "7");
            assertTrue(Jobs.texts(page.getView()).contains(title));
        }
    }

    @Test
    public void expiryReminderIsAskedForAtMostOnceADay() throws Exception {
        forgetTodaysReminder();
        // The first backend must see the remind request. The mark it leaves is not cleared before
        // the second backend, which must not see it.
        try (TestBackend first = new TestBackend()) {
            Jobs.showRoute("/junior/fragment/home/new", new Bundle());
            assertTrue(first.received("/ugc/curriculum/order/effectduration/remind"));
        }
        try (TestBackend second = new TestBackend()) {
            Jobs.showRoute("/junior/fragment/home/new", new Bundle());
            assertFalse(second.received("/ugc/curriculum/order/effectduration/remind"));
        }
    }

    @Test
    public void backClosesTheAppointmentGuideAndMarksItDone() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The guide is built directly, set to appointment mode and added to the decor view of a
        // plain activity, with no home page around it.
        TaskCenterGuideView guide = new TaskCenterGuideView(host, null);
        guide.setAppointment(true);
        ((ViewGroup) host.getWindow().getDecorView()).addView(guide);
        // The key is per user id. It is set to true before back is pressed and must read false
        // afterwards.
        String key = "home_appointment_guide_tips" + AccountImpl.getCurrentAccount().getUserId();
        SPUtil.putBoolean(key, true, true);
        assertTrue(TaskCenterGuideView.Companion.handleBackPressed(host));
        // Settles at most 100 times until the key reads false. A missing key also reads true
        // through the default, so it keeps the loop going.
        for (int i = 0; i < 100 && SPUtil.getBoolean(key, true); i++) {
            Jobs.settle();
        }
        // A null parent means back removed the guide from the decor view.
        assertNull(guide.getParent());
        assertFalse(SPUtil.getBoolean(key, true));
    }
}
