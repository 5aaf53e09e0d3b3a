package com.alibaba.android.arouter.routes;

import cn.obvalia.common.advertise.AdvertiseServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * The poster service, indexed by its service interface. OfficialWechatServiceImpl extends
 * RendaVelProvider and implements none, so it is found by path only.
 */
public class ARouter$$Providers$$advertise implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.obvalia.talk.baseservice.service.AdvertiseService", RouteMeta.build(RouteType.PROVIDER, AdvertiseServiceImpl.class, "/advertise/service/getposter", "advertise", null, -1, -2147483648));
  }
}
