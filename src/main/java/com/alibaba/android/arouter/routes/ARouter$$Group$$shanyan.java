/*
 * Registers one service route, "/shanyan/service", in the "shanyan" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.shanyan.service.ShanYanServiceImpl;

import java.util.Map;

public class ARouter$$Group$$shanyan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A PROVIDER with no extras. The key, the path argument and the group prefix all agree.
    atlas.put("/shanyan/service", RouteMeta.build(RouteType.PROVIDER, ShanYanServiceImpl.class, "/shanyan/service", "shanyan", null, -1, -2147483648));
  }
}
