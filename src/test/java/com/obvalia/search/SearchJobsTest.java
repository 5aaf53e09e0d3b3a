/*
 * Starts each search screen with a filter and checks the request body and the names shown. The
 * teacher and student screens are launched from a host activity by their startWithFilter methods,
 * and the started intent is then opened by hand. The live cast search is opened by route with a
 * "filter" extra. Teacher searches send the text under "key", while student and live cast searches
 * send it under "filter".
 */
package com.obvalia.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import android.os.Bundle;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Search: teachers by name and by signature, students, live casts. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * One teacher, "Anna Li", used as the answer for both the name search and the signature
     * search.
     */
    private static final String TEACHER =
            "{\"ret\":true,\"ent\":{\"items\":[{\"user_info\":{\"uid\":5,\"nickname\":\"Anna Li\"},\"duration\":3600}],"
                    + "\"more\":false}}";

    /**
     * A fresh host activity that the start methods launch from.
     */
    private static Activity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Takes the intent the host started and opens it, because starting from the host alone does
     * not create the screen under Robolectric.
     */
    private static Activity started(Activity host) {
        return Jobs.open(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void teacherByNameListsTheFoundTeachers() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/teacherapi/teachermg/search/teacher/name", TEACHER)) {
            Activity host = host();
            SearchTeacherByNameActivity.startWithFilter(host, "Anna");
            Activity screen = started(host);
            // The typed text goes to the teacher search under "key".
            assertTrue(backend.received("/teacherapi/teachermg/search/teacher/name", "\"key\":\"Anna\""));
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("Anna Li"));
        }
    }

    @Test
    public void teacherBySignListsTheFoundTeachers() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/teacherapi/teachermg/search/teacher/sign", TEACHER)) {
            Activity host = host();
            SearchTeacherBySignActivity.startWithFilter(host, "grammar");
            Activity screen = started(host);
            assertTrue(backend.received("/teacherapi/teachermg/search/teacher/sign", "\"key\":\"grammar\""));
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("Anna Li"));
        }
    }

    @Test
    public void studentSearchListsTheFoundStudents() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/account/search/student",
                "{\"ret\":true,\"ent\":{\"items\":[{\"uid\":8,\"nickname\":\"Tom\"}],\"more\":false}}")) {
            Activity host = host();
            SearchStudentActivity.startWithFilter(host, "To");
            Activity screen = started(host);
            // The student search sends its text under "filter", unlike the teacher searches.
            assertTrue(backend.received("/account/search/student", "\"filter\":\"To\""));
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("Tom"));
        }
    }

    @Test
    public void liveCastSearchStartsWithItsFilter() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/ugc/livecast/search",
                "{\"ret\":true,\"ent\":{\"items\":[{\"live_id\":7,\"title\":\"Music Live\"}],\"more\":false}}")) {
            Bundle extras = new Bundle();
            extras.putString("filter", "music");
            // The live cast search takes its filter from the route extras rather than from a start
            // method.
            Activity screen = Jobs.openRoute("/search/livecast", extras);
            assertTrue(backend.received("/ugc/livecast/search", "\"filter\":\"music\""));
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("Music Live"));
        }
    }
}
