/*
 * Adds ThirdPushServiceImpl to ARouter's provider index under the ThirdPushService interface's
 * full name, so a lookup by that type finds it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obvalia.thirdpush.ThirdPushServiceImpl;

import java.util.Map;

/**
 * The phone makers' push service, indexed by its service interface.
 */
public class ARouter$$Providers$$thirdpush implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Path and group use baseui, not thirdpush; the path resolves through the baseui key that
    // ARouter$$Root$$thirdpush registers.
    providers.put("com.obvalia.talk.baseservice.service.ThirdPushService", RouteMeta.build(RouteType.PROVIDER, ThirdPushServiceImpl.class, "/baseui/third/push/service", "baseui", null, -1, -2147483648));
  }
}
