/*
 * Tests for the course module's screens, routes and services. Before each test a fresh host
 * FragmentActivity is built. openStarted takes the next intent started on that host and launches
 * it, and fails when nothing was started. Backend tests wrap their work in a TestBackend, some
 * with canned replies registered through answer(path, json). They then check request paths,
 * fragments of the recorded bodies, or text collected from the opened screen's window.
 */
package com.obvalia.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.course.base.Course;
import com.obvalia.course.base.GroupBuyInfo;
import com.obvalia.course.courseware.CourseWare;
import com.obvalia.course.courseware.SelectCourseWareActivity;
import com.obvalia.course.courseware.ShowCoursePictureActivity;
import com.obvalia.course.create.history.ClassCourseHistoryActivity;
import com.obvalia.course.create.list.MyCourseList;
import com.obvalia.course.create.model.CreateType;
import com.obvalia.course.model.CourseWareRecord;
import com.obvalia.course.operation.CourseTradeViewModel;
import com.obvalia.course.schedule.OfficialClassScheduleTableActivity;
import com.obvalia.course.share.CourseGroupBuyShareActivity;
import com.obvalia.course.share.OfficialClassAppointmentShareActivity;
import com.obvalia.image.InnerPhoto;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.baseservice.service.CourseService;
import com.obvalia.talk.baseservice.service.TradeService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.weldalor.im.picture.PictureMessageContent;
import kotlin.Unit;
import testsupport.Jobs;
import testsupport.TestBackend;

/** Part M, course module: course screens, buy and collection pages, schedule, share pages and its services. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Rebuilt in openHost before every test, and openStarted reads the intents started on it.
     */
    private FragmentActivity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Opens the screen that the code under test just started from the host. */
    private Activity openStarted() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails with a clear message when the code under test started nothing, rather than passing
        // null to Jobs.open.
        assertNotNull("no screen was started", intent);
        return Jobs.open(intent);
    }

    private static String text(Activity activity) {
        // Joins the texts of every view under the window into one string, so contains checks match
        // text wherever it appears on screen.
        return Jobs.texts(activity.getWindow().getDecorView()).toString();
    }

    @Test
    public void coursePhotoScreenTitlesTheAlbumWithItsCount() {
        ArrayList<InnerPhoto> photos = new ArrayList<>();
        photos.add(new InnerPhoto("a.png", "a.png"));
        photos.add(new InnerPhoto("b.png", "b.png"));
        CoursePhotoActivity.startWithTitle(host, photos, "Trip");
        // Two photos and the title "Trip" are expected to appear as "Trip(2)", the title followed
        // by the list size in parentheses.
        assertTrue(text(openStarted()).contains("Trip(2)"));
    }

    @Test
    public void courseStudentsScreenQueriesTheBuyersOfTheCourse() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            CourseStudentActivity.start(host, new Course(77, CourseType.kOrdinary));
            openStarted();
            assertTrue(backend.received("/ugc/curriculum/buy/users"));
            // Course id 77 passed to start is expected as "kid":77 in the request body.
            assertTrue(backend.bodies.toString().contains("\"kid\":77"));
        }
    }

    @Test
    public void categoryMultiClassRouteLoadsTheMultiRoomLessons() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.openRoute("/course/activity/category/detail/multi", new Bundle());
            assertTrue(backend.received("/ugc/curriculum/multiroom"));
        }
    }

    @Test
    public void drawbackRouteShowsTheRefundableAmountAndLastReason() throws Exception {
        // The canned amount 1250 is expected on screen as 12.5, a scale of 100. The stored reason
        // "moving abroad soon" is expected to be shown as the last reason.
        try (TestBackend backend = new TestBackend().answer("/ugc/curriculum/refund/amount",
                "{\"ret\":true,\"ent\":{\"amount\":1250,\"otheramount\":0,\"reason\":\"moving abroad soon\"}}")) {
            Bundle extras = new Bundle();
            extras.putLong("purchase_id", 7L);
            Activity screen = Jobs.openRoute("/course/activity/drawback", extras);
            String shown = text(screen);
            // Passing shown as the assertion message prints the whole screen text when the check
            // fails.
            assertTrue(shown, shown.contains("12.5"));
            assertTrue(shown, shown.contains("moving abroad soon"));
        }
    }

    @Test
    public void drawbackWithoutAReasonSendsNoRefund() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Bundle extras = new Bundle();
            extras.putLong("purchase_id", 7L);
            Activity screen = Jobs.openRoute("/course/activity/drawback", extras);
            // No reason was entered before submitting, so no refund apply request may reach the
            // backend.
            screen.findViewById(R.id.submit_button).performClick();
            Jobs.settle();
            assertFalse(backend.received("/ugc/curriculum/refund/apply"));
        }
    }

    @Test
    public void myCoursesRouteLoadsThePurchasedCourses() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.openRoute("/course/activity/buy/collection", new Bundle());
            assertTrue(backend.received("/ugc/curriculum/buy/list"));
        }
    }

    @Test
    public void myCoursesFragmentRouteLoadsThePurchasedCourses() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/course/fragment/buy/collection", new Bundle());
            assertTrue(backend.received("/ugc/curriculum/buy/list"));
        }
    }

    @Test
    public void courseWarePickerLoadsThePagesOfTheFirstLesson() throws Exception {
        ArrayList<CourseWare> wares = new ArrayList<>();
        // Two lessons, 11 and 12, are passed, and only the first one's id, 11, is expected in the
        // courseware request.
        wares.add(new CourseWare().parse(new JSONObject("{\"kid\":77,\"lessonid\":11,\"name\":\"One\"}")));
        wares.add(new CourseWare().parse(new JSONObject("{\"kid\":77,\"lessonid\":12,\"name\":\"Two\"}")));
        try (TestBackend backend = new TestBackend()) {
            SelectCourseWareActivity.start(host, wares, null, 5, true, true);
            openStarted();
            assertTrue(backend.received("/ugc/curriculum/courseware/get"));
            assertTrue(backend.bodies.toString().contains("\"lessonid\":11"));
        }
    }

    @Test
    public void coursePictureScreenStartsAtTheRecordedPhoto() {
        ArrayList<InnerPhoto> photos = new ArrayList<>();
        photos.add(new InnerPhoto("a.png", "a.png"));
        photos.add(new InnerPhoto("b.png", "b.png"));
        photos.add(new InnerPhoto("c.png", "c.png"));
        CourseWareRecord record = new CourseWareRecord();
        // "b.png" is the second of three photos, so the indicator is expected to read "2/3", a
        // 1-based position over the count.
        record.setRecord("b.png");
        ShowCoursePictureActivity.start(host, photos, record);
        TextView indicator = openStarted().findViewById(R.id.text_page_indicator);
        assertEquals("2/3", indicator.getText().toString());
    }

    @Test
    public void groupBuyShareScreenShowsHowManyMembersAreMissing() throws Exception {
        // groupleftcn 2 is expected to be formatted into the group_buy_left_count string, so the
        // screen says two members are still missing.
        GroupBuyInfo info = new GroupBuyInfo().parse(new JSONObject("{\"groupid\":3,\"kid\":77,\"groupleftcn\":2}"));
        CourseGroupBuyShareActivity.start(host, new Course(77, CourseType.kOrdinary), info, 4);
        Activity screen = openStarted();
        assertTrue(text(screen).contains(screen.getString(R.string.group_buy_left_count, 2)));
    }

    @Test
    public void aFullGroupShowsTheSuccessTitleInstead() throws Exception {
        // With groupleftcn 0 no members are missing, so the full-group title replaces the
        // missing-count text.
        GroupBuyInfo info = new GroupBuyInfo().parse(new JSONObject("{\"groupid\":3,\"kid\":77,\"groupleftcn\":0}"));
        CourseGroupBuyShareActivity.start(host, new Course(77, CourseType.kOrdinary), info, 4);
        Activity screen = openStarted();
        assertTrue(text(screen).contains(screen.getString(R.string.group_buy_full_title)));
    }

    @Test
    public void appointmentShareScreenShowsThePosterWithTheShareTargets() {
        OfficialClassAppointmentShareActivity.start(host, new Course(77, CourseType.kOfficialClass),
                new PictureMessageContent("poster.png", "poster.png"));
        Activity screen = openStarted();
        assertFalse(screen.isFinishing());
        ImageView own = screen.findViewById(R.id.poster_share_rendavel);
        // The poster passed as a PictureMessageContent must end up as a drawable on the poster
        // view.
        assertNotNull(own.getDrawable());
    }

    @Test
    public void officialScheduleScreenQueriesTheCourseTimeTable() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            OfficialClassScheduleTableActivity.start(host, new Course(88, CourseType.kOfficialClass), 0);
            openStarted();
            assertTrue(backend.received("/ugc/curriculum/section/time/table"));
        }
    }

    @Test
    public void classHistoryScreenShowsTheCourseClasses() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/ugc/curriculum/class/list",
                "{\"ret\":true,\"ent\":{\"items\":[{\"classid\":3,\"kid\":88,\"name\":\"Spring class\",\"index\":2}]}}")) {
            // The course id 88 given to launch must appear as "kid":88 in the class-list request,
            // and the canned class name must be shown.
            ClassCourseHistoryActivity.launch(host, 88L);
            String shown = text(openStarted());
            // This two-argument form checks the path and a body fragment for the same request.
            assertTrue(backend.received("/ugc/curriculum/class/list", "\"kid\":88"));
            assertTrue(shown, shown.contains("Spring class"));
        }
    }

    @Test
    public void classHistoryShowsTheSignUpStatusOfAClass() throws Exception {
        // status 1 on the class item is expected to render the course_class_sign_up text.
        try (TestBackend backend = new TestBackend().answer("/ugc/curriculum/class/list",
                "{\"ret\":true,\"ent\":{\"items\":[{\"classid\":3,\"kid\":88,\"name\":\"Spring class\",\"index\":2,\"status\":1}]}}")) {
            ClassCourseHistoryActivity.launch(host, 88L);
            Activity screen = openStarted();
            String shown = text(screen);
            assertTrue(shown, shown.contains(screen.getString(R.string.course_class_sign_up)));
        }
    }

    @Test
    public void myCreatedCoursesRouteLoadsTheTeachersCourses() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/ugc/curriculum/get",
                "{\"ret\":true,\"ent\":{\"items\":[{\"kid\":5,\"name\":\"Piano basics\"}]}}")) {
            Jobs.openRoute("/course/activity/my/created", new Bundle());
            assertTrue(backend.received("/ugc/curriculum/get"));
            // The loaded list is read back through the MyCourseList singleton, whose first item
            // must carry the canned name.
            assertEquals("Piano basics", MyCourseList.getInstance().itemAt(0).getDisplayName());
        }
    }

    @Test
    public void editingAnOrdinaryCreatedCourseOpensTheOrdinaryEditor() throws Exception {
        // Two canned replies are registered, one for the list and one for the detail, both with
        // ctype 1. The editor is expected to open as an ordinary-course editor after the detail is
        // fetched.
        try (TestBackend backend = new TestBackend()
                .answer("/ugc/curriculum/get", "{\"ret\":true,\"ent\":{\"items\":[{\"kid\":5,\"name\":\"Piano basics\",\"ctype\":1}]}}")
                .answer("/ugc/curriculum/detail", "{\"ret\":true,\"ent\":{\"info\":{\"kid\":5,\"name\":\"Piano basics\",\"ctype\":1}}}")) {
            Activity screen = Jobs.openRoute("/course/activity/my/created", new Bundle());
            screen.findViewById(R.id.course_lesson_edit).performClick();
            // Settling lets the detail request and its reply finish before the test looks for the
            // editor intent.
            Jobs.settle();
            Intent editor = shadowOf(screen).getNextStartedActivity();
            assertNotNull("no editor was opened", editor);
            // The editor intent is read from the created-courses screen's shadow, not from the
            // host's.
            assertEquals(CreateType.kOrdinaryCourse, editor.getSerializableExtra("create_type"));
        }
    }

    @Test
    public void freeTalkCheckReportsTheAnswer() throws Exception {
        List<String> done = new ArrayList<>();
        try (TestBackend backend = new TestBackend()) {
            // The callbacks are Kotlin functions and must return Unit.INSTANCE, and each one
            // records which path fired.
            new CourseTradeViewModel().checkFreeTalk(5L, (text, freeTalked) -> {
                done.add("ok");
                return Unit.INSTANCE;
            }, () -> {
                done.add("error");
                return Unit.INSTANCE;
            });
            Jobs.settle();
            // The owner 5 passed to checkFreeTalk must appear as "owner":5 in the request body.
            assertTrue(backend.received("/kidapi/reserve/freetalk/check/gettext", "\"owner\":5"));
        }
        // Checked after the backend is closed, so only the success callback may have fired, and
        // only once.
        assertEquals("[ok]", done.toString());
    }

    @Test
    public void courseServiceOpensTheCourseDetail() {
        // The service is looked up by its interface type through ARouter.
        CourseService service = ARouter.getInstance().navigation(CourseService.class);
        service.openCourseDetail(host, 0, 0, 77, CourseType.kOrdinary.value());
        Intent next = shadowOf(host).getNextStartedActivity();
        // The class is compared by its name string, so the check does not need that class on the
        // test's compile path.
        assertEquals("com.obvalia.course.detail.single.oridinary.CourseDetailActivity", next.getComponent().getClassName());
    }

    @Test
    public void tradeServiceSendsTheOrderAndReportsBack() throws Exception {
        List<String> done = new ArrayList<>();
        try (TestBackend backend = new TestBackend()) {
            // This service is fetched by its route path instead of by type, so the result is cast
            // to TradeService.
            TradeService service = (TradeService) ARouter.getInstance().build("/course/service/update/purchase/info").navigation();
            service.createTradeOrder(77, 5, 1, 2, 0, 0, () -> {
                done.add("ok");
                return Unit.INSTANCE;
            });
            Jobs.settle();
            assertTrue(backend.received("/ugc/curriculum/buy/update"));
            // The order body must not contain a "clid" field.
            assertFalse(backend.bodies.toString().contains("clid"));
        }
        // Exactly one completion callback is expected once the backend has answered.
        assertEquals(1, done.size());
    }
}
