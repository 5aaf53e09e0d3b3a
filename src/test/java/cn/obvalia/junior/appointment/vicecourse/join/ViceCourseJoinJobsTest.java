/*
 * Robolectric tests for joining a vice course. The screen and its fragment are opened by route
 * with a kid id and a section id, and a TestBackend records which of the two endpoints they call.
 * Secid 0 leads the fragment to ask for the unit list, while a fixed section leads only to the
 * holdable-times request. One test stubs the info answer and checks the screen lays out the title
 * and the first time.
 */
package cn.obvalia.junior.appointment.vicecourse.join;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import cn.obvalia.junior.appointment.R;

import com.obvalia.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Joining a vice course: the times that can be held for a course section, and its units. */
@RunWith(RobolectricTestRunner.class)
public class ViceCourseJoinJobsTest {

    /**
     * INFO returns a section's holdable times and UNITS lists the units to pick from; the tests
     * tell the screens apart by which of these is requested.
     */
    private static final String INFO = "/kidapi/ugc/curriculm/record/lesson/canhold/get";
    private static final String UNITS = "/kidapi/ugc/curriculm/record/lesson/canhold/list";

    /**
     * Kid is always 5; a secid of 0 stands for no chosen section, which the fragment tests show
     * leads to the unit list request.
     */
    private Bundle extras(long secid) {
        Bundle extras = new Bundle();
        extras.putLong("kid", 5L);
        extras.putLong("secid", secid);
        return extras;
    }

    @Test
    public void joinScreenLoadsTheCoursesHoldableTimes() throws Exception {
        try (TestBackend b = new TestBackend()) {
            Jobs.openRoute("/junior_appointment/vicecourse/join", extras(0L));
            assertTrue(b.received(INFO));
            // bodies is searched as one joined string, so this only checks that some recorded body
            // sent kid 5.
            assertTrue(b.bodies.toString().contains("\"kid\":5"));
        }
    }

    @Test
    public void joinScreenShowsTheCourseAndItsTimes() throws Exception {
        // Two days from now in seconds; the three stamps are that time, one hour later and one day
        // later, so the times fall on two days.
        long day = System.currentTimeMillis() / 1000 + 2 * 86400;
        try (TestBackend b = new TestBackend().answer(INFO, "{\"ret\":true,\"ent\":{\"kid\":5,\"secid\":8,"
                + "\"title\":\"Unit 1\",\"holdtimes\":[{\"stamp\":" + day + "},{\"stamp\":" + (day + 3600)
                + "},{\"stamp\":" + (day + 86400) + "}]}}")) {
            Activity activity = Jobs.openRoute("/junior_appointment/vicecourse/join", extras(0L));
            // A height above zero shows the list was laid out with rows from the answer.
            assertTrue(activity.findViewById(R.id.recyclerView).getHeight() > 0);
            List<String> texts = Jobs.texts(activity.getWindow().getDecorView());
            assertTrue(texts.contains("Unit 1"));
            // The stamp is in seconds, so it is multiplied by 1000 before being formatted as
            // HH:mm, the text the first time must show.
            assertTrue(texts.contains(TimeUtil.format(day * 1000, "HH:mm")));
        }
    }

    @Test
    public void joinFragmentWithoutSectionOffersTheUnits() throws Exception {
        try (TestBackend b = new TestBackend()) {
            // showRoute hosts the fragment; with secid 0 it must request the units.
            Jobs.showRoute("/junior_appointment/vicecourse/join/fragment", extras(0L));
            assertTrue(b.received(UNITS));
        }
    }

    @Test
    public void joinFragmentForAFixedSectionLoadsNoUnits() throws Exception {
        try (TestBackend b = new TestBackend()) {
            // With a fixed section 8 the fragment loads that section's times and must not request
            // the units.
            Jobs.showRoute("/junior_appointment/vicecourse/join/fragment", extras(8L));
            assertTrue(b.received(INFO));
            assertFalse(b.received(UNITS));
        }
    }
}
