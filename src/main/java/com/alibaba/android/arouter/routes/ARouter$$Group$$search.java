/*
 * Registers the "search" group: one activity that takes a String filter, and one service class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.search.SearchLiveCastActivity;
import com.obvalia.search.SearchServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Live cast search (kind 8 is String) and the search service for other modules.
 */
public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only "filter" is declared, as kind 8.
    atlas.put("/search/livecast", RouteMeta.build(RouteType.ACTIVITY, SearchLiveCastActivity.class, "/search/livecast", "search", new HashMap<String, Integer>() {{put("filter", 8); }}, -1, -2147483648));
    // A PROVIDER entry points at a service class rather than a screen, and it declares no extras.
    atlas.put("/search/service", RouteMeta.build(RouteType.PROVIDER, SearchServiceImpl.class, "/search/service", "search", null, -1, -2147483648));
  }
}
