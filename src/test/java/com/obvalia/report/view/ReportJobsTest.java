/*
 * Checks the report screens and forms, reached by route, by a start method or by an explicit
 * intent, against a TestBackend. Each submit test fills the fields, clicks, settles, and looks for
 * the request path with a piece of the body. The paired tests leave a required field empty and
 * expect that no request goes out. Other tests check the arguments a screen hands to its form, the
 * 2000 character limit with its counter, and the student id sent by the history list.
 */
package com.obvalia.report.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.obvalia.image.MemberInfo;
import com.obvalia.report.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Reports: on an illegal live cast or user, and a teacher's report on a student. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * The member id 42 and the name "Tom" are the values the student tests check; lesson 7 comes
     * along as an extra.
     */
    private static Activity reportStudent() {
        Bundle extras = new Bundle();
        extras.putSerializable("student", new MemberInfo(42L, "Tom", "", "86", 0));
        extras.putLong("lesson_id", 7L);
        return Jobs.openRoute("/report/activity/student", extras);
    }

    @Test
    public void illegalityScreenHandsItsIdsToTheReportForm() {
        Bundle extras = new Bundle();
        extras.putLong("lId", 9L);
        FragmentActivity screen = (FragmentActivity) Jobs.openRoute("/report/activity/illegality", extras);
        // The form must sit in fragment_container and receive the screen's lId of 9 as its
        // argument.
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(form instanceof ReportIllegalityFragment);
        assertEquals(9L, form.getArguments().getLong("lId"));
    }

    @Test
    public void illegalityFormSendsTheReason() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Bundle extras = new Bundle();
            extras.putLong("lId", 9L);
            Fragment form = Jobs.showRoute("/report/fragment/illegality", extras);
            ((EditText) form.getView().findViewById(R.id.et_reason)).setText("spam");
            // The request body is expected to contain the typed reason "spam".
            form.getView().findViewById(R.id.btn_submit).performClick();
            Jobs.settle();
            assertTrue(backend.received("/ugc/live/user/report", "spam"));
        }
    }

    @Test
    public void illegalityFormNeedsAReason() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // No lId and no reason: the submit click must not produce a report request.
            Fragment form = Jobs.showRoute("/report/fragment/illegality", new Bundle());
            form.getView().findViewById(R.id.btn_submit).performClick();
            Jobs.settle();
            assertFalse(backend.received("/ugc/live/user/report"));
        }
    }

    @Test
    public void studentReportNamesTheStudentAndIsSent() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = reportStudent();
            assertEquals("Tom", ((TextView) screen.findViewById(R.id.text_name)).getText().toString());
            ((EditText) screen.findViewById(R.id.et_content)).setText("Good progress");
            screen.findViewById(R.id.btn_confirm).performClick();
            Jobs.settle();
            assertTrue(backend.received("/comment/teacher/classteacher/add", "Good progress"));
        }
    }

    @Test
    public void studentReportKeepsAtMost2000Characters() {
        Activity screen = reportStudent();
        EditText content = screen.findViewById(R.id.et_content);
        // A new char array is all '\0', so replacing them gives 2050 'a's; the field is expected
        // to keep 2000 and the counter to read "2000 / 2000".
        content.setText(new String(new char[2050]).replace('\0', 'a'));
        assertEquals(2000, content.getText().length());
        assertEquals("2000 / 2000", ((TextView) screen.findViewById(R.id.text_count)).getText().toString());
    }

    @Test
    public void studentHistoryListsThatStudentsReports() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The start method only launches from the host, so the started intent is taken from
            // the host's shadow and opened by hand.
            ReportStudentHistoryActivity.Companion.start(host, 42L);
            Jobs.open(org.robolectric.Shadows.shadowOf(host).getNextStartedActivity());
            assertTrue(backend.received("/comment/teacher/classteacher/list", "\"stuid\":42"));
        }
    }

    /**
     * An explicit intent with teacher 5 and lesson 7, opened without a route.
     */
    private static Activity reportLesson() {
        return Jobs.open(new Intent(ApplicationProvider.getApplicationContext(), ReportLessonByStudentActivity.class)
                .putExtra("teacher_id", 5L).putExtra("lesson_id", 7L));
    }

    @Test
    public void lessonReportSendsTheChosenIssue() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/comment/lesson/report/issuetype/list",
                "{\"ret\":true,\"types\":[{\"type\":3,\"desc\":\"Teacher was late\"}]}")) {
            Activity screen = reportLesson();
            ListView types = screen.findViewById(R.id.lv_issue_types);
            // Clicks the first issue type the backend listed (type 3, "Teacher was late"), using a
            // view built by the adapter for position 0.
            types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
            assertEquals("Teacher was late", ((TextView) screen.findViewById(R.id.tv_issue_type)).getText().toString());
            ((EditText) screen.findViewById(R.id.et_description)).setText("The teacher joined ten minutes late");
            screen.findViewById(R.id.btn_submit).performClick();
            Jobs.settle();
            assertTrue(backend.received("/comment/lesson/report/add", "\"type\":3"));
            // After a sent report the screen is expected to close itself.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void lessonReportNeedsAnIssueType() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity screen = reportLesson();
            ((EditText) screen.findViewById(R.id.et_description)).setText("The teacher joined ten minutes late");
            // A description alone, with no issue type chosen, must not be sent.
            screen.findViewById(R.id.btn_submit).performClick();
            Jobs.settle();
            assertFalse(backend.received("/comment/lesson/report/add"));
        }
    }
}
