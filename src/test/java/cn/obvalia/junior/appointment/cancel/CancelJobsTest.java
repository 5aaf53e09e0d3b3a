/*
 * Robolectric tests for the cancel flows. A class is cancelled through a route whose "type" extra
 * picks the path; a free talk is cancelled through CancelFreeTalkReasonActivity; and a guide
 * screen and fragment show how many classes are kept. Each flow opens its screen against a
 * TestBackend with canned replies, clears any confirmation dialog, enters or picks a reason and
 * confirms. It then checks what reached the backend and whether the activity is finishing.
 * Jobs.settle is called after clicks that start work, so the tests read state only after it has
 * run.
 */
package cn.obvalia.junior.appointment.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import cn.obvalia.junior.appointment.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Cancelling a class or a free talk, and the guide shown after a single class was cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CancelJobsTest {

    /**
     * Canned reply for the "try" request: a course title, tryst 3 and one reason of type 1
     * labelled "Sick". Tests look for the title and the reason text on screen and for reasontype 1
     * in the final request.
     */
    private static final String TRY = "{\"ret\":true,\"ent\":{\"kid_title\":\"Phonics 1\",\"tryst\":3,"
            + "\"showreasons\":[{\"reasontype\":1,\"showreason\":\"Sick\"}]}}";

    /**
     * Type 0 takes the class-cancel path; the vice-course test overwrites it with 1.
     */
    private Bundle cancelExtras() {
        Bundle extras = new Bundle();
        extras.putLong("stamp", 1600000000L);
        extras.putInt("type", 0);
        extras.putLong("lessonid", 3L);
        return extras;
    }

    @Test
    public void cancelClassScreenShowsTheCourseBeingCancelled() throws Exception {
        try (TestBackend b = new TestBackend().answer("/ugc/curriculum/classroom/cancel/time/try", TRY)) {
            Activity activity = Jobs.openRoute("/junior_appointment/cancel", cancelExtras());
            assertTrue(Jobs.texts(activity.getWindow().getDecorView()).contains("Phonics 1"));
        }
    }

    @Test
    public void cancelClassGoesOnPastTheAutoHoldAlertAndSendsTheChosenReason() throws Exception {
        // The alert field is inserted by text replacement right after "tryst":3. If TRY no longer
        // contains that exact text, nothing is inserted and no alert would be shown.
        String tryAnswer = TRY.replace("\"tryst\":3,", "\"tryst\":3,\"autoholdalert\":\"Weekly class\",");
        try (TestBackend b = new TestBackend().answer("/ugc/curriculum/classroom/cancel/time/try", tryAnswer)) {
            Activity activity = Jobs.openRoute("/junior_appointment/cancel", cancelExtras());
            // The alert's go-on control is R.id.d in the latest dialog; its label must equal
            // cancel_class_alert_confirm.
            TextView goOn = ShadowDialog.getLatestDialog().findViewById(R.id.d);
            assertEquals(activity.getString(R.string.cancel_class_alert_confirm), goOn.getText().toString());
            goOn.performClick();
            Jobs.settle();
            // Going past the alert keeps the screen open for choosing a reason.
            assertFalse(activity.isFinishing());

            activity.findViewById(R.id.tvReason).performClick();
            Jobs.settle();
            RecyclerView reasons = activity.findViewById(R.id.rvReasons);
            assertTrue(Jobs.texts(reasons).contains("Sick"));
            // The first row is the only reason in TRY, so picking it selects reasontype 1.
            reasons.getChildAt(0).findViewById(R.id.tvReason).performClick();
            activity.findViewById(R.id.btnConfirm).performClick();
            Jobs.settle();
            assertTrue(b.received("/ugc/curriculum/classroom/cancel/time", "\"reasontype\":1"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void viceCourseCancelSendsTheReasonAndCloses() throws Exception {
        try (TestBackend b = new TestBackend().answer("/kidapi/ugc/curriculm/record/lesson/cancel/time",
                "{\"ret\":true,\"ent\":{\"result\":true}}")) {
            Bundle extras = cancelExtras();
            // Type 1 switches to the vice-course path, which takes a typed reason and posts to a
            // different endpoint.
            extras.putInt("type", 1);
            Activity activity = Jobs.openRoute("/junior_appointment/cancel", extras);
            // This dialog's button is looked up by the course module's R.id.d, not this module's.
            ShadowDialog.getLatestDialog().findViewById(com.obvalia.course.R.id.d).performClick();
            ((EditText) activity.findViewById(R.id.etReason)).setText("Travelling");
            activity.findViewById(R.id.btnConfirm).performClick();
            Jobs.settle();
            assertTrue(b.received("/kidapi/ugc/curriculm/record/lesson/cancel/time", "Travelling"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void cancelClassFragmentAsksWhetherTheClassCanBeCancelled() throws Exception {
        try (TestBackend b = new TestBackend().answer("/ugc/curriculum/classroom/cancel/time/try", TRY)) {
            Jobs.showRoute("/junior_appointment/cancel/outer", cancelExtras());
            assertTrue(b.received("/ugc/curriculum/classroom/cancel/time/try"));
        }
    }

    /**
     * No backend is needed. "times" is passed as a string and formatted into
     * guide_cancel_appointment_content, so the text must match exactly.
     */
    @Test
    public void guideScreenTellsHowManyClassesAreKept() {
        Bundle extras = new Bundle();
        extras.putString("times", "2");
        Activity activity = Jobs.openRoute("/junior_appointment/cancel/guide_single_cancel", extras);
        TextView description = activity.findViewById(R.id.tvDescription);
        assertEquals(activity.getString(R.string.guide_cancel_appointment_content, "2"), description.getText().toString());
    }

    @Test
    public void guideFragmentTellsHowManyClassesAreKept() {
        Bundle extras = new Bundle();
        extras.putString("times", "3");
        Fragment fragment = Jobs.showRoute("/junior_appointment/cancel/guide_single_cancel/fragment", extras);
        // The fragment check is looser than the activity's: the description only has to contain
        // "3".
        TextView description = fragment.getView().findViewById(R.id.tvDescription);
        assertTrue(description.getText().toString().contains("3"));
    }

    /**
     * Starts the activity through the companion start with the ids 11 and 22, the stamp and 7. The
     * launched intent is taken from the application's shadow first and, if that is empty, from the
     * host's shadow, whichever recorded it. It is then opened as the activity under test.
     */
    private Activity openFreeTalkCancel() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CancelFreeTalkReasonActivity.Companion.start(host, 11L, 1600000000L, 22L, 7);
        Intent intent = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(host).getNextStartedActivity();
        }
        return Jobs.open(intent);
    }

    /**
     * The free-talk screen uses etComment and bnConfirm, not the etReason and btnConfirm of the
     * class-cancel screen.
     */
    private void confirm(Activity activity, String reason) {
        ((EditText) activity.findViewById(R.id.etComment)).setText(reason);
        activity.findViewById(R.id.bnConfirm).performClick();
        Jobs.settle();
    }

    @Test
    public void freeTalkCancelSendsTheReasonAndCloses() throws Exception {
        try (TestBackend b = new TestBackend()) {
            Activity activity = openFreeTalkCancel();
            confirm(activity, "Travelling");
            assertTrue(b.received("/kidapi/appointment/freetalk/cancel"));
            // Only the recorded bodies as a whole are searched, so the reason may appear in any
            // request.
            assertTrue(b.bodies.toString().contains("Travelling"));
            // A successful cancel sets RESULT_OK before finishing, so the caller can react.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void freeTalkCancelNeedsAReason() throws Exception {
        try (TestBackend b = new TestBackend()) {
            Activity activity = openFreeTalkCancel();
            // An empty reason must block the request entirely and keep the screen open.
            confirm(activity, "");
            assertFalse(b.received("/kidapi/appointment/freetalk/cancel"));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void freeTalkCancelRefusedKeepsTheScreenOpen() throws Exception {
        // With ret false and a message, the request is still sent but the screen stays open.
        try (TestBackend b = new TestBackend().answer("/kidapi/appointment/freetalk/cancel",
                "{\"ret\":false,\"msg\":\"too late\"}")) {
            Activity activity = openFreeTalkCancel();
            confirm(activity, "Travelling");
            assertTrue(b.received("/kidapi/appointment/freetalk/cancel"));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void freeTalkCancelWithoutIdsDoesNotOpen() {
        // Only teacher_id is supplied; without the other ids the activity must finish at once.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CancelFreeTalkReasonActivity.class);
        intent.putExtra("teacher_id", 11L);
        Activity activity = Jobs.open(intent);
        assertTrue(activity.isFinishing());
    }
}
