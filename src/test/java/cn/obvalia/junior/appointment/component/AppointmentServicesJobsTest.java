/*
 * Robolectric tests for the appointment module's routed services, each reached the way a caller
 * would reach it. Routes are called through RouterConstants.navigate with a Param and return a
 * RouteResult. The service interfaces are resolved through ARouter. The course list is served from
 * the SingleClassAppointmentUtils cache, which the test fills first. The teacher route first asks
 * the backend whether the kid can hold, and only a true answer leads to the schedule table.
 */
package cn.obvalia.junior.appointment.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import cn.obvalia.junior.appointment.utils.SingleClassAppointmentUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.image.MemberInfo;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouteResult;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.service.AppointmentService;
import com.obvalia.talk.baseservice.service.AppointmentTeacherBindService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kotlin.Unit;
import testsupport.Jobs;
import testsupport.TestBackend;

/** The appointment module's routed services, called as their callers call them. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentServicesJobsTest {

    /**
     * The can-hold check shared by the two appoint-teacher tests, one answering true and one
     * false.
     */
    private static final String CAN_HOLD = "/kidapi/ugc/curriculum/kid/can/hold/check";

    /**
     * A fresh, fully set-up FragmentActivity on each call, used as the navigation context.
     */
    private FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void courseServiceListsTheCachedMajorCourses() throws Exception {
        // Seeds the singleton cache with one major course (kid 5, teacher 9). No backend is opened
        // in this test, so the service must answer from this cache.
        SingleClassAppointmentUtils.INSTANCE.updateFromJson(
                new JSONObject("{\"ent\":{\"majorcurriculuminfo\":[{\"kid\":5,\"teaid\":9}]}}"));
        Param param = new Param();
        // The "method" entry selects the course-list operation of the course service.
        param.put("method", "courseList");
        RouteResult result = RouterConstants.INSTANCE.navigate(host(), "/junior_appointment/service/appointment/course", param);
        assertTrue(result.getSuccess());
        // The kid 5 seeded above must come back as the first element of the "courses" array.
        assertEquals(5L, result.getData().getJSONArray("courses").getJSONObject(0).optLong("kid"));
    }

    @Test
    public void appointmentServiceOffersTheStudyPlan() throws Exception {
        AppointmentService service = ARouter.getInstance().navigation(AppointmentService.class);
        // Even with an empty items array, the study-plan dialog must show and name the teacher
        // from scheduleinfo.
        service.openAppointment(host(), new JSONObject("{\"scheduleinfo\":{\"teachername\":\"Ms Lin\",\"items\":[]}}"));
        Jobs.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Jobs.texts(dialog.getWindow().getDecorView()).contains("Ms Lin"));
    }

    @Test
    public void teacherBinderHandsEachBindToTheQueries() {
        AppointmentTeacherBindService service = ARouter.getInstance().navigation(AppointmentTeacherBindService.class);
        // A one-element array lets the lambda write the kid back out to the test.
        long[] bound = new long[1];
        Object tag = new Object();
        // The callback is registered under the tag; it returns Unit because it implements a Kotlin
        // function type.
        service.queryTeacherBind(tag, (kid, member, from) -> {
            bound[0] = kid;
            return Unit.INSTANCE;
        });
        // Binding kid 7 must reach the registered callback. Unbinding afterwards removes the tag,
        // while the value already captured stays 7.
        service.bindTeacher(7L, new MemberInfo(9L), "test");
        service.unbindTeacher(tag);
        assertEquals(7L, bound[0]);
    }

    @Test
    public void appointTeacherOpensTheTeachersScheduleTable() throws Exception {
        try (TestBackend b = new TestBackend().answer(CAN_HOLD, "{\"ret\":true,\"ent\":{\"canhold\":true}}")) {
            Param param = new Param();
            param.put("user_info", new MemberInfo(9L));
            param.put("kid", 5L);
            RouteResult result = RouterConstants.INSTANCE.navigate(host(), "/junior_appointment/appoint/teacher", param);
            assertTrue(result.getSuccess());
            // The can-hold check is answered asynchronously, so the started activity is read only
            // after settling.
            Jobs.settle();
            Intent next = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName().endsWith("OtherScheduleTableActivity"));
        }
    }

    @Test
    public void appointTeacherThatCannotHoldOpensNoScheduleTable() throws Exception {
        try (TestBackend b = new TestBackend().answer(CAN_HOLD, "{\"ret\":true,\"ent\":{\"canhold\":false}}")) {
            Param param = new Param();
            param.put("user_info", new MemberInfo(9L));
            param.put("kid", 5L);
            RouterConstants.INSTANCE.navigate(host(), "/junior_appointment/appoint/teacher", param);
            Jobs.settle();
            assertTrue(b.received(CAN_HOLD));
            Intent next = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
            // With canhold false the check is still sent, and either no activity or some other
            // activity is accepted, just not the schedule table.
            assertTrue(next == null || !next.getComponent().getClassName().endsWith("OtherScheduleTableActivity"));
        }
    }

    @Test
    public void parentDistributionDeclinesTheRoute() {
        Param param = new Param();
        param.put("kid", 5L);
        // Calling the distribute route with only a kid must report failure rather than open
        // anything.
        RouteResult result = RouterConstants.INSTANCE.navigate(host(), "/junior_appointment/appointment/distribute", param);
        assertFalse(result.getSuccess());
    }
}
