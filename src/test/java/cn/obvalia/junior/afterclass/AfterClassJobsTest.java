/*
 * Runs the routed services, dialogs and screens of the junior after-class module under
 * Robolectric, reaching each through ARouter, a route string or a companion show method. Tests
 * that touch the network wrap the work in a TestBackend, answer chosen paths with JSON, and then
 * check which paths were requested, what the bodies held or what the screen shows; Jobs.settle
 * runs pending work before each check. host builds a fresh, fully set-up FragmentActivity on every
 * call, so no activity is shared between tests.
 */
package cn.obvalia.junior.afterclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.obvalia.junior.afterclass.dialog.StudyDiaryShareMessageDlg;
import cn.obvalia.junior.afterclass.model.OrderDialogBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouteResult;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.service.CheckStudyDiaryShareService;
import com.obvalia.talk.baseservice.service.ClassRoomStarDialogService;
import com.obvalia.talk.baseservice.service.HighLightService;
import com.obvalia.talk.baseservice.service.StudyDiaryShareService;
import com.obvalia.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import testsupport.Jobs;
import testsupport.TestBackend;

/** Part J, after class: the routed services and screens of cn.obvalia.junior.afterclass. */
@RunWith(RobolectricTestRunner.class)
public class AfterClassJobsTest {

    /**
     * Each call returns a new activity; tests that call it twice get two separate hosts.
     */
    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void classRoomStarServiceShowsTheEarnedStars() {
        ClassRoomStarDialogService service = ARouter.getInstance().navigation(ClassRoomStarDialogService.class);
        // Asks for 3 stars; after settling, the latest dialog's star text must contain 3.
        service.showClassRoomStarDialog(host(), 3, () -> Unit.INSTANCE);
        Jobs.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.afterclass_star_text);
        assertTrue(text.getText().toString().contains("3"));
    }

    @Test
    public void classRoomStarServiceWithoutActivityFinishesAtOnce() {
        AtomicBoolean finished = new AtomicBoolean();
        ClassRoomStarDialogService service = ARouter.getInstance().navigation(ClassRoomStarDialogService.class);
        // With a null activity the finish callback must run synchronously, which is why the check
        // follows with no settle.
        service.showClassRoomStarDialog(null, 2, () -> {
            finished.set(true);
            return Unit.INSTANCE;
        });
        assertTrue(finished.get());
    }

    @Test
    public void checkStudyDiaryShareAsksForTheLatestOrderOncePerDay() throws Exception {
        // Zeroing the stored last check time makes the first check due; pending work is settled
        // before the service runs.
        SPUtil.putLong("study_diary_latest_check_time", 0L);
        Jobs.settle();
        try (TestBackend backend = new TestBackend()) {
            CheckStudyDiaryShareService service = (CheckStudyDiaryShareService)
                    ARouter.getInstance().build("/junior_afterclass/service/CheckStudyDiaryShare").navigation();
            service.checkStudyDiaryShare();
            Jobs.settle();
            assertTrue(backend.received("/order/student/list"));
            // The first check must store a positive time, and that time is what keeps the second
            // check from sending a request.
            assertTrue(SPUtil.getLong("study_diary_latest_check_time", 0L) > 0);

            // Clearing the recorded paths lets the next assertion see only requests made by the
            // second check.
            backend.paths.clear();
            service.checkStudyDiaryShare();
            Jobs.settle();
            assertFalse("a second check the same day sends nothing", backend.received("/order/student/list"));
        }
    }

    @Test
    public void highLightServiceOpensTheVideoDialogAndAsksForTheVideo() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            HighLightService service = (HighLightService)
                    ARouter.getInstance().build("/junior_afterclass/service/hightlight").navigation();
            // The four ids are passed through; the test only checks that the highlight image
            // request is sent.
            service.showHighLightVideo(host(), 1L, 2L, 3L, 4L);
            Jobs.settle();
            assertTrue(backend.received("/market/marketapi/marketposter/studenthighlightimage/get"));
        }
    }

    @Test
    public void showEnjoySetsOpensTheRatingDialog() {
        Param param = new Param();
        param.put("lessonId", 5L);
        param.put("roomId", 6L);
        // navigate must report success, and after settling the latest dialog must be showing.
        RouteResult result = RouterConstants.INSTANCE.navigate(host(), "/junior_afterclass/service/show_enjoy_sets", param);
        Jobs.settle();
        assertTrue(result.getSuccess());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void studyDiaryShareWithoutWeChatOnlyTellsTheUser() throws Exception {
        AtomicBoolean called = new AtomicBoolean();
        StudyDiaryShareService service = (StudyDiaryShareService)
                ARouter.getInstance().build("/junior_afterclass/service/class/report/share").navigation();
        // The share callback must not be called; the only visible result is a toast.
        service.shareStudyDiary(new JSONObject().put("imgUrl", "http://127.0.0.1:1/a.png"), host(), p -> {
            called.set(true);
            return Unit.INSTANCE;
        });
        // Jobs.texts collects the texts of the toast's view, which must contain the expected
        // prompt.
        assertTrue(Jobs.texts(ShadowToast.getLatestToast().getView()).contains("请先安装微信"));
        assertFalse(called.get());
    }

    @Test
    public void studyDiaryMessageCopyReportsTheCopiedMessageOnce() {
        ArrayList<OrderDialogBean> messages = new ArrayList<>();
        messages.add(new OrderDialogBean(7, "Hello"));
        List<String> reports = new ArrayList<>();
        // Index 0 opens on the first message; a 1x1 bitmap and white are the smallest inputs the
        // dialog takes.
        StudyDiaryShareMessageDlg.Companion.show(host(), 0, messages,
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), Color.WHITE,
                (copied, id) -> reports.add(copied + " " + id));
        Jobs.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.afterclass_copy_message).performClick();
        Jobs.settle();
        // One click on copy must report exactly once, with true and message id 7.
        assertEquals("[true 7]", reports.toString());
    }

    @Test
    public void studyDiaryMessageShownAgainOpensOnItsFirstMessage() {
        ArrayList<OrderDialogBean> two = new ArrayList<>();
        two.add(new OrderDialogBean(1, "One"));
        two.add(new OrderDialogBean(2, "Two"));
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        StudyDiaryShareMessageDlg.Companion.show(host(), 0, two, bitmap, Color.WHITE, (copied, id) -> { });
        Jobs.settle();
        // Advancing to the second message before dismissing checks that a new show starts at its
        // own index 0, not at the position the previous dialog reached.
        ShadowDialog.getLatestDialog().findViewById(R.id.afterclass_next_message).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ArrayList<OrderDialogBean> one = new ArrayList<>();
        one.add(new OrderDialogBean(3, "Three"));
        StudyDiaryShareMessageDlg.Companion.show(host(), 0, one, bitmap, Color.WHITE, (copied, id) -> { });
        Jobs.settle();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.afterclass_message_content);
        assertEquals("Three", content.getText().toString());
    }

    @Test
    public void lessonMaterialShowsTheTextbookOfTheCourseWare() throws Exception {
        // Both audio arrays are empty, which must hide the workbook container.
        String ent = "{\"ret\":true,\"ent\":{\"readBookName\":\"Book 1\",\"readBookPage\":\"12\",\"readBookAudio\":[],"
                + "\"workBookName\":\"WB\",\"workBookPage\":\"3\",\"workBookAudio\":[]}}";
        try (TestBackend backend = new TestBackend().answer("/kidapi/courseware/lesson/material", ent)) {
            Bundle extras = new Bundle();
            extras.putLong("course_ware_id", 77L);
            Activity screen = Jobs.openRoute("/junior_afterclass/material/lesson", extras);
            TextView title = screen.findViewById(R.id.textbook_material_title);
            // The title joins book name and page with a spaced colon, here Book 1 and 12.
            assertEquals("Book 1 : 12", title.getText().toString());
            assertEquals("no workbook audio hides the workbook part", View.GONE,
                    screen.findViewById(R.id.rl_workbook_container).getVisibility());
            // The course_ware_id extra 77 must appear in the request body.
            assertTrue(backend.bodies.toString().contains("77"));
        }
    }

    @Test
    public void viceCourseRecordListsTheRecords() throws Exception {
        // One record titled Lesson A; a non-empty list must hide the empty view and show that
        // title.
        String list = "{\"ret\":true,\"ent\":{\"offset\":1,\"more\":false,\"total\":1,"
                + "\"list\":[{\"lessonid\":1,\"kid\":2,\"title\":\"Lesson A\",\"picture\":\"\",\"stamp\":1700000000}]}}";
        try (TestBackend backend = new TestBackend().answer("/kidapi/ugc/curriculm/record/lesson/history/list", list)) {
            Fragment fragment = Jobs.showRoute("/junior_afterclass/vicecourse/record", new Bundle());
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
            assertTrue(Jobs.texts(fragment.getView()).contains("Lesson A"));
        }
    }

    @Test
    public void viceCourseRecordFailureShowsTheEmptyState() throws Exception {
        // ret false makes the request fail, and the fragment must then show its empty view.
        try (TestBackend backend = new TestBackend()
                .answer("/kidapi/ugc/curriculm/record/lesson/history/list", "{\"ret\":false,\"error\":\"x\"}")) {
            Fragment fragment = Jobs.showRoute("/junior_afterclass/vicecourse/record", new Bundle());
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
        }
    }

    @Test
    public void orderFragmentAsksForTheStudentsOrders() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/junior_afterclass/fragment/mycourse", new Bundle());
            // Showing the fragment is enough to request the full order list.
            assertTrue(backend.received("/order/student/list/all"));
        }
    }

    @Test
    public void padOrderFragmentShowsTheEmptyHeaderForNoOrders() throws Exception {
        // An empty list with total 0 must make the pad fragment show vg_empty after it has
        // requested the list.
        try (TestBackend backend = new TestBackend().answer("/order/student/list/all",
                "{\"ret\":true,\"ent\":{\"offset\":0,\"more\":false,\"total\":0,\"list\":[]}}")) {
            Fragment fragment = Jobs.showRoute("/junior_afterclass/pad/fragment/mycourse", new Bundle());
            assertTrue(backend.received("/order/student/list/all"));
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.vg_empty).getVisibility());
        }
    }

    @Test
    public void myCourseScreenHostsTheOrderFragment() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity screen = (FragmentActivity) Jobs.openRoute("/junior_afterclass/activity/mycourse", new Bundle());
            // The activity's fragment container must hold the junior order fragment.
            Fragment child = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(child instanceof cn.obvalia.junior.afterclass.order.JuniorOrderFragment);
        }
    }
}
