/*
 * Maps the single app-group path to the WebClientTransfer provider, so callers can look it up by
 * path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.sinology.config.WebClientTransfer;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Group app matches the path's first segment, the name the router uses to find this table.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/web/open/in/browser", RouteMeta.build(RouteType.PROVIDER, WebClientTransfer.class, "/app/web/open/in/browser", "app", null, -1, -2147483648));
  }
}
