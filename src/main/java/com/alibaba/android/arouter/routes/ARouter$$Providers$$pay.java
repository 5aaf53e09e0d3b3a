/*
 * Indexes four payment services by interface name, all in the "pay" group. A lookup by interface
 * type reads the key string, so each key must match its interface's fully qualified name exactly.
 * Three are coupon services and one is a WeChat payment entry service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obvalia.pay.component.CouponGainServiceImpl;
import com.obvalia.pay.component.CouponMessageServiceImpl;
import com.obvalia.pay.component.CouponSelectServiceImpl;
import com.obvalia.pay.component.WeChatPayEntryServiceImpl;

import java.util.Map;

/**
 * The services that implement a service interface; the RendaVelProvider services of this module
 * are found by path only.
 */
public class ARouter$$Providers$$pay implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Coupon services share the "/pay/service/coupon/" path prefix.
    providers.put("com.obvalia.talk.baseservice.service.CouponGainService", RouteMeta.build(RouteType.PROVIDER, CouponGainServiceImpl.class, "/pay/service/coupon/gain", "pay", null, -1, -2147483648));
    providers.put("com.obvalia.talk.baseservice.service.CouponMessageService", RouteMeta.build(RouteType.PROVIDER, CouponMessageServiceImpl.class, "/pay/service/coupon/message", "pay", null, -1, -2147483648));
    // The CouponSelectService key maps to a path ending in "parse", not "select".
    providers.put("com.obvalia.talk.baseservice.service.CouponSelectService", RouteMeta.build(RouteType.PROVIDER, CouponSelectServiceImpl.class, "/pay/service/coupon/parse", "pay", null, -1, -2147483648));
    // The WeChat entry service has its own path, "/pay/service/wechat/entry".
    providers.put("com.obvalia.talk.baseservice.service.WeChatPayEntryService", RouteMeta.build(RouteType.PROVIDER, WeChatPayEntryServiceImpl.class, "/pay/service/wechat/entry", "pay", null, -1, -2147483648));
  }
}
