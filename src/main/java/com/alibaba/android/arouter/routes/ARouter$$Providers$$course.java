/*
 * Indexes the two course services by the fully qualified names of their interfaces, within the
 * "course" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obvalia.course.component.CourseServiceImpl;
import com.obvalia.course.component.TradeServiceImpl;

import java.util.Map;

/**
 * The course services that implement a service interface, indexed by that interface.
 */
public class ARouter$$Providers$$course implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.obvalia.talk.baseservice.service.CourseService", RouteMeta.build(RouteType.PROVIDER, CourseServiceImpl.class, "/course/service/course", "course", null, -1, -2147483648));
    // The TradeService key resolves to a path ending in "update/purchase/info", so path and
    // interface name differ.
    providers.put("com.obvalia.talk.baseservice.service.TradeService", RouteMeta.build(RouteType.PROVIDER, TradeServiceImpl.class, "/course/service/update/purchase/info", "course", null, -1, -2147483648));
  }
}
