/*
 * Registers the single provider of group livecast, which ARouter creates and initialises on its
 * first lookup and then reuses.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.livecast.LiveCastServiceImpl;

import java.util.Map;

public class ARouter$$Group$$livecast implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment, livecast, matches the group name passed alongside it.
    atlas.put("/livecast/service/live", RouteMeta.build(RouteType.PROVIDER, LiveCastServiceImpl.class, "/livecast/service/live", "livecast", null, -1, -2147483648));
  }
}
