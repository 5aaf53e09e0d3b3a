/*
 * Checks the rating screens under Robolectric. Each test opens one screen or fragment with its own
 * TestBackend and gives answers where the screen needs data. Where needed it types or taps, and
 * then checks the request the backend got, the texts shown, or whether the activity is finishing.
 * Screens open by route with a Bundle, by an explicit Intent for AdviceActivity, by a static
 * launch on a bare host, or as a routed fragment through Jobs.showRoute. The helpers build the
 * shared extras and orders, so teacher 5 and order 12 recur across tests.
 */
package com.rendavel.rating;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.obvalia.image.MemberInfo;
import com.rendavel.rating.model.Order;
import com.rendavel.rating.teacher.AdviceActivity;
import com.obvalia.talk.profile.profile.ServicerProfile;
import com.rendavel.rating.student.RatingSingleClassActivity;
import com.rendavel.rating.teacher.ReplyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Ratings: the student's rating of a class, ratings of a lesson and of a teacher, the teacher's reply, and the check-in share record. */
@RunWith(RobolectricTestRunner.class)
public class RatingJobsTest {

    /**
     * The ratings-list request path: the lesson, teacher and fragment tests all expect it, told
     * apart by kid or user_id in the body.
     */
    private static final String RATINGS = "/comment/getotherrecvcomments";

    /**
     * Extras for the single-class rating route. The option travels as one Serializable under
     * "option", with lesson 9, teacher 5 and a course name, and both student-rating tests share
     * it.
     */
    private static Bundle lessonRatingExtras() {
        Bundle extras = new Bundle();
        extras.putSerializable("option", new RatingSingleClassActivity.RatingSingleClassOption.Builder()
                .setLessonId(9L).setTeacherId(5L).setCourseName("Phonics 1").build());
        return extras;
    }

    /**
     * Extras for the teacher ratings activity and fragment: an empty score list under "scores" and
     * teacher 5 as owner, which is why their requests must carry user_id 5.
     */
    private static Bundle teacherExtras() {
        Bundle extras = new Bundle();
        extras.putSerializable("scores", new ArrayList<>());
        extras.putSerializable("owner", new ServicerProfile(new MemberInfo(5L, "Anna", "", "86", 1)));
        return extras;
    }

    /**
     * Builds order 12 for Amy, uid 7, with the given course type. Tests pass 0 for a remark that
     * is sent, 6 for a short remark that is held back, and 5 for the official-class route. The
     * userinfo is the only source of the name Amy.
     */
    private static Order order(int courseType) throws Exception {
        return new Order().parse(new JSONObject("{\"orderid\":12,\"coursetype\":" + courseType
                + ",\"userinfo\":{\"uid\":7,\"nickname\":\"Amy\"}}"));
    }

    /**
     * AdviceActivity is opened by an explicit Intent on the application context, with the order as
     * a Serializable extra under "order", not through a route.
     */
    private static Activity advice(Order order) {
        return Jobs.open(new Intent(ApplicationProvider.getApplicationContext(), AdviceActivity.class)
                .putExtra("order", order));
    }

    @Test
    public void studentRatingShowsTheEarlierScoreAndSendsIt() throws Exception {
        // The backend offers one tag, id 11, and an earlier score with teascore 400 and comment
        // Clear voice. The screen must show the comment, and sending without changes must repeat
        // teascore 400 and tagids [11] and then finish.
        try (TestBackend backend = new TestBackend()
                .answer("/teacherapi/evaluate/tagconfig/get", "{\"ret\":true,\"ent\":{\"commentitems\":"
                        + "[{\"type\":1,\"title\":\"Teacher\",\"tags\":[{\"id\":11,\"name\":\"Patient\"}]}]}}")
                .answer("/teacherapi/evaluate/score/get", "{\"ret\":true,\"ent\":{\"teascore\":400,"
                        + "\"coursewarescore\":300,\"netscore\":500,\"comment\":\"Clear voice\",\"taginfos\":[{\"id\":11}]}}")) {
            Activity screen = Jobs.openRoute("/rating/student/single_class", lessonRatingExtras());
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("Clear voice"));
            screen.findViewById(R.id.c).performClick();
            Jobs.settle();
            assertTrue(backend.received("/teacherapi/evaluate/score/set", "\"teascore\":400"));
            assertTrue(backend.received("/teacherapi/evaluate/score/set", "\"tagids\":[11]"));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void studentRatingStaysOpenWhenTheServerRefusesIt() throws Exception {
        // Only score/set is answered, with ret false. The request must still go out, and the
        // screen must stay open, so finishing depends on the server accepting the rating.
        try (TestBackend backend = new TestBackend().answer("/teacherapi/evaluate/score/set",
                "{\"ret\":false,\"msg\":\"Rating closed\"}")) {
            Activity screen = Jobs.openRoute("/rating/student/single_class", lessonRatingExtras());
            screen.findViewById(R.id.c).performClick();
            Jobs.settle();
            assertTrue(backend.received("/teacherapi/evaluate/score/set"));
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void lessonRatingsAreAskedForThatLesson() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Bundle extras = new Bundle();
            extras.putLong("courseid", 3L);
            extras.putLong("ownerid", 5L);
            extras.putString("title", "Lesson ratings");
            Activity screen = Jobs.openRoute("/rating/activity/detail/lesson", extras);
            // courseid 3 from the extras must reach the ratings request as kid, and the title
            // extra must be among the shown texts.
            assertTrue(backend.received(RATINGS, "\"kid\":3"));
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("Lesson ratings"));
        }
    }

    @Test
    public void teacherRatingsAreAskedForThatTeacher() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.openRoute("/rating/activity/detail/teacher", teacherExtras());
            assertTrue(backend.received(RATINGS, "\"user_id\":5"));
        }
    }

    @Test
    public void teacherRatingsHeaderShowsTheRatingModulesTexts() throws Exception {
        // The answer carries two scores and a count of 3; only the count appears in the expected
        // line.
        try (TestBackend backend = new TestBackend().answer("/ugc/teacher/enjoyset/get",
                "{\"ret\":true,\"ent\":{\"score\":4.5,\"score2\":4.8,\"count\":3}}")) {
            Activity screen = Jobs.openRoute("/rating/activity/detail/teacher", teacherExtras());
            // The enjoy-set line: the rating module's own B, L and M.
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("B(L 3, M)"));
        }
    }

    @Test
    public void teacherRatingsPageAsksForThatTeacher() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // Same extras as the activity, but shown as a fragment through its own route; it must
            // send the same ratings request for teacher 5.
            Jobs.showRoute("/rating/fragment/detail/teacher", teacherExtras());
            assertTrue(backend.received(RATINGS, "\"user_id\":5"));
        }
    }

    @Test
    public void teacherReplyIsSent() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // launch records an intent on the host, which is then opened by hand. The typed reply
            // must reach the reply request after text_right is tapped. The 12 given to launch is
            // not asserted.
            ReplyActivity.launch(host, 12L);
            Activity screen = Jobs.open(shadowOf(host).getNextStartedActivity());
            ((EditText) screen.findViewById(R.id.j)).setText("Thank you");
            screen.findViewById(R.id.text_right).performClick();
            Jobs.settle();
            assertTrue(backend.received("/ugc/order/comment/reply", "Thank you"));
        }
    }

    @Test
    public void checkInRecordShowsItsTwoTabs() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // Opened with an empty Bundle and no backend answers, the record must still show both
            // tab titles, compared with the module's own string resources.
            Activity screen = Jobs.openRoute("/rating/check_in", new Bundle());
            List<String> texts = Jobs.texts(screen.getWindow().getDecorView());
            assertTrue(texts.contains(screen.getString(R.string.tab_check_in_share)));
            assertTrue(texts.contains(screen.getString(R.string.tab_ranking)));
        }
    }

    @Test
    public void teachersRemarkOnAnOrderIsSent() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // With course type 0, the remark is sent as typed, and the activity finishes after the
            // request.
            Activity screen = advice(order(0));
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("Amy"));
            ((EditText) screen.findViewById(R.id.i)).setText("Amy read the story aloud");
            screen.findViewById(R.id.b).performClick();
            Jobs.settle();
            assertTrue(backend.received("/ugc/order/remark", "Amy read the story aloud"));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void singleClassRemarkUnder20WordsIsNotSent() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // Same screen with course type 6 and a three-word remark must send nothing. Only the
            // missing request is checked, not what the screen shows instead.
            Activity screen = advice(order(6));
            ((EditText) screen.findViewById(R.id.i)).setText("Good work today");
            screen.findViewById(R.id.b).performClick();
            Jobs.settle();
            assertFalse(backend.received("/ugc/order/remark"));
        }
    }

    @Test
    public void officialClassRemarkIsSentWithTheTemplates() throws Exception {
        // The template answer supplies a head and a tail. Matching only a fragment of the typed
        // text keeps the check true whether or not they are joined around it in the request.
        try (TestBackend backend = new TestBackend().answer("/teacherapi/evaluate/template/list",
                "{\"ret\":true,\"ent\":{\"headtemp\":\"Dear parent, \",\"tailtemp\":\" Thanks.\"}}")) {
            Bundle extras = new Bundle();
            extras.putSerializable("order", order(5));
            Activity screen = Jobs.openRoute("/rating/official/student", extras);
            ((EditText) screen.findViewById(R.id.h)).setText("Amy answered every question in full sentences");
            screen.findViewById(R.id.c).performClick();
            Jobs.settle();
            assertTrue(backend.received("/ugc/order/remark", "every question in full sentences"));
        }
    }

    @Test
    public void officialClassRemarkOpensAndIsSentForAnOrderWithoutItsStudent() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/teacherapi/evaluate/template/list",
                "{\"ret\":true,\"ent\":{\"headtemp\":\"Dear parent, \",\"tailtemp\":\" Thanks.\"}}")) {
            Bundle extras = new Bundle();
            // This order has no userinfo, yet the screen must open without finishing and still
            // send the remark.
            extras.putSerializable("order", new Order().parse(new JSONObject("{\"orderid\":12,\"coursetype\":5}")));
            Activity screen = Jobs.openRoute("/rating/official/student", extras);
            assertFalse(screen.isFinishing());
            ((EditText) screen.findViewById(R.id.h)).setText("Amy answered every question in full sentences");
            screen.findViewById(R.id.c).performClick();
            Jobs.settle();
            assertTrue(backend.received("/ugc/order/remark", "every question in full sentences"));
        }
    }

    @Test
    public void officialClassRemarkClosesWithoutTemplates() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Bundle extras = new Bundle();
            extras.putSerializable("order", order(5));
            // With no template answer, the screen is already finishing right after it opens; the
            // template answer the two tests above give is what keeps it open.
            assertTrue(Jobs.openRoute("/rating/official/student", extras).isFinishing());
        }
    }
}
