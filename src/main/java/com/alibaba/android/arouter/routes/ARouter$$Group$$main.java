/*
 * Adds six routes to the router's map when group "main" is first resolved: three activities (guide
 * page, junior main, sinology main) and three fragments, none with declared extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.main.ui.SinologyMainActivity;
import com.rendavel.main.junior.JuniorCourseFragment;
import com.rendavel.main.junior.JuniorGuidePageActivity;
import com.rendavel.main.junior.JuniorMainActivity;
import com.rendavel.main.junior.JuniorRecCourseFragment;
import com.rendavel.main.junior.SingaporeCourseFragment;

import java.util.Map;

/**
 * Routes of group "main": the sinology main screen and the junior main module's screens. The group
 * string must equal the path's first segment, "main".
 */
public class ARouter$$Group$$main implements IRouteGroup {
  /**
   * Each put uses the path as both the key and the third build argument. Lookups match the key, so
   * the two strings must stay identical when a path is renamed.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/guide", RouteMeta.build(RouteType.ACTIVITY, JuniorGuidePageActivity.class, "/main/guide", "main", null, -1, -2147483648));
    atlas.put("/main/junior/course", RouteMeta.build(RouteType.FRAGMENT, JuniorCourseFragment.class, "/main/junior/course", "main", null, -1, -2147483648));
    // Junior main is an activity, while its course and recommended-course pages are fragments
    // under "/main/junior/".
    atlas.put("/main/junior/main", RouteMeta.build(RouteType.ACTIVITY, JuniorMainActivity.class, "/main/junior/main", "main", null, -1, -2147483648));
    atlas.put("/main/junior/rec/advertise", RouteMeta.build(RouteType.FRAGMENT, JuniorRecCourseFragment.class, "/main/junior/rec/advertise", "main", null, -1, -2147483648));
    atlas.put("/main/singapore/course", RouteMeta.build(RouteType.FRAGMENT, SingaporeCourseFragment.class, "/main/singapore/course", "main", null, -1, -2147483648));
    // The sinology main activity is imported from a different package than the other five classes.
    // It still needs the group "main" to be found under this path.
    atlas.put("/main/sinology/main", RouteMeta.build(RouteType.ACTIVITY, SinologyMainActivity.class, "/main/sinology/main", "main", null, -1, -2147483648));
  }
}
