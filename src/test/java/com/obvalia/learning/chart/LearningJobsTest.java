/*
 * Robolectric tests for the learning chart routes against a TestBackend. The level system test
 * checks both the request path and that a sent body carried the kid id 5 from the extras. The
 * chart tests share navigateToChart, which answers the entry check with a given response,
 * navigates through ARouter, and returns the next activity the application started. The check must
 * be sent every time. Only the canenter true answer leads to LearningChartActivity; a refusal or a
 * failed response leaves null.
 */
package com.obvalia.learning.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part M, learning chart: the level system screen and the entry check in front of the chart. */
@RunWith(RobolectricTestRunner.class)
public class LearningJobsTest {

    private static final String CHECK = "/kidapi/kidlearnroadmap/enter/check";

    @Test
    public void levelSystemRouteLoadsTheLevelsOfTheCourse() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Bundle extras = new Bundle();
            extras.putLong("kid", 5L);
            Jobs.openRoute("/learning/activity/system", extras);
            assertTrue(backend.received("/ugc/curriculum/base/level/list"));
            // bodies is searched as one string, so the test passes if any request body contains
            // "kid":5 written without a space.
            assertTrue(backend.bodies.toString().contains("\"kid\":5"));
        }
    }

    private static Intent navigateToChart(String checkAnswer) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (TestBackend backend = new TestBackend().answer(CHECK, checkAnswer)) {
            // Navigates from the application context rather than an activity, so the started
            // intent is read from the application's shadow below.
            ARouter.getInstance().build("/learning/chart/activity/chart").withLong("kid", 5L).navigation(app);
            Jobs.settle();
            assertTrue(backend.received(CHECK));
        }
        // Read after the backend is closed; null means nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void chartOpensWhenTheServerLetsTheKidIn() throws Exception {
        Intent next = navigateToChart("{\"ret\":true,\"ent\":{\"canenter\":true}}");
        assertEquals("com.obvalia.learning.chart.main.LearningChartActivity", next.getComponent().getClassName());
    }

    @Test
    public void chartStaysClosedWhenTheServerRefuses() throws Exception {
        assertNull(navigateToChart("{\"ret\":true,\"ent\":{\"canenter\":false}}"));
    }

    @Test
    public void chartStaysClosedWhenTheCheckFails() throws Exception {
        assertNull(navigateToChart("{\"ret\":false,\"err\":\"no\"}"));
    }
}
