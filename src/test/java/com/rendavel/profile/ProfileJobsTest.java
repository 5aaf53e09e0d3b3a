package com.rendavel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.image.MemberInfo;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouteResult;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.profile.filter.UserLabel;
import com.rendavel.profile.blacklist.SetBlackActivity;
import com.rendavel.profile.photo.ServicerPhotoEditActivity;
import com.rendavel.profile.recommend.RecommendFilterServicerActivity;
import com.rendavel.profile.students.TalkedStudentsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Profiles: a student's and a teacher's page, remark, black list, photos, talked students, teachers by label, the profile source. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private static final MemberInfo TOM = new MemberInfo(42L, "Tom", "", "86", 1);

    private static Activity startedFrom(Activity from) {
        return Jobs.open(shadowOf(from).getNextStartedActivity());
    }

    private static Activity startedFromApp() {
        Application app = ApplicationProvider.getApplicationContext();
        return Jobs.open(shadowOf(app).getNextStartedActivity());
    }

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
        FragmentActivity screen = (FragmentActivity) startedFromApp();
        assertEquals(CustomerProfileActivity.class, screen.getClass());
        assertEquals(2, screen.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void newTeacherPageShowsItsFragment() {
        FragmentActivity screen = (FragmentActivity) Jobs.openRoute("/profile/activity/teachernew", new Bundle());
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof TeacherProfileFragment);
    }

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

    @Test
    public void profileSourceKeepsTheSavedSource() {
        RouterConstants.INSTANCE.navigate(null, "/profile/service/servicer/profile/source",
                new Param().put("method", "saveSource").put("refer", "search"));
        RouteResult result = RouterConstants.INSTANCE.navigate(null, "/profile/service/servicer/profile/source",
                new Param().put("method", "getSource"));
        assertEquals("search", result.getData().optString("refer"));
    }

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

    @Test
    public void talkedStudentsAreAskedForTheTeacher() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            TalkedStudentsActivity.start(host, 5L, 2);
            startedFrom(host);
            assertTrue(backend.received("/order/tea/stu", "\"owner\":5"));
        }
    }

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
