/*
 * Registers two group names, app_common and weixin, in ARouter's root index, each pointing at the
 * group class that lists its routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app_common implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app_common", ARouter$$Group$$app_common.class);
    routes.put("weixin", ARouter$$Group$$weixin.class);
  }
}
