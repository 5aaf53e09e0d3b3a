/*
 * Registers the single activity of group online_class, whose paths begin with /online_class and
 * are kept apart from the onlineclass group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.onlineclass.classroom.activity.ClassRoomTestActivity;

import java.util.Map;

/**
 * The classroom test screen.
 */
public class ARouter$$Group$$online_class implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The activity declares no parameters, so URI query values are not turned into typed extras
    // for it.
    atlas.put("/online_class/classroom/test", RouteMeta.build(RouteType.ACTIVITY, ClassRoomTestActivity.class, "/online_class/classroom/test", "online_class", null, -1, -2147483648));
  }
}
