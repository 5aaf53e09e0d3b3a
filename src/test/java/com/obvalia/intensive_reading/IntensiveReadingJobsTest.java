/*
 * Tests for the intensive-reading picture-book screens, each with a TestBackend that may hold
 * canned replies. The homepage is opened by route with kid 3 and must fetch its reserve list. A
 * tip dialog must appear only when the tips reply has a non-empty message. The schedule list and
 * the read-strategy list are started from a bare host and then opened from the recorded intent.
 * The experience screen is opened from an explicit intent carrying kid and open_id.
 */
package com.obvalia.intensive_reading;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part M, intensive reading: the picture-book homepage, its schedule list, trial challenge and reading-strategy list. */
@RunWith(RobolectricTestRunner.class)
public class IntensiveReadingJobsTest {

    /**
     * Shared by the two homepage tests: one answers it with a message and one with an empty
     * message.
     */
    private static final String TIPS = "/kidapi/interactive/picturebook/tips/get";

    /**
     * Every homepage open passes kid 3 as a long extra.
     */
    private static Bundle kid() {
        Bundle extras = new Bundle();
        extras.putLong("kid", 3L);
        return extras;
    }

    @Test
    public void homepageShowsTheTipTheServerSends() throws Exception {
        try (TestBackend backend = new TestBackend()
                .answer(TIPS, "{\"ret\":true,\"ent\":{\"msg\":\"Book your next reading\"}}")) {
            Jobs.openRoute("/intensive/reading/activity/homepage", kid());
            assertTrue(backend.received("/kidapi/interactive/picturebook/reserve/list"));
            // The newest dialog Robolectric has seen is taken to be the tip, and its window text
            // must include the server's message.
            Dialog tip = ShadowDialog.getLatestDialog();
            assertNotNull(tip);
            assertTrue(Jobs.texts(tip.getWindow().getDecorView()).contains("Book your next reading"));
        }
    }

    @Test
    public void homepageShowsNoTipWhenTheServerHasNone() throws Exception {
        // An empty msg means there is nothing to show, so no dialog may be created at all.
        try (TestBackend backend = new TestBackend().answer(TIPS, "{\"ret\":true,\"ent\":{\"msg\":\"\"}}")) {
            Jobs.openRoute("/intensive/reading/activity/homepage", kid());
            assertTrue(backend.received(TIPS));
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void scheduleListLoadsTheFreeSlotsOfTheCourse() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try (TestBackend backend = new TestBackend()) {
            // kid 3 passed here is expected as "kid":3 in the schedule-list request body.
            InteractivePictureBookScheduleListActivity.Companion.start(host, 3L, 0L);
            Intent intent = shadowOf(host).getNextStartedActivity();
            Jobs.open(intent);
            assertTrue(backend.received("/kidapi/interactive/picturebook/schedule/list"));
            assertTrue(backend.bodies.toString().contains("\"kid\":3"));
        }
    }

    @Test
    public void experienceShowsTheRemarksWithTwoTrialDays() throws Exception {
        // The canned reply holds two progress entries plus explain, title and content fields, and
        // the explain text must reach the screen.
        try (TestBackend backend = new TestBackend().answer("/kidapi/interactive/picturebook/experience/get",
                "{\"ret\":true,\"ent\":{\"progress\":[{\"stamp\":86400,\"content\":1},{\"stamp\":172800,\"content\":2}],"
                        + "\"explain\":\"Read each day\",\"title\":\"Two days\",\"content\":\"Keep going\"}}")) {
            // Built as an explicit intent with kid 3 and open_id "o1", then launched directly,
            // with no host or route.
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InteractivePictureBookExperienceActivity.class)
                    .putExtra("kid", 3L).putExtra("open_id", "o1");
            Activity screen = Jobs.open(intent);
            assertTrue(backend.received("/kidapi/interactive/picturebook/experience/get"));
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("Read each day"));
        }
    }

    @Test
    public void readStrategyShowsThePlayIconForAVideoThatIsReady() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/kidapi/interactive/picturebook/readstrategy/list",
                "{\"ret\":true,\"ent\":{\"items\":[{\"title\":\"Lecture one\",\"coverurl\":\"\","
                        + "\"videourl\":\"http://127.0.0.1/v1.mp4\",\"duration\":60,\"ready\":true}],\"more\":false}}")) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            InteractivePictureBookReadStrategyActivity.Companion.open(host);
            Activity screen = Jobs.open(shadowOf(host).getNextStartedActivity());
            RecyclerView list = screen.findViewById(R.id.intensive_reading_strategy_list);
            // The icon view inside the first row of the strategy list.
            ImageView icon = list.getChildAt(0).findViewById(R.id.W);
            // Glide keeps its request on the view under glide_custom_view_target_tag, and the
            // string form of that request names the model. The trailing comma after the drawable
            // id keeps a longer id with the same leading digits from matching.
            Object request = icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            assertTrue(String.valueOf(request),
                    String.valueOf(request).contains("model=" + R.drawable.intensive_reading_video_play + ","));
        }
    }
}
