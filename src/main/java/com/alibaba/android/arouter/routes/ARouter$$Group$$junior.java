/*
 * Fills the router's route map for group "junior" with six screens, one activity and five
 * fragments, each keyed by its own path and none declaring extras. The router calls loadInto when
 * a path in this group is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.home.junior.JuniorAllCourseActivity;
import com.rendavel.home.singaporemath.SingaporeMathHomeFragment;
import com.rendavel.home.training.TrainingHomeFragment;
import com.rendavel.junior.GlobalJuniorHomeFragment;
import com.rendavel.junior.JuniorAllCourseFragment;
import com.rendavel.junior.JuniorHomeFragment2;

import java.util.Map;

public class ARouter$$Group$$junior implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key, the path argument and the group argument must agree. Lookups match the key, and
    // "junior" must equal the path's first segment. The null means no declared extras. The -1 and
    // -2147483648 (Integer.MIN_VALUE) fill the priority and extra arguments, as on every line
    // here.
    atlas.put("/junior/activity/allcourse", RouteMeta.build(RouteType.ACTIVITY, JuniorAllCourseActivity.class, "/junior/activity/allcourse", "junior", null, -1, -2147483648));
    atlas.put("/junior/fragment/allcourse", RouteMeta.build(RouteType.FRAGMENT, JuniorAllCourseFragment.class, "/junior/fragment/allcourse", "junior", null, -1, -2147483648));
    atlas.put("/junior/fragment/globalhome", RouteMeta.build(RouteType.FRAGMENT, GlobalJuniorHomeFragment.class, "/junior/fragment/globalhome", "junior", null, -1, -2147483648));
    atlas.put("/junior/fragment/home/new", RouteMeta.build(RouteType.FRAGMENT, JuniorHomeFragment2.class, "/junior/fragment/home/new", "junior", null, -1, -2147483648));
    atlas.put("/junior/fragment/singaporehome", RouteMeta.build(RouteType.FRAGMENT, SingaporeMathHomeFragment.class, "/junior/fragment/singaporehome", "junior", null, -1, -2147483648));
    atlas.put("/junior/fragment/traininghome", RouteMeta.build(RouteType.FRAGMENT, TrainingHomeFragment.class, "/junior/fragment/traininghome", "junior", null, -1, -2147483648));
  }
}
