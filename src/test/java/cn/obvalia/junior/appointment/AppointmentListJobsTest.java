package cn.obvalia.junior.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.obvalia.junior.appointment.model.AppointmentList;

import com.obvalia.base.appointment.module.Appointment;
import com.obvalia.base.appointment.module.SingleClass;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The timetable of booked lessons, on the phone and on the pad, and how its items are read. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentListJobsTest {

    @Test
    public void timetableScreenHostsTheTimetableAndLoadsIt() throws Exception {
        try (TestBackend b = new TestBackend()) {
            Activity activity = Jobs.openRoute("/junior_appointment/list/junior", new Bundle());
            boolean hosted = false;
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                hosted |= f instanceof JuniorAppointmentFragment;
            }
            assertTrue(hosted);
            assertTrue(b.received("/reserve/my"));
        }
    }

    @Test
    public void timetableFragmentLoadsTheBookedLessons() throws Exception {
        try (TestBackend b = new TestBackend()) {
            Jobs.showRoute("/junior_appointment/junior/fragment", new Bundle());
            assertTrue(b.received("/reserve/my"));
        }
    }

    @Test
    public void padTimetableLoadsLessonsAndTheLessonsLeft() throws Exception {
        try (TestBackend b = new TestBackend()) {
            Jobs.showRoute("/junior_appointment/junior/pad/fragment", new Bundle());
            assertTrue(b.received("/reserve/my"));
            assertTrue(b.received("/kidapi/ugc/curriclum/student/remain/lesson/get"));
        }
    }

    @Test
    public void itemsAreReadByTheirType() throws Exception {
        Appointment single = AppointmentList.Companion.parseAppointment(new JSONObject(
                "{\"type\":\"single\",\"stamp\":1600000000,\"info\":{\"kidtitle\":\"Phonics\",\"lessonid\":3}}"));
        assertEquals(Appointment.AppointType.kSingleClass, single.getType());
        assertEquals(1600000000L, single.getTime());
        assertEquals("Phonics", ((SingleClass) single.getData()).getCourseName());
        assertNull(AppointmentList.Companion.parseAppointment(new JSONObject("{\"type\":\"unknown\"}")));
    }
}
