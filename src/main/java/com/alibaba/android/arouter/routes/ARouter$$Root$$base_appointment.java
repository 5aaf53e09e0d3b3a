/*
 * Names the route group this module owns and points it at the class that lists its routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$base_appointment implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the group of each route inside that class.
    routes.put("base_appointment", ARouter$$Group$$base_appointment.class);
  }
}
