/*
 * Robolectric tests for the study plan. The success route and fragment show course, time and
 * teacher passed in as extras. The plan screen and fragment read the lesson table and switch their
 * empty view on the reply. The edit route checks with the backend that the kid can hold, then
 * loads the teacher's bindable times and dates the plan. The teacher shown on the edit screens
 * comes from a ServicerProfile passed as an extra.
 */
package cn.obvalia.junior.appointment.studyplan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.obvalia.junior.appointment.R;

import com.obvalia.image.MemberInfo;
import com.obvalia.talk.profile.profile.ServicerProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The study plan: its list of fixed weekly lessons, binding a teacher's times, and the success page. */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanJobsTest {

    /**
     * The lesson-table path and a reply with one plan (schedule 4, teacher 9) plus a users list
     * naming teacher 9.
     */
    private static final String TABLE = "/kidapi/appointment/stu/schedule/lesson/table";
    private static final String ONE_PLAN = "{\"ret\":true,\"ent\":[{\"schedule_id\":4,\"schedulestamp\":1600000000,"
            + "\"teaid\":9,\"title\":\"Phonics\"}],\"ext\":{\"users\":[{\"teaid\":9,\"name\":\"Ms Lin\"}]}}";

    private Bundle successExtras() {
        Bundle extras = new Bundle();
        extras.putString("courseName", "Phonics");
        extras.putString("fixedTime", "Mon 19:00");
        // The avatar is left empty; the key is spelled exactly as the screen reads it.
        extras.putString("teacherAvater", "");
        return extras;
    }

    @Test
    public void successScreenShowsTheBoundCourseAndTime() {
        Activity activity = Jobs.openRoute("/junior_appointment/parent/studyplan/success", successExtras());
        // The fixed time must be shown exactly as passed, not reformatted.
        assertTrue(Jobs.texts(activity.getWindow().getDecorView()).contains("Mon 19:00"));
    }

    @Test
    public void successFragmentShowsTheCourseName() {
        Fragment fragment = Jobs.showRoute("/junior_appointment/parent/studyplan/success/fragment", successExtras());
        assertTrue(Jobs.texts(fragment.getView()).contains("Phonics"));
    }

    @Test
    public void studyPlanScreenListsThePlansFromTheLessonTable() throws Exception {
        try (TestBackend b = new TestBackend().answer(TABLE, ONE_PLAN)) {
            Activity activity = Jobs.openRoute("/junior_appointment/parent/studyplan", new Bundle());
            // The activity's request is expected under the "/klian" prefix, while the fragment
            // test below checks the bare path.
            assertTrue(b.received("/klian" + TABLE));
            // One plan in the reply hides the empty view.
            assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        }
    }

    @Test
    public void studyPlanFragmentWithoutPlansShowsTheEmptyView() throws Exception {
        // An empty "ent" array makes the fragment show its empty view.
        try (TestBackend b = new TestBackend().answer(TABLE, "{\"ret\":true,\"ent\":[]}")) {
            Fragment fragment = Jobs.showRoute("/junior_appointment/parent/studyplan/outer", new Bundle());
            assertTrue(b.received(TABLE));
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.emptyView).getVisibility());
        }
    }

    private Bundle editExtras() {
        Bundle extras = new Bundle();
        extras.putLong("kid", 5L);
        // Member 9, "Ms Lin", is wrapped in a ServicerProfile and passed as a Serializable extra;
        // the edit screens take the teacher's name from it.
        extras.putSerializable("servicerProfile", new ServicerProfile(new MemberInfo(9L, "Ms Lin", "", "CN", 1)));
        return extras;
    }

    @Test
    public void editScreenLoadsTheTeachersBindableTimes() throws Exception {
        try (TestBackend b = new TestBackend()
                .answer("/kidapi/ugc/curriculum/kid/can/hold/check", "{\"ret\":true,\"ent\":{\"canhold\":true}}")) {
            Activity activity = Jobs.openRoute("/junior_appointment/parent/studyplanedit", editExtras());
            assertTrue(b.received("/kidapi/appointment/stu/canbind/tea/get"));
            assertTrue(Jobs.texts(activity.getWindow().getDecorView()).contains("Ms Lin"));
        }
    }

    @Test
    public void editScreenDatesThePlanFromItsStart() throws Exception {
        Calendar monday = Calendar.getInstance();
        // Moves to Monday of the current week at hour 12, keeping the other fields from now; the
        // stamp below is this time divided by 1000, in seconds.
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        monday.set(Calendar.HOUR_OF_DAY, 12);
        try (TestBackend b = new TestBackend()
                .answer("/kidapi/ugc/curriculum/kid/can/hold/check", "{\"ret\":true,\"ent\":{\"canhold\":true}}")
                .answer("/kidapi/appointment/stu/canbind/tea/get", "{\"ret\":true,\"ent\":{\"startexecstamp\":4103697600,"
                        + "\"items\":[{\"startstamp\":" + monday.getTimeInMillis() / 1000 + "}]}}")) {
            Activity activity = Jobs.openRoute("/junior_appointment/parent/studyplanedit", editExtras());
            boolean dated = false;
            // Any text on screen beginning with that prefix satisfies the check.
            for (String text : Jobs.texts(activity.getWindow().getDecorView())) {
                dated |= text.startsWith("2100-01-");
            }
            assertTrue(dated);
        }
    }

    @Test
    public void editFragmentShowsTheChosenTeacher() throws Exception {
        // No canned replies are needed: the teacher's name must come from the profile extra alone.
        try (TestBackend b = new TestBackend()) {
            Fragment fragment = Jobs.showRoute("/junior_appointment/parent/studyplanedit/outer", editExtras());
            assertTrue(Jobs.texts(fragment.getView()).contains("Ms Lin"));
        }
    }
}
