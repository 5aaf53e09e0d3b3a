/*
 * Holds one provider route; a lookup of /baseui/third/push/service gives ThirdPushServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.thirdpush.ThirdPushServiceImpl;

import java.util.Map;

/**
 * The phone makers' push service, in group "baseui".
 */
public class ARouter$$Group$$baseui implements IRouteGroup {
  /**
   * A provider takes no typed extras, so its params map is null.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/baseui/third/push/service", RouteMeta.build(RouteType.PROVIDER, ThirdPushServiceImpl.class, "/baseui/third/push/service", "baseui", null, -1, -2147483648));
  }
}
