/*
 * Fills the provider index with three services, each keyed by the fully qualified name of its
 * service interface. A lookup by interface type uses that string, so renaming or moving an
 * interface without updating its key here breaks that lookup.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rendavel.app.common.component.OpenActivityServiceImpl;
import com.rendavel.app.common.component.ShareServiceImpl;
import com.rendavel.profile.component.ProfileServiceImpl;

import java.util.Map;

/**
 * The services that implement a service interface; the RendaVelProvider services of this
 * module are found by path only.
 */
public class ARouter$$Providers$$app_common implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The interfaces come from two packages, "talk.baseservice.service" and "baselogic.service".
    // Every path starts with the "app_common" group.
    providers.put("com.obvalia.talk.baseservice.service.OpenActivityService", RouteMeta.build(RouteType.PROVIDER, OpenActivityServiceImpl.class, "/app_common/service/open/activity", "app_common", null, -1, -2147483648));
    providers.put("com.obvalia.baselogic.service.ProfileService", RouteMeta.build(RouteType.PROVIDER, ProfileServiceImpl.class, "/app_common/service/profile", "app_common", null, -1, -2147483648));
    // ShareServiceImpl is also reachable by its path "/app_common/service/share".
    providers.put("com.obvalia.baselogic.service.ShareService", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/app_common/service/share", "app_common", null, -1, -2147483648));
  }
}
