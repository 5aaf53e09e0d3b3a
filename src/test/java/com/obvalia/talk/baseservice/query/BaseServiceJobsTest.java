/*
 * Sends real HttpTaskBuilder requests to a TestBackend that answers given paths with canned JSON,
 * then inspects the finished HttpTask. The run helper bridges the asynchronous execute call: the
 * listener stores the task in an AtomicReference, and the test polls until that reference is set.
 * A success answer exposes its parsed body through result.data, and a failure answer exposes the
 * server's msg through errorMessage. A separate check covers RouterConstants refusing a path that
 * has no handler.
 */
package com.obvalia.talk.baseservice.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.route.RouterConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part D: the request builder every screen uses, and the route entry point. */
@RunWith(RobolectricTestRunner.class)
public class BaseServiceJobsTest {

    /**
     * Returns the task handed to the listener, and fails the test if no answer arrives within 100
     * settle rounds.
     */
    private static HttpTask run(HttpTaskBuilder builder) {
        AtomicReference<HttpTask> finished = new AtomicReference<>();
        // setListener returns the builder, so the listener is attached before execute is called.
        builder.setListener(finished::set).execute();
        // Leaves as soon as the reference is set, or after 100 rounds, whichever comes first.
        for (int i = 0; i < 100 && finished.get() == null; i++) {
            Jobs.settle();
        }
        assertNotNull("no answer came back", finished.get());
        return finished.get();
    }

    @Test
    public void requestSendsItsParamsAndHandsBackTheAnswer() throws Exception {
        try (TestBackend backend = new TestBackend()
                .answer("/ugc/lesson/get", "{\"ret\":true,\"ent\":{\"title\":\"Poems\"}}")) {
            HttpTask task = run(new HttpTaskBuilder("/ugc/lesson/get").addParam("lessonid", 7));
            assertTrue(task.result.success);
            assertEquals("Poems", task.result.data.optJSONObject("ent").optString("title"));
            assertTrue(backend.received("/ugc/lesson/get"));
            // The body check only looks for the parameter name, so it holds whatever encoding the
            // builder uses for the value 7.
            assertTrue(backend.bodies.stream().anyMatch(body -> body.contains("lessonid")));
        }
    }

    @Test
    public void failureAnswerCarriesTheServerMessage() throws Exception {
        try (TestBackend backend = new TestBackend()
                .answer("/ugc/lesson/get", "{\"ret\":false,\"code\":3,\"msg\":\"lesson gone\"}")) {
            HttpTask task = run(new HttpTaskBuilder("/ugc/lesson/get"));
            assertFalse(task.result.success);
            assertEquals("lesson gone", task.result.errorMessage());
        }
    }

    @Test
    public void unknownRouteIsReportedAsNotHandled() {
        // A null context is passed, and the returned result must still report getSuccess as false
        // for the unmatched path.
        assertFalse(RouterConstants.INSTANCE.navigate(null, "/nowhere/at/all", new com.obvalia.log.Param()).getSuccess());
    }
}
