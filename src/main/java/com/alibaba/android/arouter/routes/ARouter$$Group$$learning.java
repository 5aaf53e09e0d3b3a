/*
 * Registers group learning's two activities. Both declare kid as kind 4 (long) and level as kind 3
 * (int), and the system screen also takes currentLevel as an int.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.learning.chart.main.LearningChartActivity;
import com.obvalia.learning.chart.system.LearningSystemActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for "learning". It is loaded lazily through ARouter$$Root$$learning_chart, which
 * maps that group name to this class.
 */
public class ARouter$$Group$$learning implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // From a URI such as /learning/activity/system?kid=12&level=2&currentLevel=1, these kinds
    // yield a long extra of 12 and int extras of 2 and 1.
    atlas.put("/learning/activity/system", RouteMeta.build(RouteType.ACTIVITY, LearningSystemActivity.class, "/learning/activity/system", "learning", new HashMap<String, Integer>() {{put("kid", 4); put("currentLevel", 3); put("level", 3); }}, -1, -2147483648));
    atlas.put("/learning/chart/activity/chart", RouteMeta.build(RouteType.ACTIVITY, LearningChartActivity.class, "/learning/chart/activity/chart", "learning", new HashMap<String, Integer>() {{put("kid", 4); put("level", 3); }}, -1, -2147483648));
  }
}
