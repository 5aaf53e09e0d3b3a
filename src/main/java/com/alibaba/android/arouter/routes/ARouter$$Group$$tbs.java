/*
 * Registers one service route in the "tbs" group, pointing at TbsInitProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.tbs_init.TbsInitProvider;

import java.util.Map;

public class ARouter$$Group$$tbs implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A PROVIDER entry whose path has three segments under the group name "tbs".
    atlas.put("/tbs/init/provider", RouteMeta.build(RouteType.PROVIDER, TbsInitProvider.class, "/tbs/init/provider", "tbs", null, -1, -2147483648));
  }
}
