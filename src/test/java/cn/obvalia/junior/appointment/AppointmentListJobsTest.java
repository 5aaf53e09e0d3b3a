/*
 * Robolectric tests for the booked-lesson timetable. They open the routed screen and fragments
 * against a TestBackend and judge loading only by which request paths reach it. They also feed
 * JSON straight into AppointmentList's parser and into JuniorAppointmentListAdapter. Each backend
 * sits in try-with-resources, so it is closed when the test ends, even on a failed assertion. The
 * last test binds two items, one after the other, into a single row holder, so the second bind
 * must undo what the first one made visible.
 */
package cn.obvalia.junior.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.cydevex.data.list.BaseList;
import cn.obvalia.junior.appointment.model.AppointmentList;

import com.obvalia.base.appointment.module.Appointment;
import com.obvalia.base.appointment.module.SingleClass;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
            // The hosted fragment may sit at any index in the manager, so the loop ORs the check
            // over every fragment instead of reading one slot. The cast fails the test if the
            // route opens something other than a FragmentActivity.
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                hosted |= f instanceof JuniorAppointmentFragment;
            }
            assertTrue(hosted);
            // Loading is proven only by the request path reaching the backend; no rows are
            // checked.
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
            // The pad variant must send both requests: the booked lessons and the remaining-lesson
            // count.
            assertTrue(b.received("/kidapi/ugc/curriclum/student/remain/lesson/get"));
        }
    }

    @Test
    public void itemsAreReadByTheirType() throws Exception {
        // The outer "stamp" must come back unchanged as the item's time, as a long, and the course
        // name must be read from info.kidtitle.
        Appointment single = AppointmentList.Companion.parseAppointment(new JSONObject(
                "{\"type\":\"single\",\"stamp\":1600000000,\"info\":{\"kidtitle\":\"Phonics\",\"lessonid\":3}}"));
        assertEquals(Appointment.AppointType.kSingleClass, single.getType());
        assertEquals(1600000000L, single.getTime());
        assertEquals("Phonics", ((SingleClass) single.getData()).getCourseName());
        // An unrecognised type yields null rather than an exception, so callers must skip null
        // items.
        assertNull(AppointmentList.Companion.parseAppointment(new JSONObject("{\"type\":\"unknown\"}")));
    }

    @Test
    public void aReusedRowDropsTheWaitingLabelOfTheLessonBefore() throws Exception {
        // One day (86400 s) after now, in seconds like the stamp fields, so the lesson lies in the
        // future; the same value fills both the outer and the inner stamp of the single item.
        long later = System.currentTimeMillis() / 1000 + 86400;
        // Item 0 is a single lesson with status 1, whose bind shows the waiting label; item 1 is
        // an official lesson carrying only a lessonid.
        Appointment[] items = {
                AppointmentList.Companion.parseAppointment(new JSONObject("{\"type\":\"single\",\"stamp\":" + later
                        + ",\"info\":{\"kidtitle\":\"Phonics\",\"lessonid\":3,\"status\":1,\"stamp\":" + later + "}}")),
                AppointmentList.Companion.parseAppointment(new JSONObject("{\"type\":\"official\",\"stamp\":" + later
                        + ",\"info\":{\"lessonid\":4}}"))};
        // A minimal BaseList over the array; only the count and the lookup are overridden.
        BaseList<Appointment> list = new BaseList<Appointment>() {
            @Override
            public int itemCount() {
                return items.length;
            }

            @Override
            public Appointment itemAt(int position) {
                return items[position];
            }
        };
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JuniorAppointmentListAdapter adapter = new JuniorAppointmentListAdapter(host, list, null);
        // One holder is created from position 0's view type and then reused for both binds, as a
        // RecyclerView does when it recycles a row.
        var row = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // The same label view is kept across both binds, so the second assertion sees what
        // rebinding did to it.
        View waiting = row.itemView.findViewById(R.id.waitingLabel);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        // Rebinding the holder to position 1 stands in for recycling; if the adapter only ever
        // sets the label to visible, it would stay VISIBLE here and the assertion fails.
        adapter.onBindViewHolder(row, 1);
        assertEquals("the official lesson in the reused row is not waiting", View.GONE, waiting.getVisibility());
    }
}
