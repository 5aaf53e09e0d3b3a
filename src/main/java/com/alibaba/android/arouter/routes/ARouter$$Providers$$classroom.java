/*
 * Indexes two classroom services by interface name. Each RouteMeta also carries the path and
 * group, so the same service can be reached either way.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rendavel.classroom.component.ClassRoomServiceImpl;
import com.rendavel.classroom.component.RendaVelWebViewServiceImpl;

import java.util.Map;

/**
 * The services that implement a service interface; the RendaVelProvider services of this module
 * are found by path only.
 */
public class ARouter$$Providers$$classroom implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Key ClassRoomService resolves to ClassRoomServiceImpl at "/classroom/service/classroom".
    providers.put("com.obvalia.talk.baseservice.service.ClassRoomService", RouteMeta.build(RouteType.PROVIDER, ClassRoomServiceImpl.class, "/classroom/service/classroom", "classroom", null, -1, -2147483648));
    // The web view service's path is "/classroom/service/web", which does not echo the interface
    // name.
    providers.put("com.obvalia.talk.baseservice.service.RendaVelWebViewService", RouteMeta.build(RouteType.PROVIDER, RendaVelWebViewServiceImpl.class, "/classroom/service/web", "classroom", null, -1, -2147483648));
  }
}
