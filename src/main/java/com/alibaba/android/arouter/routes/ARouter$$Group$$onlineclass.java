/*
 * Registers seven classroom activities of group onlineclass. loadInto runs when a path under
 * /onlineclass is first resolved, and none of these routes declare parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.classroom.newroom.ClassRoomHomeworkActivity;
import com.rendavel.classroom.newroom.ClassRoomNewActivity;
import com.rendavel.classroom.newroom.ClassRoomPicBookActivity;
import com.rendavel.classroom.newroom.ClassRoomPrepareActivity;
import com.rendavel.classroom.newroom.ClassRoomRecordActivity;
import com.rendavel.classroom.newroom.ClassRoomSelectImageActivity;

import java.util.Map;

/**
 * The classroom screens. The 1v1 classroom serves both the portrait and the landscape path that
 * ClassroomType names; the screen picks its orientation itself.
 */
public class ARouter$$Group$$onlineclass implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both 1v1 paths map to the same class. Because the map is keyed by path, removing one entry
    // leaves the other route working.
    atlas.put("/onlineclass/classroom/1v1", RouteMeta.build(RouteType.ACTIVITY, ClassRoomNewActivity.class, "/onlineclass/classroom/1v1", "onlineclass", null, -1, -2147483648));
    // This second key must differ from the first; a put under an existing key would replace that
    // route instead of adding one.
    atlas.put("/onlineclass/classroom/1v1_landscape", RouteMeta.build(RouteType.ACTIVITY, ClassRoomNewActivity.class, "/onlineclass/classroom/1v1_landscape", "onlineclass", null, -1, -2147483648));
    // Activity routes start their class with an Intent that carries the Postcard's extras. Without
    // a parameter map, URI query values are not converted into those extras.
    atlas.put("/onlineclass/classroom/homework", RouteMeta.build(RouteType.ACTIVITY, ClassRoomHomeworkActivity.class, "/onlineclass/classroom/homework", "onlineclass", null, -1, -2147483648));
    atlas.put("/onlineclass/classroom/pic", RouteMeta.build(RouteType.ACTIVITY, ClassRoomPicBookActivity.class, "/onlineclass/classroom/pic", "onlineclass", null, -1, -2147483648));
    atlas.put("/onlineclass/classroom/prepare", RouteMeta.build(RouteType.ACTIVITY, ClassRoomPrepareActivity.class, "/onlineclass/classroom/prepare", "onlineclass", null, -1, -2147483648));
    atlas.put("/onlineclass/classroom/record", RouteMeta.build(RouteType.ACTIVITY, ClassRoomRecordActivity.class, "/onlineclass/classroom/record", "onlineclass", null, -1, -2147483648));
    // Every entry passes -1 and -2147483648 (Integer.MIN_VALUE), the priority and extra-flag
    // values used when a route sets neither.
    atlas.put("/onlineclass/classroom/select/image", RouteMeta.build(RouteType.ACTIVITY, ClassRoomSelectImageActivity.class, "/onlineclass/classroom/select/image", "onlineclass", null, -1, -2147483648));
  }
}
