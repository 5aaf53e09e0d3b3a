package cn.obvalia.junior.appointment.timepicker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import cn.obvalia.junior.appointment.R;

import com.obvalia.baselogic.constants.AppointmentEventType;
import com.obvalia.utils.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;
import testsupport.Jobs;

/** The appointment time screen: it hosts the time page for a course and closes once a schedule is applied. */
@RunWith(RobolectricTestRunner.class)
public class TimePickerJobsTest {

    private Bundle course(long courseId) {
        Bundle extras = new Bundle();
        extras.putLong("courseId", courseId);
        return extras;
    }

    @Test
    public void timeScreenHostsTheTimePageAndClosesOnceAScheduleIsApplied() {
        Activity activity = Jobs.openRoute("/junior_appointment/time/activity", course(5L));
        assertNotNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.p1));
        assertFalse(activity.isFinishing());

        EventBus.getDefault().post(new Event(AppointmentEventType.kScheduleApplySuccess));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeScreenWithoutACourseCloses() {
        assertTrue(Jobs.openRoute("/junior_appointment/time/activity", course(0L)).isFinishing());
    }
}
