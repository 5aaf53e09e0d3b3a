/*
 * Registers ten routes of group junior_afterclass into ARouter's route map: two activities, three
 * fragments and five providers. loadInto runs once for the group, when the first path starting
 * with /junior_afterclass is resolved. After that, these entries answer every lookup in the group.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.junior.afterclass.material.LessonMaterialActivity;
import cn.obvalia.junior.afterclass.order.JuniorOrderFragment;
import cn.obvalia.junior.afterclass.order.JuniorPadOrderFragment;
import cn.obvalia.junior.afterclass.order.MyCourseActivity;
import cn.obvalia.junior.afterclass.provider.CheckStudyDiaryShareServiceImpl;
import cn.obvalia.junior.afterclass.provider.ClassRoomStarDialogDialogServiceImpl;
import cn.obvalia.junior.afterclass.provider.HighLightServiceImpl;
import cn.obvalia.junior.afterclass.provider.ShowEnjoySetsServiceImpl;
import cn.obvalia.junior.afterclass.provider.StudyDiaryShareServiceImpl;
import cn.obvalia.junior.afterclass.vicecourse.ViceCourseRecordFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for "junior_afterclass". ARouter loads it into its route map the first time a path
 * in this group is looked up.
 */
public class ARouter$$Group$$junior_afterclass implements IRouteGroup {
  /**
   * Each put keys the map by the full path and repeats that path inside the RouteMeta, so the two
   * must stay equal. A second put under the same key would replace the first.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map names the extras the activity takes, with ARouter TypeKind ordinals as values; 0 is
    // boolean.
    atlas.put("/junior_afterclass/activity/mycourse", RouteMeta.build(RouteType.ACTIVITY, MyCourseActivity.class, "/junior_afterclass/activity/mycourse", "junior_afterclass", new HashMap<String, Integer>() {{put("can_back_press", 0); }}, -1, -2147483648));
    // The phone and pad course fragments have separate paths, so callers choose the class by
    // choosing the path. Both are created anew on each navigation.
    atlas.put("/junior_afterclass/fragment/mycourse", RouteMeta.build(RouteType.FRAGMENT, JuniorOrderFragment.class, "/junior_afterclass/fragment/mycourse", "junior_afterclass", null, -1, -2147483648));
    atlas.put("/junior_afterclass/material/lesson", RouteMeta.build(RouteType.ACTIVITY, LessonMaterialActivity.class, "/junior_afterclass/material/lesson", "junior_afterclass", null, -1, -2147483648));
    atlas.put("/junior_afterclass/pad/fragment/mycourse", RouteMeta.build(RouteType.FRAGMENT, JuniorPadOrderFragment.class, "/junior_afterclass/pad/fragment/mycourse", "junior_afterclass", null, -1, -2147483648));
    // The five PROVIDER entries below are instantiated on first lookup and then cached. Each class
    // must therefore implement ARouter's IProvider and keep a no-argument constructor.
    atlas.put("/junior_afterclass/service/CheckStudyDiaryShare", RouteMeta.build(RouteType.PROVIDER, CheckStudyDiaryShareServiceImpl.class, "/junior_afterclass/service/CheckStudyDiaryShare", "junior_afterclass", null, -1, -2147483648));
    atlas.put("/junior_afterclass/service/class/report/share", RouteMeta.build(RouteType.PROVIDER, StudyDiaryShareServiceImpl.class, "/junior_afterclass/service/class/report/share", "junior_afterclass", null, -1, -2147483648));
    atlas.put("/junior_afterclass/service/hightlight", RouteMeta.build(RouteType.PROVIDER, HighLightServiceImpl.class, "/junior_afterclass/service/hightlight", "junior_afterclass", null, -1, -2147483648));
    atlas.put("/junior_afterclass/service/show_class_room_star", RouteMeta.build(RouteType.PROVIDER, ClassRoomStarDialogDialogServiceImpl.class, "/junior_afterclass/service/show_class_room_star", "junior_afterclass", null, -1, -2147483648));
    atlas.put("/junior_afterclass/service/show_enjoy_sets", RouteMeta.build(RouteType.PROVIDER, ShowEnjoySetsServiceImpl.class, "/junior_afterclass/service/show_enjoy_sets", "junior_afterclass", null, -1, -2147483648));
    // -1 and -2147483648 (Integer.MIN_VALUE) are the priority and extra-flag values ARouter
    // records for a route that sets neither; every entry in this group uses them.
    atlas.put("/junior_afterclass/vicecourse/record", RouteMeta.build(RouteType.FRAGMENT, ViceCourseRecordFragment.class, "/junior_afterclass/vicecourse/record", "junior_afterclass", null, -1, -2147483648));
  }
}
