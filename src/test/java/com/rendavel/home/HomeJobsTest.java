/*
 * Robolectric tests for the home routes. Each opens a route or activity while a TestBackend
 * answers chosen paths with canned JSON, then asserts which paths were received and which texts
 * the views show. ICONS and POSTERS are shared reply bodies. The signed-in test sets the shared
 * account's login state first and resets it in a finally block, so later tests start signed out.
 * The rank trial test calls RouterConstants.navigate directly and runs pending work with
 * Jobs.settle before checking the request.
 */
package com.rendavel.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/**
 * Part K, home: the home pages reached by their routes, and the rank trial service (also Part Q's two
 * com.rendavel.singaporemath jobs: both routes give com.rendavel.home.singaporemath's copies). The three junior
 * home routes (/junior/fragment/globalhome, /allcourse, /home/new) give com.rendavel.junior's copies and
 * are tested with Part L.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Icon list reply with two items whose showtext values are the texts the icon tests look for.
     * Both items point at the all-course route and use loopback image addresses.
     */
    private static final String ICONS = "{\"ret\":true,\"ent\":{\"items\":["
            + "{\"staticimage\":\"http://127.0.0.1/a.png\",\"route\":\"/junior/activity/allcourse\",\"showtext\":\"All Courses\"},"
            + "{\"staticimage\":\"http://127.0.0.1/b.png\",\"route\":\"/junior/activity/allcourse\",\"showtext\":\"Reading\"}]}}";

    /**
     * Poster list reply with two ads of showtype 100, whose names the training home test expects
     * to find on screen.
     */
    private static final String POSTERS = "{\"ret\":true,\"ent\":{\"adlist\":["
            + "{\"showtype\":100,\"name\":\"Spring course\",\"url\":\"http://127.0.0.1/c.png\",\"jumpurl\":\"/junior/activity/allcourse\"},"
            + "{\"showtype\":100,\"name\":\"Summer course\",\"url\":\"http://127.0.0.1/d.png\",\"jumpurl\":\"/junior/activity/allcourse\"}]}}";

    @Test
    public void sinologyHomeLoadsTheLearnInfoAndShowsItsIcons() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/kidapi/kidstudentother/icon/jingang/list", ICONS)) {
            Fragment home = Jobs.showRoute("/sinology_home/fragment/home", new Bundle());
            // Only the icon path has a canned answer. The learn-info and guide paths are checked
            // only for having been received.
            assertTrue(backend.received("/kidapi/curriculum/learninfo/list"));
            assertTrue(backend.received("/ugc/curriculum/children/guide/v2"));
            assertTrue(Jobs.texts(home.requireView()).contains("Reading"));
        }
    }

    @Test
    public void homeTabOfTheSignedInMainScreenShowsTheIcons() throws Exception {
        AccountHelper.INSTANCE.getAccount();
        // The first argument is false here, with user 1001 and a token. The finally block passes
        // true with id 0 and null credentials to undo it.
        AccountImpl.getCurrentAccount().updateLoginState(false, 1001L, "pw", "token");
        AccountImpl.getCurrentAccount().updateMemberInfo(new JSONObject("{\"member_info\":{\"name\":\"Lily\"}}"));
        try (TestBackend backend = new TestBackend().answer("/kidapi/kidstudentother/icon/jingang/list", ICONS)) {
            FragmentActivity main = (FragmentActivity) Jobs.openRoute("/main/sinology/main", new Bundle());
            List<String> texts = Jobs.texts(main.getWindow().getDecorView());
            // The collected texts are the failure message, so a failed run shows what the screen
            // actually held.
            assertTrue(texts.toString(), texts.containsAll(List.of("All Courses", "Reading")));
        } finally {
            AccountImpl.getCurrentAccount().updateLoginState(true, 0L, null, null);
        }
    }

    @Test
    public void trainingHomeShowsItsCoursePostersAfterTheLevelCheck() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/kidapi/studentoperation/getads", POSTERS)) {
            Fragment training = Jobs.showRoute("/junior/fragment/traininghome", new Bundle());
            // backend.paths is the message, so a missing ad request reports every path that was
            // received.
            assertTrue(backend.paths.toString(), backend.received("/kidapi/studentoperation/getads"));
            assertTrue(Jobs.texts(training.requireView()).containsAll(List.of("Spring course", "Summer course")));
        }
    }

    @Test
    public void trainingHomeTakesALessonCheckWithoutAStatus() throws Exception {
        // The startinfo reply has ctype 6, a lesson id, a cid and a stamp, but no status field.
        // The test expects this reply to lead to a basecheck request.
        try (TestBackend backend = new TestBackend().answer("/ugc/curriculum/student/startinfo",
                "{\"ret\":true,\"ent\":{\"ctype\":6,\"lessonid\":7,\"cid\":3,\"stamp\":1700000000}}")) {
            Jobs.showRoute("/junior/fragment/traininghome", new Bundle());
            assertTrue(backend.paths.toString(), backend.received("/ugc/curriculum/multiroom/lesson/basecheck"));
        }
    }

    @Test
    public void singaporeMathHomeAsksForUnfinishedHomework() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/junior/fragment/singaporehome", new Bundle());
            assertTrue(backend.received("/kidapi/order/last/unfinish/homework"));
        }
    }

    @Test
    public void allCourseScreenHostsTheRoutedAllCourseFragment() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity screen = (FragmentActivity) Jobs.openRoute("/junior/activity/allcourse", new Bundle());
            // A null child means nothing was placed in R.id.fragment_container.
            Fragment child = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertNotNull(child);
            // The match is by class-name suffix, so the assert holds whichever package
            // JuniorAllCourseFragment comes from.
            assertTrue(child.getClass().getName().endsWith(".JuniorAllCourseFragment"));
        }
    }

    @Test
    public void rankTrialServiceAsksWhetherToShowTheTrial() throws Exception {
        try (TestBackend backend = new TestBackend()
                .answer("/kidapi/questionrank/get/app/display/info", "{\"ret\":true,\"ent\":{\"display\":0}}")) {
            // A bare FragmentActivity, built and set up by Robolectric, serves only as the
            // navigation host.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            assertTrue(RouterConstants.INSTANCE.navigate(host, "/singoporemath/evaluate", new Param()).getSuccess());
            // navigate must report success first. The display-info request is checked only after
            // Jobs.settle has run the queued work.
            Jobs.settle();
            assertTrue(backend.received("/kidapi/questionrank/get/app/display/info"));
        }
    }
}
