/*
 * Registers group "junior_appointment": screens for appointments, cancellation, study plans,
 * teacher selection, time picking and vice courses, plus five PROVIDER services looked up by path.
 * The router calls loadInto with its shared route map when a path in this group is first
 * requested, so every key here begins with "/junior_appointment". Many features come as an
 * activity at one path and a fragment at that path plus "/fragment" or "/outer". Parameter maps
 * appear only on activity entries; each names the extras the router may inject and gives each a
 * type code.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.junior.appointment.JuniorAppointmentActivity;
import cn.obvalia.junior.appointment.JuniorAppointmentFragment;
import cn.obvalia.junior.appointment.JuniorPadAppointmentFragment;
import cn.obvalia.junior.appointment.cancel.GuideCancelSingleClassActivtiy;
import cn.obvalia.junior.appointment.cancel.GuideCancelSingleClassFragment;
import cn.obvalia.junior.appointment.cancel.JuniorCancelClassActivity;
import cn.obvalia.junior.appointment.cancel.JuniorCancelClassFragment;
import cn.obvalia.junior.appointment.component.AppointmentCourseService;
import cn.obvalia.junior.appointment.component.AppointmentServiceImpl;
import cn.obvalia.junior.appointment.component.AppointmentTeacherServiceImpl;
import cn.obvalia.junior.appointment.component.ParentAppointmentDistribution;
import cn.obvalia.junior.appointment.component.TeacherBindService;
import cn.obvalia.junior.appointment.selectteacher.OfficialCourseSelectTeacherNewActivity;
import cn.obvalia.junior.appointment.selectteacher.OfficialCourseSelectTeacherNewFragment;
import cn.obvalia.junior.appointment.selectteacher.OfficialCourseSelectTeacherNewOuterFragment;
import cn.obvalia.junior.appointment.selectteacher.search.OfficialCourseSearchTeacherActivity;
import cn.obvalia.junior.appointment.selectteacher.search.OfficialCourseSearchTeacherFragment;
import cn.obvalia.junior.appointment.studyplan.ui.BindStudyPlanSuccessActivtiy;
import cn.obvalia.junior.appointment.studyplan.ui.BindStudyPlanSuccessFragment;
import cn.obvalia.junior.appointment.studyplan.ui.StudyPlanEditActivity;
import cn.obvalia.junior.appointment.studyplan.ui.StudyPlanEditFragment;
import cn.obvalia.junior.appointment.studyplan.ui.StudyPlanListActivity;
import cn.obvalia.junior.appointment.studyplan.ui.StudyPlanListFragment;
import cn.obvalia.junior.appointment.style_setting.FavouriteClassStyleSettingActivity;
import cn.obvalia.junior.appointment.timepicker.AppointmentTimePickerActivity;
import cn.obvalia.junior.appointment.timepicker.AppointmentTimePickerFragment;
import cn.obvalia.junior.appointment.vicecourse.join.ViceCourseJoinActivity;
import cn.obvalia.junior.appointment.vicecourse.join.ViceCourseJoinFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$junior_appointment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // PROVIDER entries resolve to a service object rather than a screen, so they carry no
    // parameter map.
    atlas.put("/junior_appointment/appoint/teacher", RouteMeta.build(RouteType.PROVIDER, AppointmentTeacherServiceImpl.class, "/junior_appointment/appoint/teacher", "junior_appointment", null, -1, -2147483648));
    atlas.put("/junior_appointment/appointment/distribute", RouteMeta.build(RouteType.PROVIDER, ParentAppointmentDistribution.class, "/junior_appointment/appointment/distribute", "junior_appointment", null, -1, -2147483648));
    // The cancel activity sits at "/cancel" while its fragment is at "/cancel/outer". The
    // single-class cancel guide instead pairs its activity with the same path plus "/fragment".
    atlas.put("/junior_appointment/cancel", RouteMeta.build(RouteType.ACTIVITY, JuniorCancelClassActivity.class, "/junior_appointment/cancel", "junior_appointment", null, -1, -2147483648));
    // The anonymous HashMap subclass fills itself in an instance initializer, so the map is
    // complete before build receives it. Each put maps one extra name to a type code, and a
    // repeated name would replace the earlier code; "times" is the only extra declared here.
    atlas.put("/junior_appointment/cancel/guide_single_cancel", RouteMeta.build(RouteType.ACTIVITY, GuideCancelSingleClassActivtiy.class, "/junior_appointment/cancel/guide_single_cancel", "junior_appointment", new HashMap<String, Integer>() {{put("times", 8); }}, -1, -2147483648));
    atlas.put("/junior_appointment/cancel/guide_single_cancel/fragment", RouteMeta.build(RouteType.FRAGMENT, GuideCancelSingleClassFragment.class, "/junior_appointment/cancel/guide_single_cancel/fragment", "junior_appointment", null, -1, -2147483648));
    atlas.put("/junior_appointment/cancel/outer", RouteMeta.build(RouteType.FRAGMENT, JuniorCancelClassFragment.class, "/junior_appointment/cancel/outer", "junior_appointment", null, -1, -2147483648));
    atlas.put("/junior_appointment/favourite/setting/activity", RouteMeta.build(RouteType.ACTIVITY, FavouriteClassStyleSettingActivity.class, "/junior_appointment/favourite/setting/activity", "junior_appointment", null, -1, -2147483648));
    // Phone and pad variants of the appointment fragment are separate routes, and the caller
    // chooses which path to open.
    atlas.put("/junior_appointment/junior/fragment", RouteMeta.build(RouteType.FRAGMENT, JuniorAppointmentFragment.class, "/junior_appointment/junior/fragment", "junior_appointment", null, -1, -2147483648));
    atlas.put("/junior_appointment/junior/pad/fragment", RouteMeta.build(RouteType.FRAGMENT, JuniorPadAppointmentFragment.class, "/junior_appointment/junior/pad/fragment", "junior_appointment", null, -1, -2147483648));
    atlas.put("/junior_appointment/list/junior", RouteMeta.build(RouteType.ACTIVITY, JuniorAppointmentActivity.class, "/junior_appointment/list/junior", "junior_appointment", null, -1, -2147483648));
    atlas.put("/junior_appointment/parent/studyplan", RouteMeta.build(RouteType.ACTIVITY, StudyPlanListActivity.class, "/junior_appointment/parent/studyplan", "junior_appointment", null, -1, -2147483648));
    atlas.put("/junior_appointment/parent/studyplan/outer", RouteMeta.build(RouteType.FRAGMENT, StudyPlanListFragment.class, "/junior_appointment/parent/studyplan/outer", "junior_appointment", null, -1, -2147483648));
    // Three extras, all given code 8, the same code "times" uses above.
    atlas.put("/junior_appointment/parent/studyplan/success", RouteMeta.build(RouteType.ACTIVITY, BindStudyPlanSuccessActivtiy.class, "/junior_appointment/parent/studyplan/success", "junior_appointment", new HashMap<String, Integer>() {{put("teacherAvater", 8); put("courseName", 8); put("fixedTime", 8); }}, -1, -2147483648));
    atlas.put("/junior_appointment/parent/studyplan/success/fragment", RouteMeta.build(RouteType.FRAGMENT, BindStudyPlanSuccessFragment.class, "/junior_appointment/parent/studyplan/success/fragment", "junior_appointment", null, -1, -2147483648));
    // Eight extras: "ctype", "stype" and "source" share code 3, "kid" and "sid" share code 4,
    // "audio" and "installurl" take 8, and "servicerProfile" takes 9. HashMap iteration order is
    // unspecified, so the order of these puts has no effect.
    atlas.put("/junior_appointment/parent/studyplanedit", RouteMeta.build(RouteType.ACTIVITY, StudyPlanEditActivity.class, "/junior_appointment/parent/studyplanedit", "junior_appointment", new HashMap<String, Integer>() {{put("servicerProfile", 9); put("ctype", 3); put("stype", 3); put("kid", 4); put("source", 3); put("audio", 8); put("installurl", 8); put("sid", 4); }}, -1, -2147483648));
    atlas.put("/junior_appointment/parent/studyplanedit/outer", RouteMeta.build(RouteType.FRAGMENT, StudyPlanEditFragment.class, "/junior_appointment/parent/studyplanedit/outer", "junior_appointment", null, -1, -2147483648));
    // Same pattern as the edit screen. "ctype", "stype" and "afterAction" take 3; "course_id",
    // "serial_no", "from" and "sid" take 4; "profile" takes 9.
    atlas.put("/junior_appointment/select/single/search/teacher", RouteMeta.build(RouteType.ACTIVITY, OfficialCourseSearchTeacherActivity.class, "/junior_appointment/select/single/search/teacher", "junior_appointment", new HashMap<String, Integer>() {{put("course_id", 4); put("ctype", 3); put("stype", 3); put("profile", 9); put("from", 4); put("afterAction", 3); put("serial_no", 4); put("sid", 4); }}, -1, -2147483648));
    atlas.put("/junior_appointment/select/single/search/teacher/fragment", RouteMeta.build(RouteType.FRAGMENT, OfficialCourseSearchTeacherFragment.class, "/junior_appointment/select/single/search/teacher/fragment", "junior_appointment", null, -1, -2147483648));
    // The time picker activity below declares these same eight extras with the same codes and adds
    // "k12grade" with code 3.
    atlas.put("/junior_appointment/select/single/teacher", RouteMeta.build(RouteType.ACTIVITY, OfficialCourseSelectTeacherNewActivity.class, "/junior_appointment/select/single/teacher", "junior_appointment", new HashMap<String, Integer>() {{put("requestNumber", 4); put("ctype", 3); put("stype", 3); put("currentTeacher", 9); put("from", 4); put("afterAction", 3); put("courseId", 4); put("sid", 4); }}, -1, -2147483648));
    atlas.put("/junior_appointment/select/single/teacher/fragment", RouteMeta.build(RouteType.FRAGMENT, OfficialCourseSelectTeacherNewFragment.class, "/junior_appointment/select/single/teacher/fragment", "junior_appointment", null, -1, -2147483648));
    // This path extends the inner fragment's path by "/outer". Keys are matched as whole strings,
    // so neither entry shadows the other.
    atlas.put("/junior_appointment/select/single/teacher/fragment/outer", RouteMeta.build(RouteType.FRAGMENT, OfficialCourseSelectTeacherNewOuterFragment.class, "/junior_appointment/select/single/teacher/fragment/outer", "junior_appointment", null, -1, -2147483648));
    // The "appointment/class" and "appointment/course" services differ only in their last segment.
    // The path is the only handle, so renaming one breaks each lookup that uses the old string.
    atlas.put("/junior_appointment/service/appointment/class", RouteMeta.build(RouteType.PROVIDER, AppointmentServiceImpl.class, "/junior_appointment/service/appointment/class", "junior_appointment", null, -1, -2147483648));
    atlas.put("/junior_appointment/service/appointment/course", RouteMeta.build(RouteType.PROVIDER, AppointmentCourseService.class, "/junior_appointment/service/appointment/course", "junior_appointment", null, -1, -2147483648));
    atlas.put("/junior_appointment/service/teacher/binder", RouteMeta.build(RouteType.PROVIDER, TeacherBindService.class, "/junior_appointment/service/teacher/binder", "junior_appointment", null, -1, -2147483648));
    // Same extras and codes as the teacher-selection activity, plus "k12grade" (3).
    atlas.put("/junior_appointment/time/activity", RouteMeta.build(RouteType.ACTIVITY, AppointmentTimePickerActivity.class, "/junior_appointment/time/activity", "junior_appointment", new HashMap<String, Integer>() {{put("requestNumber", 4); put("ctype", 3); put("stype", 3); put("currentTeacher", 9); put("from", 4); put("afterAction", 3); put("k12grade", 3); put("courseId", 4); put("sid", 4); }}, -1, -2147483648));
    atlas.put("/junior_appointment/time/fragment", RouteMeta.build(RouteType.FRAGMENT, AppointmentTimePickerFragment.class, "/junior_appointment/time/fragment", "junior_appointment", null, -1, -2147483648));
    atlas.put("/junior_appointment/vicecourse/join", RouteMeta.build(RouteType.ACTIVITY, ViceCourseJoinActivity.class, "/junior_appointment/vicecourse/join", "junior_appointment", null, -1, -2147483648));
    atlas.put("/junior_appointment/vicecourse/join/fragment", RouteMeta.build(RouteType.FRAGMENT, ViceCourseJoinFragment.class, "/junior_appointment/vicecourse/join/fragment", "junior_appointment", null, -1, -2147483648));
  }
}
