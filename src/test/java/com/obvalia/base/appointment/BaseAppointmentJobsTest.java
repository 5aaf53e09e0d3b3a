/*
 * Robolectric tests for the appointment module's time manager and another user's schedule table,
 * each checking which request paths a TestBackend received while that backend is open. Screens are
 * reached in one of two ways. One starts a screen from a bare host activity and then opens the
 * intent the host recorded. The other shows a screen by its route path with a Bundle of extras.
 * openOtherSchedule builds the serialized option, shows the schedule fragment and hands the
 * still-open backend to the caller, which closes it.
 */
package com.obvalia.base.appointment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obvalia.base.appointment.timemanager.TimeManagerActivity;
import com.obvalia.baselogic.appointment.OtherScheduleTableOption;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.course.CourseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part M, appointment base: the teacher's time manager and another user's schedule table. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppointmentJobsTest {

    @Test
    public void timeManagerScreenLoadsTheOpenedSchedule() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try (TestBackend backend = new TestBackend()) {
            TimeManagerActivity.Companion.start(host);
            // The start call only records an intent on the host's shadow, so Jobs.open has to
            // launch it before the screen can send its table request.
            Jobs.open(shadowOf(host).getNextStartedActivity());
            assertTrue(backend.received("/reserve/table"));
        }
    }

    @Test
    public void timeManagerRouteLoadsScheduleAndFillRate() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/base_appointment/schedule/activity/timemanager", new Bundle());
            assertTrue(backend.received("/reserve/table"));
            assertTrue(backend.received("/teacherapi/teachermg/teacher/fillratetext/get"));
        }
    }

    /**
     * Returns the backend without closing it, so each caller must own it in a try-with-resources
     * block. The route is shown only after the backend exists, so the screen's first requests are
     * recorded.
     */
    private static TestBackend openOtherSchedule(CourseType type) throws Exception {
        TestBackend backend = new TestBackend();
        OtherScheduleTableOption option = new OtherScheduleTableOption(new MemberInfo(9L));
        option.courseType = type;
        option.courseId = 31L;
        Bundle extras = new Bundle();
        // The option travels as a Serializable under the key "option", together with the course
        // type and course id 31 set just above.
        extras.putSerializable("option", option);
        Jobs.showRoute("/base_appointment/schedule/fragment/otherscheduletable", extras);
        return backend;
    }

    @Test
    public void otherScheduleRouteLoadsTheTeachersOpenTimes() throws Exception {
        try (TestBackend backend = openOtherSchedule(CourseType.kOrdinary)) {
            assertTrue(backend.received("/reserve/pub/v2"));
        }
    }

    @Test
    public void aSingleClassCourseLoadsTheClassroomTimeTableInstead() throws Exception {
        try (TestBackend backend = openOtherSchedule(CourseType.kSingleClass)) {
            assertTrue(backend.received("/kidapi/ugc/curriculum/classroom/time/table/full/get"));
            // 31 is the courseId set in openOtherSchedule, so the recorded request bodies are
            // expected to carry the course's id.
            assertTrue(backend.bodies.toString().contains("31"));
        }
    }
}
