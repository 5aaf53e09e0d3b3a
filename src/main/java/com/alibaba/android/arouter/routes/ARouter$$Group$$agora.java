/*
 * Adds the single agora route, a provider for AgoraEngineProvider, to the router's path map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.rtc.agora.service.AgoraEngineProvider;

import java.util.Map;

public class ARouter$$Group$$agora implements IRouteGroup {
  /**
   * The atlas is keyed by path, so putting the same path again would replace this entry.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/agora/rtc/engine/provider", RouteMeta.build(RouteType.PROVIDER, AgoraEngineProvider.class, "/agora/rtc/engine/provider", "agora", null, -1, -2147483648));
  }
}
