/*
 * Registers the app_common group: one activity taking three String extras and five provider
 * services, one of them from the profile package. When a path in this group is first requested,
 * the router calls loadInto and keeps each RouteMeta by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.app.common.component.AppApplicationService;
import com.rendavel.app.common.component.AppOpenService;
import com.rendavel.app.common.component.OpenActivityServiceImpl;
import com.rendavel.app.common.component.ShareServiceImpl;
import com.rendavel.app.common.screen.ScreenShotShareActivity;
import com.rendavel.profile.component.ProfileServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app_common implements IRouteGroup {
  /**
   * Entries are keyed by path; the order of the puts does not affect lookup.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All three extras are kind 8, String.
    atlas.put("/app_common/activity/screen/shot", RouteMeta.build(RouteType.ACTIVITY, ScreenShotShareActivity.class, "/app_common/activity/screen/shot", "app_common", new HashMap<String, Integer>() {{put("filepath", 8); put("generate_suffix", 8); put("qrCodeUrl", 8); }}, -1, -2147483648));
    // Provider routes declare no extras, hence the null params map here and on the four entries
    // below.
    atlas.put("/app_common/application/init", RouteMeta.build(RouteType.PROVIDER, AppApplicationService.class, "/app_common/application/init", "app_common", null, -1, -2147483648));
    atlas.put("/app_common/service/open/activity", RouteMeta.build(RouteType.PROVIDER, OpenActivityServiceImpl.class, "/app_common/service/open/activity", "app_common", null, -1, -2147483648));
    atlas.put("/app_common/service/open/app", RouteMeta.build(RouteType.PROVIDER, AppOpenService.class, "/app_common/service/open/app", "app_common", null, -1, -2147483648));
    // ProfileServiceImpl belongs to the profile package but is registered under app_common, so it
    // is found through this group's path.
    atlas.put("/app_common/service/profile", RouteMeta.build(RouteType.PROVIDER, ProfileServiceImpl.class, "/app_common/service/profile", "app_common", null, -1, -2147483648));
    atlas.put("/app_common/service/share", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/app_common/service/share", "app_common", null, -1, -2147483648));
  }
}
