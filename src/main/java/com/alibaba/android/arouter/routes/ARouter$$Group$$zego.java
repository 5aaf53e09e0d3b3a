/*
 * Registers one service route in the "zego" group, pointing at ZegoEngineProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.rtc.zego.service.ZegoEngineProvider;

import java.util.Map;

public class ARouter$$Group$$zego implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path has four segments under "zego", and there are no extras.
    atlas.put("/zego/rtc/engine/provider", RouteMeta.build(RouteType.PROVIDER, ZegoEngineProvider.class, "/zego/rtc/engine/provider", "zego", null, -1, -2147483648));
  }
}
