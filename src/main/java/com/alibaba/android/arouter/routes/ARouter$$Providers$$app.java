package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obvalia.livecast.LiveCastServiceImpl;

import java.util.Map;

/**
 * WebClientTransfer extends RendaVelProvider and implements no service interface of its own, so it
 * is found by path only.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.obvalia.talk.baseservice.service.LiveCastService", RouteMeta.build(RouteType.PROVIDER, LiveCastServiceImpl.class, "/livecast/service/live", "livecast", null, -1, -2147483648));
  }
}
