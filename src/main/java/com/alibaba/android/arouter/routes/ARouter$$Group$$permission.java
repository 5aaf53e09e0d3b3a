/*
 * Registers the single provider of group permission, which ARouter creates, initialises once and
 * caches on its first lookup.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.permission.component.PermissionTipServiceImpl;

import java.util.Map;

public class ARouter$$Group$$permission implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A lookup finds this route only if it matches the key exactly, spelling included.
    atlas.put("/permission/tip/diloag", RouteMeta.build(RouteType.PROVIDER, PermissionTipServiceImpl.class, "/permission/tip/diloag", "permission", null, -1, -2147483648));
  }
}
