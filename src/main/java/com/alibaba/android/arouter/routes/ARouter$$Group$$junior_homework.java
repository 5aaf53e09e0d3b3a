package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.junior_homework.HomeworkActivity;
import com.obvalia.junior_homework.HomeworkFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for "junior_homework": the homework screen and the fragment it (or the pad's main
 * screen) shows.
 */
public class ARouter$$Group$$junior_homework implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "kid" is kind 4, long: the course whose homework is shown.
    atlas.put("/junior_homework/homeworkactivity/homework", RouteMeta.build(RouteType.ACTIVITY, HomeworkActivity.class, "/junior_homework/homeworkactivity/homework", "junior_homework", new HashMap<String, Integer>() {{put("kid", 4); }}, -1, -2147483648));
    atlas.put("/junior_homework/homeworkactivity/homework/fragment", RouteMeta.build(RouteType.FRAGMENT, HomeworkFragment.class, "/junior_homework/homeworkactivity/homework/fragment", "junior_homework", new HashMap<String, Integer>() {{put("kid", 4); }}, -1, -2147483648));
  }
}
