/*
 * Maps the group name junior_star_coin to the class holding its routes, as one entry in ARouter's
 * root index of groups.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$junior_star_coin implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("junior_star_coin", ARouter$$Group$$junior_star_coin.class);
  }
}
