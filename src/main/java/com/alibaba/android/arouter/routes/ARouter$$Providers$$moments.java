/*
 * Indexes the moments module's one service under its interface name.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.moments.component.MomentServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * The moments module's service, indexed by the interface it implements.
 */
public class ARouter$$Providers$$moments implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // MomentService resolves to MomentServiceImpl at "/moments/service/moment".
    providers.put("com.obvalia.talk.baseservice.service.MomentService", RouteMeta.build(RouteType.PROVIDER, MomentServiceImpl.class, "/moments/service/moment", "moments", null, -1, -2147483648));
  }
}
