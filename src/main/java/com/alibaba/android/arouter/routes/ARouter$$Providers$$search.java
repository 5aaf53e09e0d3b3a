/*
 * Adds SearchServiceImpl to ARouter's provider index under the SearchService interface's full
 * name, so a lookup by that type finds it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obvalia.search.SearchServiceImpl;

import java.util.Map;

/**
 * The services that implement a service interface.
 */
public class ARouter$$Providers$$search implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group search matches the key that ARouter$$Root$$search registers.
    providers.put("com.obvalia.talk.baseservice.service.SearchService", RouteMeta.build(RouteType.PROVIDER, SearchServiceImpl.class, "/search/service", "search", null, -1, -2147483648));
  }
}
