/*
 * Registers ShanYanServiceImpl in ARouter's provider index under the ShanYanService interface
 * name, so code asking for that interface type gets this implementation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obvalia.shanyan.service.ShanYanServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$shanyan implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group shanyan matches the key ARouter$$Root$$shanyan registers.
    providers.put("com.obvalia.talk.baseservice.service.ShanYanService", RouteMeta.build(RouteType.PROVIDER, ShanYanServiceImpl.class, "/shanyan/service", "shanyan", null, -1, -2147483648));
  }
}
