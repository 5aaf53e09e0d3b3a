/*
 * Adds two provider routes of the advertise group to the path map the router fills when the group
 * is first needed; each key repeats its RouteMeta path.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.common.advertise.AdvertiseServiceImpl;
import cn.obvalia.common.advertise.OfficialWechatServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for "advertise": the poster service and the official WeChat dialog service.
 */
public class ARouter$$Group$$advertise implements IRouteGroup {
  /**
   * null means no typed extras; every entry uses the same priority -1 and extra -2147483648.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/advertise/service/getposter", RouteMeta.build(RouteType.PROVIDER, AdvertiseServiceImpl.class, "/advertise/service/getposter", "advertise", null, -1, -2147483648));
    atlas.put("/advertise/service/official/wechat", RouteMeta.build(RouteType.PROVIDER, OfficialWechatServiceImpl.class, "/advertise/service/official/wechat", "advertise", null, -1, -2147483648));
  }
}
