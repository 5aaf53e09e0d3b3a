package com.rendavel.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/**
 * Part K, home: the home pages reached by their routes, and the rank trial service (also Part Q's two
 * com.rendavel.singaporemath jobs: both routes give com.rendavel.home.singaporemath's copies). The three junior
 * home routes (/junior/fragment/globalhome, /allcourse, /home/new) give com.rendavel.junior's copies and
 * are tested with Part L.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void sinologyHomeLoadsTheLearnInfoAndOrderCard() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/sinology_home/fragment/home", new Bundle());
            assertTrue(backend.received("/kidapi/curriculum/learninfo/list"));
            assertTrue(backend.received("/ugc/curriculum/children/guide/v2"));
        }
    }

    @Test
    public void trainingHomeAsksForItsBannersAfterTheLevelCheck() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/junior/fragment/traininghome", new Bundle());
            assertTrue(backend.paths.toString(), backend.received("/kidapi/studentoperation/getads"));
        }
    }

    @Test
    public void singaporeMathHomeAsksForUnfinishedHomework() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/junior/fragment/singaporehome", new Bundle());
            assertTrue(backend.received("/kidapi/order/last/unfinish/homework"));
        }
    }

    @Test
    public void allCourseScreenHostsTheRoutedAllCourseFragment() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity screen = (FragmentActivity) Jobs.openRoute("/junior/activity/allcourse", new Bundle());
            Fragment child = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertNotNull(child);
            assertTrue(child.getClass().getName().endsWith(".JuniorAllCourseFragment"));
        }
    }

    @Test
    public void rankTrialServiceAsksWhetherToShowTheTrial() throws Exception {
        try (TestBackend backend = new TestBackend()
                .answer("/kidapi/questionrank/get/app/display/info", "{\"ret\":true,\"ent\":{\"display\":0}}")) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            assertTrue(RouterConstants.INSTANCE.navigate(host, "/singoporemath/evaluate", new Param()).getSuccess());
            Jobs.settle();
            assertTrue(backend.received("/kidapi/questionrank/get/app/display/info"));
        }
    }
}
