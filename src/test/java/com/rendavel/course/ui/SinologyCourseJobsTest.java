/*
 * Robolectric tests that open the sinology course routes with Jobs.showRoute inside a TestBackend
 * try-with-resources block, so the backend is closed when each test ends. One test checks that the
 * course tab nests the fragment ARouter builds for the junior appointment route. The other serves
 * a canned course list and checks that both names appear among the record tab's texts.
 */
package com.rendavel.course.ui;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part M, sinology course tabs: the course tab and the recorded-course list. */
@RunWith(RobolectricTestRunner.class)
public class SinologyCourseJobsTest {

    @Test
    public void courseTabHostsTheAppointmentPage() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Fragment tab = Jobs.showRoute("/sinology_course/fragment/course", new Bundle());
            // The expected class comes from a live ARouter navigation, not a class literal, so the
            // check follows whatever class that route maps to.
            Class<?> appointment = ARouter.getInstance().build("/junior_appointment/junior/fragment").navigation().getClass();
            boolean hosted = false;
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                // The |= keeps hosted true once any child matches. An empty child list leaves it
                // false, and the assert fails.
                hosted |= appointment.isInstance(child);
            }
            assertTrue(hosted);
        }
    }

    @Test
    public void recordTabShowsTheUsersRecordedCourses() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/media/rcusercourse/user/course/list",
                "{\"ret\":true,\"ent\":{\"items\":[{\"courseid\":1,\"name\":\"Tang poems\"},{\"courseid\":2,\"name\":\"Three Character Classic\"}]}}")) {
            Fragment record = Jobs.showRoute("/sinology_course/fragment/record/course", new Bundle());
            assertTrue(Jobs.texts(record.requireView()).containsAll(List.of("Tang poems", "Three Character Classic")));
        }
    }
}
