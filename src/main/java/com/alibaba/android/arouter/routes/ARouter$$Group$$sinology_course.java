/*
 * Registers group "sinology_course" with two fragments, a course page and a record page, neither
 * declaring extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.course.ui.SinologyCourseFragment;
import com.rendavel.course.ui.SinologyRecordFragment;

import java.util.Map;

public class ARouter$$Group$$sinology_course implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The record path nests one segment deeper, under "fragment/record". Both keys are matched
    // whole, so renaming one leaves the other reachable.
    atlas.put("/sinology_course/fragment/course", RouteMeta.build(RouteType.FRAGMENT, SinologyCourseFragment.class, "/sinology_course/fragment/course", "sinology_course", null, -1, -2147483648));
    atlas.put("/sinology_course/fragment/record/course", RouteMeta.build(RouteType.FRAGMENT, SinologyRecordFragment.class, "/sinology_course/fragment/record/course", "sinology_course", null, -1, -2147483648));
  }
}
