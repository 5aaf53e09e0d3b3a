/*
 * Maps two group names, "sinology_my" and "my", to their group classes, so paths in either group
 * load lazily through this one root.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$sinology_my implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("sinology_my", ARouter$$Group$$sinology_my.class);
    routes.put("my", ARouter$$Group$$my.class);
  }
}
