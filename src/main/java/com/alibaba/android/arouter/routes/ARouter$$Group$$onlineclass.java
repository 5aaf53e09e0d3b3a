package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.classroom.newroom.ClassRoomSelectImageActivity;

import java.util.Map;

/**
 * The classroom screens. The 1v1 classroom serves both the portrait and the landscape path that
 * ClassroomType names; the screen picks its orientation itself.
 */
public class ARouter$$Group$$onlineclass implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/onlineclass/classroom/select/image", RouteMeta.build(RouteType.ACTIVITY, ClassRoomSelectImageActivity.class, "/onlineclass/classroom/select/image", "onlineclass", null, -1, -2147483648));
  }
}
