/*
 * Registers one activity route in group ai, with the typed extras the router hands to the
 * activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.tecnentaidialog.TencentAiActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$ai implements IRouteGroup {
  /**
   * Each extra name maps to a kind number; a new extra needs its own entry with its kind.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All three extras are kind 4, long.
    atlas.put("/ai/dialog/activity", RouteMeta.build(RouteType.ACTIVITY, TencentAiActivity.class, "/ai/dialog/activity", "ai", new HashMap<String, Integer>() {{put("kid", 4); put("secid", 4); put("lessonid", 4); }}, -1, -2147483648));
  }
}
