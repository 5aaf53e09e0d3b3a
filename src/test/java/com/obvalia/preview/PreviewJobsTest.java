/*
 * Opens the preview player route with preview_id 7 and a backend answer listing two pages for
 * review 7. The test checks that the page list was requested and that the counter reads "1 / 2",
 * the first page of two.
 */
package com.obvalia.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The lesson preview player. */
@RunWith(RobolectricTestRunner.class)
public class PreviewJobsTest {

    @Test
    public void previewShowsItsPageCount() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/courseware/review/teacher/show",
                "{\"ret\":true,\"ent\":{\"items\":[{\"id\":1,\"reviewid\":7,\"origin\":\"\",\"audio\":\"\"},"
                        + "{\"id\":2,\"reviewid\":7,\"origin\":\"\",\"audio\":\"\"}],\"more\":false}}")) {
            Bundle extras = new Bundle();
            extras.putLong("preview_id", 7L);
            Activity screen = Jobs.openRoute("/preview/activtiy/play", extras);
            // The page list must be fetched during the screen's opening, since the test neither
            // waits nor settles before checking.
            assertTrue(backend.received("/courseware/review/teacher/show"));
            assertEquals("1 / 2", ((TextView) screen.findViewById(R.id.preview_page_count)).getText().toString());
        }
    }
}
