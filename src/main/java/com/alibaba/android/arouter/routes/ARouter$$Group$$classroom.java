/*
 * Registers seven provider routes for the classroom group, each mapping a path to the service
 * class behind it, and none declares extras. The router calls loadInto when a classroom path is
 * first requested, then resolves every path from the filled map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.classroom.component.ClassRoomServiceImpl;
import com.rendavel.classroom.component.ClassroomBuilderService;
import com.rendavel.classroom.component.ClassroomTestService;
import com.rendavel.classroom.component.EnterClassroomService;
import com.rendavel.classroom.component.IntensiveClassroomService;
import com.rendavel.classroom.component.OfflinePackageNewService;
import com.rendavel.classroom.component.RendaVelWebViewServiceImpl;

import java.util.Map;

/**
 * The classroom module's services.
 */
public class ARouter$$Group$$classroom implements IRouteGroup {
  /**
   * Paths are unique keys; reusing one would overwrite the earlier class.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Starts with /classroom/aiclass rather than /classroom/service, yet stays in group classroom
    // because the first segment names the group.
    atlas.put("/classroom/aiclass/direct/enter", RouteMeta.build(RouteType.PROVIDER, IntensiveClassroomService.class, "/classroom/aiclass/direct/enter", "classroom", null, -1, -2147483648));
    // This path and the next two share the prefix /classroom/service/classroom; lookup matches
    // whole paths, so each reaches a different class.
    atlas.put("/classroom/service/classroom", RouteMeta.build(RouteType.PROVIDER, ClassRoomServiceImpl.class, "/classroom/service/classroom", "classroom", null, -1, -2147483648));
    atlas.put("/classroom/service/classroom/builder", RouteMeta.build(RouteType.PROVIDER, ClassroomBuilderService.class, "/classroom/service/classroom/builder", "classroom", null, -1, -2147483648));
    atlas.put("/classroom/service/classroom/test", RouteMeta.build(RouteType.PROVIDER, ClassroomTestService.class, "/classroom/service/classroom/test", "classroom", null, -1, -2147483648));
    atlas.put("/classroom/service/open/classroom", RouteMeta.build(RouteType.PROVIDER, EnterClassroomService.class, "/classroom/service/open/classroom", "classroom", null, -1, -2147483648));
    atlas.put("/classroom/service/open/offline/package", RouteMeta.build(RouteType.PROVIDER, OfflinePackageNewService.class, "/classroom/service/open/offline/package", "classroom", null, -1, -2147483648));
    atlas.put("/classroom/service/web", RouteMeta.build(RouteType.PROVIDER, RendaVelWebViewServiceImpl.class, "/classroom/service/web", "classroom", null, -1, -2147483648));
  }
}
