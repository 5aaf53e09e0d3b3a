package com.rendavel.junior;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obvalia.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        for (int i = 0; i < 100 && SPUtil.getLong("showOrderExpireLastTime") != 0L; i++) {
            Jobs.settle();
        }
    }

    @Test
    public void homeRouteGivesJuniorHomeFragment2AndRemindsOfExpiringOrders() throws Exception {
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
    public void allCourseRouteLoadsLearnInfoAndRemainingLessons() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Fragment page = Jobs.showRoute("/junior/fragment/allcourse", new Bundle());
            assertTrue(page instanceof JuniorAllCourseFragment);
            assertTrue(backend.received("/kidapi/ugc/curriclum/student/remain/lesson/get"));
        }
    }

    @Test
    public void expiryReminderIsAskedForAtMostOnceADay() throws Exception {
        forgetTodaysReminder();
        try (TestBackend first = new TestBackend()) {
            Jobs.showRoute("/junior/fragment/home/new", new Bundle());
            assertTrue(first.received("/ugc/curriculum/order/effectduration/remind"));
        }
        try (TestBackend second = new TestBackend()) {
            Jobs.showRoute("/junior/fragment/home/new", new Bundle());
            assertFalse(second.received("/ugc/curriculum/order/effectduration/remind"));
        }
    }
}
