/*
 * Checks the profile module's screens and services under Robolectric: a test opens a screen,
 * sometimes types or taps, and then asserts on what the backend received, the texts shown or the
 * screen's class. Screens open in one of three ways: by route with a Bundle through
 * Jobs.openRoute, by a static start on a bare FragmentActivity host whose recorded intent is then
 * opened, or through the ProfileService that ARouter finds by path. Every TestBackend is created
 * in try-with-resources, so it is closed even when an assertion fails.
 */
package com.rendavel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.image.MemberInfo;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouteResult;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.profile.filter.FilterLabelList;
import com.obvalia.talk.profile.filter.UserLabel;
import com.obvalia.talk.profile.profile.ServicerProfile;
import com.rendavel.profile.blacklist.SetBlackActivity;
import com.rendavel.profile.photo.ServicerPhotoEditActivity;
import com.rendavel.profile.recommend.RecommendFilterServicerActivity;
import com.rendavel.profile.students.TalkedStudentsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Profiles: a student's and a teacher's page, remark, black list, photos, talked students, teachers by label, the profile source. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Shared member: its id 42 is what the teacher-page request must carry as user_id, and its
     * name Tom is what the remark field starts with. The tests pair a last argument of 1 with the
     * teacher page and 2 with the student page.
     */
    private static final MemberInfo TOM = new MemberInfo(42L, "Tom", "", "86", 1);

    /**
     * Robolectric records an intent that an activity starts instead of launching it, so this takes
     * the next intent the host started and opens it through Jobs.open.
     */
    private static Activity startedFrom(Activity from) {
        return Jobs.open(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Same as startedFrom, but for intents started from the application context, which is the
     * context showMemberCard is given in these tests.
     */
    private static Activity startedFromApp() {
        Application app = ApplicationProvider.getApplicationContext();
        return Jobs.open(shadowOf(app).getNextStartedActivity());
    }

    /**
     * showMemberCard with TOM must open the teacher page and ask for teacher 42. The request is
     * checked only after the screen is open, so the check does not tell whether the card or the
     * page sent it.
     */
    @Test
    public void memberCardOfATeacherOpensTheTeacherPage() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            ProfileService service = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
            service.showMemberCard(ApplicationProvider.getApplicationContext(), TOM);
            Jobs.settle();
            Activity screen = startedFromApp();
            assertEquals(ServicerProfileActivity.class, screen.getClass());
            assertTrue(backend.received("/profile/teacher/other/v2", "\"user_id\":42"));
        }
    }

    @Test
    public void memberCardOfAStudentOpensTheStudentPage() {
        ProfileService service = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
        Application app = ApplicationProvider.getApplicationContext();
        service.showMemberCard(app, new MemberInfo(7L, "Amy", "", "86", 2));
        Jobs.settle();
        // The cast is needed for getSupportFragmentManager; if another kind of activity opened,
        // the cast fails before the class assertion does.
        FragmentActivity screen = (FragmentActivity) startedFromApp();
        assertEquals(CustomerProfileActivity.class, screen.getClass());
        assertEquals(2, screen.getSupportFragmentManager().getFragments().size());
    }

    /** The texts shown once a frame is drawn: Compose lays out a fragment added to its AndroidView as it draws. */
    private static List<String> shownTexts(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so the
        // decor must already be laid out with a non-empty size. The bitmap's pixels are never
        // read; only the draw matters.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return Jobs.texts(decor);
    }

    /** A backend whose moments of the teacher hold one with the text. */
    private static TestBackend momentsOf(long teacherId, String text) throws Exception {
        // The text is pasted into the JSON unescaped, so it must hold no quote or backslash. The
        // teacher id goes into both the item's uid and ext.users, so 5 gives "uid":5 twice.
        // Callers close the returned backend.
        return new TestBackend().answer("/kidapi/ugc/live/get", "{\"ret\":true,\"ent\":{\"items\":[{\"uid\":"
                + teacherId + ",\"lid\":1,\"text\":\"" + text + "\"}]},\"ext\":{\"users\":[{\"uid\":" + teacherId + "}]}}");
    }

    /**
     * With a whole ServicerProfile under "profile", the page shows the backend's moment and must
     * not fetch the teacher again.
     */
    @Test
    public void newTeacherPageShowsTheGivenTeacher() throws Exception {
        try (TestBackend backend = momentsOf(5L, "Anna read us a story")) {
            Bundle extras = new Bundle();
            extras.putSerializable("profile", new ServicerProfile(new MemberInfo(5L, "Anna", "", "86", 1)));
            Activity screen = Jobs.openRoute("/profile/activity/teachernew", extras);
            assertTrue(shownTexts(screen).contains("Anna read us a story"));
            assertFalse(backend.received("/profile/teacher/other/v2"));
        }
    }

    /**
     * With only "teacher_id", the page fetches teacher 6 first and then asks for moments with
     * owner 6. Both answers are chained onto one backend.
     */
    @Test
    public void newTeacherPageLoadsTheTeacherById() throws Exception {
        try (TestBackend backend = momentsOf(6L, "Ben taught phonics").answer("/profile/teacher/other/v2",
                "{\"ret\":true,\"user_info\":{\"uid\":6,\"nickname\":\"Ben\"}}")) {
            Bundle extras = new Bundle();
            extras.putLong("teacher_id", 6L);
            Activity screen = Jobs.openRoute("/profile/activity/teachernew", extras);
            assertTrue(backend.received("/profile/teacher/other/v2", "\"user_id\":6"));
            assertTrue(shownTexts(screen).contains("Ben taught phonics"));
            assertTrue(backend.received("/kidapi/ugc/live/get", "\"owner\":6"));
        }
    }

    /**
     * The tap must send a follow request for member 8 and then put the module's string resource
     * into the same view. Comparing against getString rather than a literal keeps the check true
     * in any locale.
     */
    @Test
    public void studentPageAfterFollowShowsTheProfileModulesText() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Bundle extras = new Bundle();
            extras.putSerializable("memberInfo", new MemberInfo(8L, "Amy", "", "86", 2));
            Activity screen = Jobs.openRoute("/profile/activity/student", extras);
            TextView follow = screen.findViewById(R.id.q);
            follow.performClick();
            Jobs.settle();
            assertTrue(backend.received("/ugc/live/follow", "\"followed\":8"));
            assertEquals(screen.getString(R.string.com_rendavel_profile__h), follow.getText().toString());
        }
    }

    /**
     * The field starts with TOM's name. The new text replaces it, text_right saves it, and the
     * request must hold the whole new remark.
     */
    @Test
    public void remarkIsSavedForTheUser() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Bundle extras = new Bundle();
            extras.putSerializable("member_info", TOM);
            Activity screen = Jobs.openRoute("/profile/activity/remark/user", extras);
            EditText remark = screen.findViewById(R.id.et_remark);
            assertEquals("Tom", remark.getText().toString());
            remark.setText("Tom from class 3");
            screen.findViewById(R.id.text_right).performClick();
            Jobs.settle();
            assertTrue(backend.received("/account/user/remark/set", "Tom from class 3"));
        }
    }

    /**
     * There is no backend and the context is null. The source saved by the first navigate call
     * must come back from the second. optString gives an empty string for a missing key, so a lost
     * source fails as a mismatch.
     */
    @Test
    public void profileSourceKeepsTheSavedSource() {
        RouterConstants.INSTANCE.navigate(null, "/profile/service/servicer/profile/source",
                new Param().put("method", "saveSource").put("refer", "search"));
        RouteResult result = RouterConstants.INSTANCE.navigate(null, "/profile/service/servicer/profile/source",
                new Param().put("method", "getSource"));
        assertEquals("search", result.getData().optString("refer"));
    }

    /**
     * Just opening the route with an owner and a count of 3 must request photos; nothing is
     * tapped.
     */
    @Test
    public void bigPictureAsksForTheOwnersPhotos() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Bundle extras = new Bundle();
            extras.putSerializable("owner", TOM);
            extras.putInt("count", 3);
            Jobs.openRoute("/profile/activity/servicer/photo/big/picture", extras);
            assertTrue(backend.received("/media/photo/get"));
        }
    }

    @Test
    public void photoEditListsTheTeachersPhotos() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ServicerPhotoEditActivity.start(host, TOM, 1);
            startedFrom(host);
            assertTrue(backend.received("/media/photo/get"));
        }
    }

    /**
     * The teacher id 5 given to start must reach the request as owner.
     */
    @Test
    public void talkedStudentsAreAskedForTheTeacher() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            TalkedStudentsActivity.start(host, 5L, 2);
            startedFrom(host);
            assertTrue(backend.received("/order/tea/stu", "\"owner\":5"));
        }
    }

    /**
     * The label goes through UserLabel.parseJson, and its name Grammar must appear among the
     * started screen's texts.
     */
    @Test
    public void recommendFilterShowsTheLabelAndAsksForTeachers() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            UserLabel label = new UserLabel().parseJson(new JSONObject("{\"id\":77,\"name\":\"Grammar\"}"));
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            RecommendFilterServicerActivity.start(host, label);
            Activity screen = startedFrom(host);
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("Grammar"));
            // The junior app (the one built) asks for its own list, without the labels.
            assertTrue(backend.received("/recommend/filtlabels/junior"));
        }
    }

    /**
     * The group's first slot is JSON null. Parsing must get past it, and the search must still
     * find the second entry. No screen or backend is needed.
     */
    @Test
    public void labelListWithAnEmptySlotInAGroupStillFindsTheForeignTeacherLabel() throws Exception {
        FilterLabelList labels = new FilterLabelList().parseJson(new JSONObject(
                "{\"ulabels\":[[null,{\"group_id\":\"nation\",\"label\":\"foreign_teacher\"}]]}"));
        assertEquals("foreign_teacher", labels.findForeignTeacherLabel().getLabel());
    }

    /**
     * Only a fragment of the typed reason is matched in the black-list request; the 103 given to
     * start is not asserted.
     */
    @Test
    public void setBlackSendsTheReason() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            SetBlackActivity.start(host, TOM, 103);
            Activity screen = startedFrom(host);
            ((EditText) screen.findViewById(R.id.i)).setText("He keeps sending unwanted messages");
            screen.findViewById(R.id.e).performClick();
            Jobs.settle();
            assertTrue(backend.received("/im/blacklist/add", "unwanted messages"));
        }
    }
}
