/*
 * Registers three service routes in the "weixin" group, each a PROVIDER with no extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.app.common.component.WeChatCorpWorkService;
import com.rendavel.app.common.component.WeChatMiniProgramService;
import com.rendavel.app.common.component.WeChatSubscriptionService;

import java.util.Map;

public class ARouter$$Group$$weixin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The paths differ only after "/weixin/", so each key maps to one service class.
    atlas.put("/weixin/corp/work", RouteMeta.build(RouteType.PROVIDER, WeChatCorpWorkService.class, "/weixin/corp/work", "weixin", null, -1, -2147483648));
    atlas.put("/weixin/miniprogram", RouteMeta.build(RouteType.PROVIDER, WeChatMiniProgramService.class, "/weixin/miniprogram", "weixin", null, -1, -2147483648));
    atlas.put("/weixin/subscription", RouteMeta.build(RouteType.PROVIDER, WeChatSubscriptionService.class, "/weixin/subscription", "weixin", null, -1, -2147483648));
  }
}
