/*
 * Adds three "report" routes, each declaring its extras by name and kind code so the router knows
 * how to carry each value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.report.view.ReportIllegalityActivity;
import com.obvalia.report.view.ReportIllegalityFragment;
import com.obvalia.report.view.ReportStudentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Report screens. Kind 4 is long and 9 is Serializable.
 */
public class ARouter$$Group$$report implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The same lId and uId pair, both kind 4, is declared again on the fragment route below, so
    // the two stay in step only if both are edited.
    atlas.put("/report/activity/illegality", RouteMeta.build(RouteType.ACTIVITY, ReportIllegalityActivity.class, "/report/activity/illegality", "report", new HashMap<String, Integer>() {{put("lId", 4); put("uId", 4); }}, -1, -2147483648));
    // This route mixes kinds: "student" is kind 9 and "lesson_id" is kind 4.
    atlas.put("/report/activity/student", RouteMeta.build(RouteType.ACTIVITY, ReportStudentActivity.class, "/report/activity/student", "report", new HashMap<String, Integer>() {{put("student", 9); put("lesson_id", 4); }}, -1, -2147483648));
    atlas.put("/report/fragment/illegality", RouteMeta.build(RouteType.FRAGMENT, ReportIllegalityFragment.class, "/report/fragment/illegality", "report", new HashMap<String, Integer>() {{put("lId", 4); put("uId", 4); }}, -1, -2147483648));
  }
}
