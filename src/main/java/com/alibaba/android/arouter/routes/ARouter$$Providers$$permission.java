/*
 * Indexes one permission tip service under its interface name, in the "permission" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obvalia.permission.component.PermissionTipServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$permission implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path ends in "diloag", and a path lookup must use that spelling.
    providers.put("com.obvalia.baselogic.service.PermissionTipService", RouteMeta.build(RouteType.PROVIDER, PermissionTipServiceImpl.class, "/permission/tip/diloag", "permission", null, -1, -2147483648));
  }
}
