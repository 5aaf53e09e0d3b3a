/*
 * Robolectric test of the appointment time screen, opened by route with a course id and a teacher
 * in its extras. The first test stubs one open time, checks the row shows it as an hour, taps it,
 * confirms through the dialog that appears and expects a booking request carrying the teacher id,
 * after which the screen finishes. The second test shows that a course id of 0 closes the screen
 * at once.
 */
package cn.obvalia.junior.appointment.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obvalia.junior.appointment.R;

import com.obvalia.image.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The appointment time screen: a teacher's open times; a time booked closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class TimePickerJobsTest {

    /**
     * Builds the screen's extras; the teacher id 9 set here is what the booking body must later
     * contain as "teaid":9.
     */
    private Bundle course(long courseId) {
        Bundle extras = new Bundle();
        extras.putLong("courseId", courseId);
        extras.putSerializable("currentTeacher", new MemberInfo(9L));
        return extras;
    }

    @Test
    public void timeScreenBooksATappedTimeAndCloses() throws Exception {
        // Fixes a slot at 19:00 local time; Calendar.set keeps the current milliseconds, but the
        // division by 1000 drops them, so startstamp is whole seconds.
        Calendar slot = Calendar.getInstance();
        slot.set(2030, Calendar.JANUARY, 7, 19, 0, 0);
        String times = "{\"ret\":true,\"ent\":{\"items\":[{\"startstamp\":" + slot.getTimeInMillis() / 1000 + "}]}}";
        try (TestBackend b = new TestBackend().answer("/kidapi/appointment/stu/canbind/tea/get", times)) {
            Activity activity = Jobs.openRoute("/junior_appointment/time/activity", course(5L));
            // The first row of the time list must show the slot as "19:00", which matches the hour
            // set above when read in the same time zone.
            TextView time = ((RecyclerView) activity.findViewById(R.id.rvTimes)).getChildAt(0).findViewById(R.id.a);
            assertEquals("19:00", time.getText().toString());

            time.performClick();
            // The tap opens a dialog, and the booking request is only checked after a view in that
            // dialog is clicked and the work has settled.
            ShadowDialog.getLatestDialog().findViewById(com.obvalia.base.appointment.R.id.b).performClick();
            Jobs.settle();
            assertTrue(b.received("/reserve/apply", "\"teaid\":9"));
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * A course id of 0 must make the screen finish during opening, before any time is shown.
     */
    @Test
    public void timeScreenWithoutACourseCloses() {
        assertTrue(Jobs.openRoute("/junior_appointment/time/activity", course(0L)).isFinishing());
    }
}
