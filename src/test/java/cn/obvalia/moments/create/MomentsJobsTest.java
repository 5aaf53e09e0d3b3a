/*
 * Robolectric tests for the moments feature, each reaching a screen or service through its ARouter
 * path. Most tests run a TestBackend that records requests and check the request path and a
 * fragment of its body; the others check text found anywhere on the opened screen. The editor
 * tests pass a parsed Podcast or type text directly, and the recorder test starts the activity
 * from a bare host and opens the intent it launched.
 */
package cn.obvalia.moments.create;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.talk.baseservice.service.MomentService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.obvalia.moments.R;
import cn.obvalia.moments.model.Podcast;
import testsupport.Jobs;
import testsupport.TestBackend;

/** Part Q, moments: the feeds, my podcasts, topic feed, the editor, the voice recorder and the moment service. */
@RunWith(RobolectricTestRunner.class)
public class MomentsJobsTest {

    /**
     * Joins every text under the window's decor view into one string, so contains checks for a
     * substring across all texts at once.
     */
    private static String text(Activity activity) {
        return Jobs.texts(activity.getWindow().getDecorView()).toString();
    }

    @Test
    public void momentServiceListsTheMomentsOfAUser() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // The service is looked up by its route path and cast; refresh starts the load, and
            // settle lets it reach the backend.
            MomentService service = (MomentService) ARouter.getInstance().build("/moments/service/moment").navigation();
            service.getMomentQueryList(42L).refresh();
            Jobs.settle();
            assertTrue(backend.received("/kidapi/ugc/live/get"));
            // The user id 42 given to the query must show up as the owner in a request body.
            assertTrue(backend.bodies.toString().contains("\"owner\":42"));
        }
    }

    @Test
    public void allMomentsFeedLoadsTheRecommendedMoments() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/moments/allmoments/fragment", new Bundle());
            assertTrue(backend.received("/kidapi/ugc/live/recomm/get"));
        }
    }

    @Test
    public void followedFeedLoadsTheFollowedUsersMoments() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/moments/followed/fragment", new Bundle());
            assertTrue(backend.received("/kidapi/ugc/live/getfans"));
        }
    }

    @Test
    public void growUpFeedLoadsTheHonourList() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/moments/growup/fragment", new Bundle());
            assertTrue(backend.received("/kidapi/ugc/live/recomm/honor/list"));
        }
    }

    @Test
    public void topicRouteLoadsTheMomentsOfItsLabel() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Bundle extras = new Bundle();
            // The label id goes in as the string "12" but must appear in the body as the number
            // "activity":12.
            extras.putString("labelId", "12");
            extras.putString("labelText", "Spring");
            Jobs.openRoute("/moments/topicList", extras);
            assertTrue(backend.received("/kidapi/ugc/live/recomm/honor/list"));
            assertTrue(backend.bodies.toString().contains("\"activity\":12"));
        }
    }

    @Test
    public void myPodcastRouteTitlesThePageWithTheCount() throws Exception {
        // The page retitles itself with the count of the student's profile once that answers.
        try (TestBackend backend = new TestBackend().answer("/profile/stu/other", "{\"ret\":true,\"podcastcn\":4}")) {
            Bundle extras = new Bundle();
            extras.putInt("count", 4);
            // The count 4 arrives both in the extras and in the profile answer's podcastcn field,
            // and the title must show it as "(4)".
            assertTrue(text(Jobs.openRoute("/moments/teacher/pod/activity", extras)).contains("(4)"));
        }
    }

    @Test
    public void editorRouteShowsThePodcastBeingEdited() throws Exception {
        Bundle extras = new Bundle();
        // The podcast is parsed from JSON and passed serialized; the editor must show its text.
        extras.putSerializable("podcast", new Podcast().parse(new JSONObject("{\"lid\":5,\"text\":\"First snow today\"}")));
        Activity editor = Jobs.openRoute("/moments/moments/create", extras);
        assertTrue(text(editor).contains("First snow today"));
    }

    @Test
    public void publishingWithoutPhotosSendsNothing() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            MomentCreateActivity editor = (MomentCreateActivity) Jobs.openRoute("/moments/moments/create", new Bundle());
            ((EditText) editor.findViewById(R.id.et_content)).setText("Only words");
            // Fires the right nav-bar action with words but no photos, and the test requires that
            // no add request reaches the backend.
            editor.onNavBarRightViewClick();
            Jobs.settle();
            assertFalse(backend.received("/ugc/live/add"));
        }
    }

    @Test
    public void voiceRecorderShowsTheTitleItRecordsFor() {
        // A plain host activity, set up so that start has something to launch from; the launched
        // intent is then taken from the host and opened.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PodcastAudioRecordActivity.start(host, 3, "My weekend", null, 0);
        Activity recorder = Jobs.open(shadowOf(host).getNextStartedActivity());
        // The title passed to start must appear on the recorder screen.
        assertTrue(text(recorder).contains("My weekend"));
    }
}
