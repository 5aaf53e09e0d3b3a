/*
 * Robolectric tests for choosing a teacher for an official course. TestBackend replies to the
 * default-option and preferred-teacher requests decide which tabs the select screen and its outer
 * fragment offer. The list fragment, switched by "selectTeacherType", shows either preferred
 * teachers or a tag filter. The search screen hosts a search fragment whose typed keyword is
 * posted to the search endpoint. A last test drives the date-time picker directly, with the
 * settings the teacher filter uses.
 */
package cn.obvalia.junior.appointment.selectteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.obvalia.junior.appointment.R;
import cn.obvalia.junior.appointment.selectteacher.search.OfficialCourseSearchTeacherFragment;

import com.obvalia.picker.configure.PickerOptions;
import com.obvalia.picker.dialog.DateTimeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Choosing a teacher for an official course: the tabs, the teacher list's filters and the search. */
@RunWith(RobolectricTestRunner.class)
public class SelectTeacherJobsTest {

    /**
     * Request paths that the canned replies and the assertions below are keyed on.
     */
    private static final String DEFAULT_OPTION = "/teacherapi/teachermg/search/teacher/defaultoption/get";
    private static final String PREFERRED = "/teacherapi/teachermg/preferred/teachers/get";
    private static final String SEARCH = "/teacherapi/teachermg/search/teacher/es";

    private Bundle course() {
        Bundle extras = new Bundle();
        extras.putLong("courseId", 5L);
        return extras;
    }

    /**
     * Answers the default option with 1 and the preferred list with either one user (_id 9) or
     * none. The tests that follow show the preferred tab appears only when that user list is not
     * empty.
     */
    private TestBackend tabs(boolean preferred) throws Exception {
        return new TestBackend()
                .answer(DEFAULT_OPTION, "{\"ret\":true,\"ent\":{\"default\":1}}")
                .answer(PREFERRED, preferred
                        ? "{\"ret\":true,\"ent\":{},\"ext\":{\"userinfos\":[{\"_id\":9}]}}"
                        : "{\"ret\":true,\"ent\":{},\"ext\":{\"userinfos\":[]}}");
    }

    @Test
    public void selectTeacherScreenOffersThePreferredTeachersTab() throws Exception {
        try (TestBackend b = tabs(true)) {
            // The select routes read the course as "courseId", while the search routes below use
            // "course_id".
            Activity activity = Jobs.openRoute("/junior_appointment/select/single/teacher", course());
            List<String> texts = Jobs.texts(activity.getWindow().getDecorView());
            assertTrue(texts.contains(activity.getString(R.string.select_teacher_tab_preferred)));
            assertTrue(texts.contains(activity.getString(R.string.select_teacher_tab_type_one)));
        }
    }

    @Test
    public void tabsLeaveOutThePreferredTabWhenThereAreNone() throws Exception {
        try (TestBackend b = tabs(false)) {
            // Without preferred teachers, the outer fragment still offers tab type three but drops
            // the preferred tab.
            Fragment outer = Jobs.showRoute("/junior_appointment/select/single/teacher/fragment/outer", course());
            List<String> texts = Jobs.texts(outer.getView());
            assertTrue(texts.contains(outer.getString(R.string.select_teacher_tab_type_three)));
            assertFalse(texts.contains(outer.getString(R.string.select_teacher_tab_preferred)));
        }
    }

    @Test
    public void preferredTabListsTheTeachersWithTheirProfiles() throws Exception {
        // Three items (uid 9, 10, 11) are matched by uid to the userinfos in "ext", and all three
        // nicknames must be shown.
        try (TestBackend b = new TestBackend().answer(PREFERRED,
                "{\"ret\":true,\"ent\":{\"items\":[{\"uid\":9},{\"uid\":10},{\"uid\":11}]},\"ext\":{\"userinfos\":"
                        + "[{\"uid\":9,\"nickname\":\"Ms Lin\"},{\"uid\":10,\"nickname\":\"Mr Ho\"},{\"uid\":11,\"nickname\":\"Ms Wu\"}]}}")) {
            Bundle extras = course();
            // Type 2 opens the preferred list; type 1, in the next test, opens the list that loads
            // tags.
            extras.putInt("selectTeacherType", 2);
            Fragment list = Jobs.showRoute("/junior_appointment/select/single/teacher/fragment", extras);
            assertTrue(Jobs.texts(list.getView()).containsAll(Arrays.asList("Ms Lin", "Mr Ho", "Ms Wu")));
        }
    }

    @Test
    public void teacherListShowsTheTagFilterWhenTheServerHasTags() throws Exception {
        try (TestBackend b = new TestBackend().answer("/teacher/tag/default/list",
                "{\"ret\":true,\"ent\":{\"items\":[{\"tagid\":1,\"tagname\":\"Patient\"}]}}")) {
            Bundle extras = course();
            extras.putInt("selectTeacherType", 1);
            Fragment list = Jobs.showRoute("/junior_appointment/select/single/teacher/fragment", extras);
            assertTrue(b.received("/teacher/tag/default/list"));
            // One tag in the reply is enough to make the tag filter visible.
            assertEquals(View.VISIBLE, list.getView().findViewById(R.id.flTagFilter).getVisibility());
        }
    }

    /**
     * Depth-first search in child order, returning the first EditText found or null, so the search
     * field can be found without knowing its id.
     */
    private static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Bundle searchExtras() {
        Bundle extras = new Bundle();
        extras.putLong("course_id", 5L);
        return extras;
    }

    @Test
    public void searchScreenHostsTheTeacherSearch() {
        Activity activity = Jobs.openRoute("/junior_appointment/select/single/search/teacher", searchExtras());
        boolean hosted = false;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            hosted |= f instanceof OfficialCourseSearchTeacherFragment;
        }
        assertTrue(hosted);
    }

    @Test
    public void searchSendsTheTypedKeyword() throws Exception {
        try (TestBackend b = new TestBackend()) {
            Fragment search = Jobs.showRoute("/junior_appointment/select/single/search/teacher/fragment", searchExtras());
            // Only text is set and nothing is submitted, so the search must be triggered by the
            // text change itself once work has settled.
            firstEdit(search.getView()).setText("Lin");
            Jobs.settle();
            assertTrue(b.received(SEARCH));
            assertTrue(b.bodies.toString().contains("Lin"));
        }
    }

    /** The teacher filter's custom time, opened at noon as the list does, confirms noon, not midnight. */
    @Test
    public void customTimeStartingAtNoonConfirmsNoon() {
        // Calendar.getInstance carries the current milliseconds into the date, so begin is noon
        // plus a few milliseconds, and the minimum date equals the selection.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Calendar noon = Calendar.getInstance();
        noon.set(2030, Calendar.JANUARY, 7, 12, 10, 0);
        Date begin = noon.getTime();
        AtomicReference<String> picked = new AtomicReference<>();
        // Type 2 with a 30-day range, 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms after begin, and
        // no wrap-around.
        new DateTimeDialog.Builder(host).setType(2)
                .setPickerOptions(new PickerOptions.Builder().setSelectedDate(begin).setMinDate(begin)
                        .setMaxDate(new Date(begin.getTime() + 30L * 24 * 60 * 60 * 1000)).setCyclic(false).build())
                .setDateTimeListener((date, text) -> picked.set(text)).show();
        // Confirming without scrolling returns the initial selection. The text must keep hour 12
        // in 24-hour form, so "2030-01-07 00:10" fails the test.
        ShadowDialog.getLatestDialog().findViewById(com.obvalia.picker.R.id.btn_picker_confirm).performClick();
        assertEquals("2030-01-07 12:10", picked.get());
    }
}
