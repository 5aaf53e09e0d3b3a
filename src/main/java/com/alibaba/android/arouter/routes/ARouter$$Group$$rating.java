/*
 * Fills the router's path table for the "rating" group with six routes, five activities and one
 * fragment. loadInto only adds entries. Each key is a route path, and each value is a RouteMeta
 * holding the route kind, the destination class, that same path, the group name, an optional map
 * from extra names to kind codes, and two numbers.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.rating.customer.CheckInShareRecordActivity;
import com.rendavel.rating.details.RatingDetailForLessonActivity;
import com.rendavel.rating.details.RatingDetailForTeacherActivity;
import com.rendavel.rating.details.RatingDetailForTeacherFragment;
import com.rendavel.rating.student.RatingSingleClassActivity;
import com.rendavel.rating.teacher.AdviceSingleClassActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Rating screens: check-in records, the teacher's remark on an official class and rating details.
 */
public class ARouter$$Group$$rating implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the third argument must be the same string, and "rating" is the first path
    // segment. The values -1 and -2147483648 (Integer.MIN_VALUE) are the same in every entry here.
    atlas.put("/rating/activity/detail/lesson", RouteMeta.build(RouteType.ACTIVITY, RatingDetailForLessonActivity.class, "/rating/activity/detail/lesson", "rating", null, -1, -2147483648));
    atlas.put("/rating/activity/detail/teacher", RouteMeta.build(RouteType.ACTIVITY, RatingDetailForTeacherActivity.class, "/rating/activity/detail/teacher", "rating", null, -1, -2147483648));
    atlas.put("/rating/check_in", RouteMeta.build(RouteType.ACTIVITY, CheckInShareRecordActivity.class, "/rating/check_in", "rating", null, -1, -2147483648));
    atlas.put("/rating/fragment/detail/teacher", RouteMeta.build(RouteType.FRAGMENT, RatingDetailForTeacherFragment.class, "/rating/fragment/detail/teacher", "rating", null, -1, -2147483648));
    // The only route in this group with declared extras: "order" has kind 9, the code the report
    // table names Serializable. The others pass null and declare none.
    atlas.put("/rating/official/student", RouteMeta.build(RouteType.ACTIVITY, AdviceSingleClassActivity.class, "/rating/official/student", "rating", new HashMap<String, Integer>() {{put("order", 9); }}, -1, -2147483648));
    atlas.put("/rating/student/single_class", RouteMeta.build(RouteType.ACTIVITY, RatingSingleClassActivity.class, "/rating/student/single_class", "rating", null, -1, -2147483648));
  }
}
