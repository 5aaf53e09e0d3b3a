/*
 * Fills the router's map for the course group with nine routes: four activities, three fragments
 * and two providers. Only the drawback activity and the buy-collection fragment declare extras, a
 * long purchase_id and a String tip. RouteType alone decides whether navigating to a path starts a
 * screen, returns a fragment or hands back a service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.course.buy.CourseDrawbackActivity;
import com.obvalia.course.buy.MyCollectedCourseFragment;
import com.obvalia.course.buy.MyConcernedCourseActivity;
import com.obvalia.course.buy.MyConcernedCourseFragment;
import com.obvalia.course.buy.MyPurchasedCourseFragment;
import com.obvalia.course.category.CategoryDetailMultiClassActivity;
import com.obvalia.course.component.CourseServiceImpl;
import com.obvalia.course.component.TradeServiceImpl;
import com.obvalia.course.create.list.MyCreatedCourseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for "course". It is loaded lazily through ARouter$$Root$$course, which maps that
 * group name to this class.
 */
public class ARouter$$Group$$course implements IRouteGroup {
  /**
   * Each key repeats the path given to RouteMeta.build, so lookups by path return matching
   * metadata.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The activity and fragment for buy/collection differ in their activity or fragment segment,
    // so they are separate keys.
    atlas.put("/course/activity/buy/collection", RouteMeta.build(RouteType.ACTIVITY, MyConcernedCourseActivity.class, "/course/activity/buy/collection", "course", null, -1, -2147483648));
    atlas.put("/course/activity/category/detail/multi", RouteMeta.build(RouteType.ACTIVITY, CategoryDetailMultiClassActivity.class, "/course/activity/category/detail/multi", "course", null, -1, -2147483648));
    // purchase_id is kind 4, a long, like the extras of the ai group.
    atlas.put("/course/activity/drawback", RouteMeta.build(RouteType.ACTIVITY, CourseDrawbackActivity.class, "/course/activity/drawback", "course", new HashMap<String, Integer>() {{put("purchase_id", 4); }}, -1, -2147483648));
    atlas.put("/course/activity/my/created", RouteMeta.build(RouteType.ACTIVITY, MyCreatedCourseActivity.class, "/course/activity/my/created", "course", null, -1, -2147483648));
    // tip is kind 8, a String; the activity at /course/activity/buy/collection declares no extras.
    atlas.put("/course/fragment/buy/collection", RouteMeta.build(RouteType.FRAGMENT, MyConcernedCourseFragment.class, "/course/fragment/buy/collection", "course", new HashMap<String, Integer>() {{put("tip", 8); }}, -1, -2147483648));
    atlas.put("/course/fragment/my/collected", RouteMeta.build(RouteType.FRAGMENT, MyCollectedCourseFragment.class, "/course/fragment/my/collected", "course", null, -1, -2147483648));
    atlas.put("/course/fragment/purchased/lessons", RouteMeta.build(RouteType.FRAGMENT, MyPurchasedCourseFragment.class, "/course/fragment/purchased/lessons", "course", null, -1, -2147483648));
    // The two provider routes end the table; TradeServiceImpl is reached at the
    // update/purchase/info path.
    atlas.put("/course/service/course", RouteMeta.build(RouteType.PROVIDER, CourseServiceImpl.class, "/course/service/course", "course", null, -1, -2147483648));
    atlas.put("/course/service/update/purchase/info", RouteMeta.build(RouteType.PROVIDER, TradeServiceImpl.class, "/course/service/update/purchase/info", "course", null, -1, -2147483648));
  }
}
