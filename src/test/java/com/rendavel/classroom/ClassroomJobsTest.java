/*
 * Robolectric tests of the classroom module: route-provided services started through ARouter, web
 * bridge calls made from a RendaVelWebView, the level picker, the playback room and the web-page
 * classroom screens. Services are looked up by path as RendaVelProvider and judged by the success
 * flag of their result, and any screens they start are read from the host's recorded intents.
 * Classroom screens open through openRoom, which keeps the screen in the room field so leaveRoom
 * can finish it and turn routing back on after each test. Requests go to a TestBackend, whose
 * recorded paths and bodies the tests check after Jobs.settle.
 */
package com.rendavel.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import cn.cydevex.offlinepackage.OfflinePkgManager;
import cn.cydevex.web.WebBridge;
import cn.cydevex.webview.ResourceManager;
import cn.cydevex.webview.WebViewJobsTest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.constants.BaseSPConstants;
import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.image.MemberInfo;
import com.obvalia.network.hostswitcher.HostSwitcher;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.course.ClassCourseLevel;
import com.obvalia.talk.baseservice.service.RendaVelProvider;
import com.obvalia.web.RendaVelWebView;
import com.rendavel.classroom.base.helper.OfflinePackageHelper;
import com.rendavel.classroom.level.ClassCourseLevelSelectActivity;
import com.rendavel.classroom.old.classroomtasks.StudentViewClickListener;
import com.rendavel.classroom.old.manager.ClassRoom;
import com.rendavel.classroom.old.model.Lesson;
import com.rendavel.classroom.old.widgets.ClassRoomUserView;
import com.rendavel.classroom.playback.PlayBackClassroomActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The classroom: its entry services, the web bridge service, the level picker and the classroom screens. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomJobsTest {

    /**
     * Holds only the classroom screen or playback room the current test opened; it stays null in
     * tests that open none.
     */
    private Activity room;

    /** Leaves the classroom (its finish stops the pings); routing, off while a room is open, comes back on its destroy. */
    @After
    public void leaveRoom() {
        if (room != null) {
            room.finish();
        }
        // Turned on here as well, since a failing test may never reach the room's destroy.
        RouterConstants.INSTANCE.setEnabled(true);
    }

    private static FragmentActivity host() {
        // A bare FragmentActivity taken through setup, used to start services and screens from.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Takes alternating key and value arguments: Long values go through putLong, Integer values
     * through putInt, and every other value is cast to String, so a Boolean or a non-String key
     * throws ClassCastException. An odd count of arguments throws ArrayIndexOutOfBoundsException
     * at the last key. For example, extras("roomId", 88L, "courseName", "Poems") holds a long
     * roomId of 88 and the string courseName.
     */
    private static Bundle extras(Object... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Long) {
                bundle.putLong((String) pairs[i], (Long) value);
            } else if (value instanceof Integer) {
                bundle.putInt((String) pairs[i], (Integer) value);
            } else {
                bundle.putString((String) pairs[i], (String) value);
            }
        }
        return bundle;
    }

    private static boolean startService(String path, Activity activity, Bundle params) {
        // navigation() on a path built by ARouter returns the provider registered there; the cast
        // fails if that provider is not a RendaVelProvider.
        RendaVelProvider service = (RendaVelProvider) ARouter.getInstance().build(path).navigation();
        return service.startService(activity, params).getSuccess();
    }

    /** Opens a classroom screen by its route, with the network thresholds that the server's online config gives. */
    private void openRoom(String path, Bundle extras) throws Exception {
        // Set before the screen is created, so the room finds these thresholds in the shared
        // config map when it starts.
        OnlineConfig.getInstance().getConfig().put("classroom_abnormal_threshold",
                "{\"ping\":400,\"lostRate\":40,\"cpuRate\":0.85,\"memory\":80}");
        room = Jobs.openRoute(path, extras);
    }

    /** The address the classroom screen's web view was asked to load. */
    private String loadedPage() {
        // WebViewJobsTest.findWebView finds the web view under the web_view container, and its
        // shadow gives the last address passed to loadUrl.
        return shadowOf(WebViewJobsTest.findWebView(room.findViewById(R.id.web_view))).getLastLoadedUrl();
    }

    @Test
    public void levelPickerReturnsTheTappedLevel() throws Exception {
        ArrayList<ClassCourseLevel> levels = new ArrayList<>();
        // Two levels, so position 1 is the second one.
        levels.add(new ClassCourseLevel().parse(new JSONObject("{\"level\":1,\"name\":\"Starter\"}")));
        levels.add(new ClassCourseLevel().parse(new JSONObject("{\"level\":2,\"name\":\"Mover\"}")));
        FragmentActivity host = host();
        ClassCourseLevelSelectActivity.launch(host, null, levels, 7);
        Activity picker = Jobs.open(shadowOf(host).getNextStartedActivity());

        ListView list = picker.findViewById(R.id.j0);
        // getView builds the row for position 1 directly, without the list laying out children,
        // and its q0 view is clicked.
        list.getAdapter().getView(1, null, list).findViewById(R.id.q0).performClick();

        assertTrue(picker.isFinishing());
        // The picker must finish with a result intent holding the chosen level under
        // selected_course_level.
        ClassCourseLevel chosen = (ClassCourseLevel) shadowOf(picker).getResultIntent()
                .getSerializableExtra("selected_course_level");
        assertEquals("Mover", chosen.getName());
    }

    @Test
    public void enterServiceOpensThePlaybackRoomOfAnOldRecording() {
        Bundle params = extras("roomId", 88L, "courseName", "Poems");
        // Added by hand because the extras helper has no boolean case.
        params.putBoolean("playback", true);
        FragmentActivity host = host();
        assertTrue(startService("/classroom/service/open/classroom", host, params));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayBackClassroomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(88L, next.getLongExtra("roomId", 0L));
    }

    @Test
    public void playbackReplayedAfterItsEndKeepsTheMembersVideo() throws Exception {
        String audio = "http://localhost/room88.mp3";
        // Registers the audio address with Robolectric's media player shadow as 1000 ms long with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The video info answer gives that audio address and one video item with its control
        // entry.
        try (TestBackend backend = new TestBackend().answer("/order/videoinfo", "{\"ret\":true,\"ent\":{\"audio\":{\"url\":\""
                + audio + "\"},\"items\":[{\"url\":\"http://localhost/v7.mp4\",\"vctrl\":[{\"button\":1,\"st\":0}]}]}}")) {
            room = Jobs.open(new Intent(ApplicationProvider.getApplicationContext(), PlayBackClassroomActivity.class)
                    .putExtra("roomId", 88L));
            // Two seconds on the main looper runs past the 1000 ms audio, so playback has ended
            // before the video is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The first child of the videos container is the member's VideoView.
            VideoView video = (VideoView) ((ViewGroup) room.findViewById(R.id.classroom_playback_videos)).getChildAt(0);
            // A stopped VideoView has released its player and cannot play again.
            assertNotEquals(ShadowVideoView.STOP, ((ShadowVideoView) Shadow.extract(video)).getCurrentVideoState());
        }
    }

    @Test
    public void studentTappingAnotherMemberAsksForTheirTogetherInfo() throws Exception {
        // Account 1001 with credentials is set for the request; the finally block puts back the
        // state with uid 0 and no credentials.
        AccountImpl.getCurrentAccount().updateLoginState(false, 1001L, "pw", "token");
        // A backend with no answers set, used here only to record requests.
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity host = host();
            Lesson lesson = Lesson.fromJson(new JSONObject("{\"lessonid\":4,\"roomid\":3,\"uid\":5}"));
            // The listener gets a room built from (3, 5, 2) and lesson 4 in room 3. Clicking the
            // view of member 2002 should send a together-info request whose body holds owner 2002.
            new StudentViewClickListener(host, new ClassRoom(host, 3L, 5L, 2), lesson, new HashMap<>(),
                    () -> Unit.INSTANCE, (id, opened, auto) -> Unit.INSTANCE)
                    .onClick(new ClassRoomUserView(host, new MemberInfo(2002L, 3), false));
            Jobs.settle();
            assertTrue(backend.received("/ugc/curriculum/section/together/info", "\"owner\":2002"));
        } finally {
            AccountImpl.getCurrentAccount().updateLoginState(true, 0L, null, null);
        }
    }

    @Test
    public void enterServiceRefusesAnUnknownClassroomType() {
        // classroomType 9 is not one the service accepts, so startService returns false.
        assertFalse(startService("/classroom/service/open/classroom", host(), extras("classroomType", 9)));
    }

    @Test
    public void intensiveServiceAsksForTheLessonOfItsStamp() throws Exception {
        try (TestBackend backend = new TestBackend()
                .answer("/ugc/interactclass/classroomtime/lesson/info", TestBackend.EMPTY_SUCCESS)) {
            // kid 31 and stamp 1700 go to the direct-enter service, and the stamp must show up in
            // a request body.
            assertTrue(startService("/classroom/aiclass/direct/enter", host(), extras("kid", 31L, "stamp", 1700L)));
            Jobs.settle();
            assertTrue(backend.received("/ugc/interactclass/classroomtime/lesson/info"));
            assertTrue(backend.bodies.toString().contains("1700"));
        }
    }

    @Test
    public void offlinePackageServiceOffersTheStudentAppForASingleClass() {
        // Microphone and camera permissions are granted before the service starts, so only the
        // download prompt is left for the test to find.
        shadowOf(ApplicationProvider.<Application>getApplicationContext())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        FragmentActivity host = host();
        // This encoded address carries a lesson id, so the service is expected to succeed and put
        // the download tip on the host's window.
        assertTrue(startService("/classroom/service/open/offline/package", host,
                extras("url", "palfishoffline%3A%2F%2Fai%2Frtc%2Fai%2Findex.html%3Flessonid%3D41")));
        Jobs.settle();
        assertTrue(Jobs.texts(host.getWindow().getDecorView())
                .contains(host.getString(R.string.customer_download_classroom_tips)));
    }

    @Test
    public void offlinePackageServiceRefusesALessonWithoutId() {
        // This address carries a room id but no lesson id, and the service must refuse it.
        assertFalse(startService("/classroom/service/open/offline/package", host(),
                extras("url", "palfishoffline%3A%2F%2Fai%2Frtc%2Fai%2Findex.html%3Froomid%3D5")));
    }

    @Test
    public void roomPackageBeingUpdatedReportsNoFailure() throws Exception {
        // The package list answer offers project class at version 9 with upgrade type 2, which by
        // the test's name is the room package being updated.
        try (TestBackend backend = new TestBackend().answer("/base/app/h5/package/list", "{\"ret\":true,\"ent\":{\"items\":"
                + "[{\"name\":\"class\",\"latestversion\":9,\"upgradetype\":2}]},\"ext\":{\"projectinfos\":[{\"name\":\"class\"}]}}")) {
            // Auto update is off while the test runs and is turned back on in finally.
            OfflinePkgManager.setAutoUpdate(false);
            OfflinePkgManager.init(false, "");
            Jobs.settle();
            ArrayList<String> errors = new ArrayList<>();
            OfflinePackageHelper.downloadProject(0, new OfflinePackageHelper.OfflinePkgCallback() {
                public void onReady(String localPath, String project) {
                }

                public void onError(String error) {
                    errors.add(error);
                }
            });
            Jobs.settle();
            assertTrue(backend.received("/base/app/h5/package/list"));
            // An empty list prints as [], so this checks that onError never ran.
            assertEquals("[]", errors.toString());
        } finally {
            OfflinePkgManager.setAutoUpdate(true);
        }
    }

    @Test
    public void webServiceHandsTheStoredAppointmentToThePageOnce() {
        // The stored appointment must reach the page through the fetech module's appointment
        // method and then be cleared, so a later call gets none.
        BaseSPConstants.INSTANCE.setAppointmentInfo("{\"teacher\":\"Lin\"}");
        RendaVelWebView page = new RendaVelWebView(host());
        page.loadUrl("file:///android_asset/appointment.html");
        ((WebBridge) page.getWebBridge()).javascriptInterface
                .call("{\"callId\":\"1\",\"module\":\"fetech\",\"method\":\"appointment\",\"param\":{}}");
        // settle lets the bridge answer the page before its evaluated JavaScript is read.
        Jobs.settle();
        assertTrue(shadowOf(WebViewJobsTest.findWebView(page)).getLastEvaluatedJavascript().contains("Lin"));
        assertTrue(TextUtils.isEmpty(BaseSPConstants.INSTANCE.getAppointmentInfo()));
    }

    @Test
    public void webServiceAnswersThePageWhenNoAppointmentIsStored() {
        // With nothing stored, the page must still get an answer carrying its callId 3.
        BaseSPConstants.INSTANCE.setAppointmentInfo("");
        RendaVelWebView page = new RendaVelWebView(host());
        page.loadUrl("file:///android_asset/appointment.html");
        ((WebBridge) page.getWebBridge()).javascriptInterface
                .call("{\"callId\":\"3\",\"module\":\"fetech\",\"method\":\"appointment\",\"param\":{}}");
        Jobs.settle();
        assertTrue(shadowOf(WebViewJobsTest.findWebView(page)).getLastEvaluatedJavascript().contains("\"callId\":\"3\""));
    }

    @Test
    public void classroomPageDownloadsABigFileIntoTheCache() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/res/lesson.json", "{\"pages\":3}")) {
            // The file address points at the TestBackend's base, taken from the system property
            // HostSwitcher names.
            String url = System.getProperty(HostSwitcher.BACKEND_PROPERTY) + "/res/lesson.json";
            RendaVelWebView page = new RendaVelWebView(host());
            page.loadUrl("file:///android_asset/classroom.html");
            ((WebBridge) page.getWebBridge()).javascriptInterface.call("{\"callId\":\"2\",\"module\":\"classroom\","
                    + "\"method\":\"downloadBigFile\",\"param\":{\"url\":\"" + url + "\",\"type\":1}}");
            Jobs.settle();
            assertTrue(backend.received("/res/lesson.json"));
            // downloadBigFile must fetch the file and leave a non-empty copy in ResourceManager's
            // cache.
            assertTrue(ResourceManager.getInstance().getResourceFile(url).length() > 0);
        }
    }

    @Test
    public void newRoomLoadsTheRoomPageAndAsksForTheLesson() throws Exception {
        try (TestBackend backend = new TestBackend()
                .answer("/ugc/curriculum/multiroom/lesson/info", TestBackend.EMPTY_SUCCESS)) {
            openRoom("/onlineclass/classroom/1v1", extras("project_path", "/tmp/room/index.html",
                    "project_name", "room", "roomId", 3L, "lessonId", 4L));
            // The room page gets roomid 3 and lessonid 4 first, followed by further query values.
            assertTrue(loadedPage().startsWith("file:///tmp/room/index.html?roomid=3&lessonid=4&"));
            assertTrue(backend.received("/ugc/curriculum/multiroom/lesson/info"));
        }
    }

    @Test
    public void homeworkRoomLoadsTheReviewOfItsLesson() throws Exception {
        openRoom("/onlineclass/classroom/homework", extras("project_path", "/tmp/review/index.html",
                "project_name", "review", "homeworkId", 5L, "lessonId", 9L, "src", 2));
        // homeworkId, lessonId and src become lowercased query names, in that order.
        assertEquals("file:///tmp/review/index.html?homeworkid=5&lessonid=9&src=2", loadedPage());
    }

    @Test
    public void prepareRoomLoadsItsPageWithTheGivenQuery() throws Exception {
        openRoom("/onlineclass/classroom/prepare", extras("project_path", "/tmp/prepare/index.html",
                "project_name", "prepare", "extra", "kid=1&secid=2"));
        // extra is appended as the query exactly as given.
        assertEquals("file:///tmp/prepare/index.html?kid=1&secid=2", loadedPage());
    }

    @Test
    public void pictureBookRoomLoadsTheStudentPage() throws Exception {
        openRoom("/onlineclass/classroom/pic", extras("project_path", "/tmp/pic/index.html",
                "project_name", "pic", "cid", 1L, "kid", 2L, "lessonId", 4L, "roomId", 3L));
        String page = loadedPage();
        // Picture-book rooms add ctype 2 between cid and kid, and the address ends with the
        // #/student fragment.
        assertTrue(page, page.startsWith("file:///tmp/pic/index.html?cid=1&ctype=2&kid=2&lessonid=4&roomid=3&"));
        assertTrue(page, page.endsWith("#/student"));
    }

    @Test
    public void recordRoomLoadsItsPageWithTheGivenQuery() throws Exception {
        openRoom("/onlineclass/classroom/record", extras("project_path", "/tmp/record/index.html",
                "project_name", "record", "extra", "lessonid=4&kid=2"));
        // Same rule as the prepare room: extra becomes the whole query.
        assertEquals("file:///tmp/record/index.html?lessonid=4&kid=2", loadedPage());
    }
}
