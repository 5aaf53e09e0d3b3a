/*
 * Maps the group name junior_appointment to its group class in ARouter's root index; that group's
 * routes come from that class on first use.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$junior_appointment implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("junior_appointment", ARouter$$Group$$junior_appointment.class);
  }
}
