/*
 * Registers thirteen routes of group pay: five coupon fragments, two activities and six providers.
 * loadInto fills ARouter's route map once, when the first /pay path is resolved. Only the select
 * screen declares typed parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.pay.component.CouponGainServiceImpl;
import com.obvalia.pay.component.CouponMessageServiceImpl;
import com.obvalia.pay.component.CouponSelectServiceImpl;
import com.obvalia.pay.component.CouponService;
import com.obvalia.pay.component.PayService;
import com.obvalia.pay.component.WeChatPayEntryServiceImpl;
import com.obvalia.pay.coupon.CourseCouponFragment;
import com.obvalia.pay.coupon.MyCouponActivity;
import com.obvalia.pay.coupon.MyCouponAvailableFragment;
import com.obvalia.pay.coupon.MyCouponFragment;
import com.obvalia.pay.coupon.MyCouponOverdueFragment;
import com.obvalia.pay.coupon.MyCouponUsedFragment;
import com.obvalia.pay.coupon.SelectCouponActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The five coupon fragments share the /pay/coupon/fragment/mycoupon prefix but are separate
    // keys. Each navigation builds a fresh instance, with arguments taken from the Postcard
    // extras.
    atlas.put("/pay/coupon/fragment/mycoupon", RouteMeta.build(RouteType.FRAGMENT, MyCouponFragment.class, "/pay/coupon/fragment/mycoupon", "pay", null, -1, -2147483648));
    atlas.put("/pay/coupon/fragment/mycoupon/available", RouteMeta.build(RouteType.FRAGMENT, MyCouponAvailableFragment.class, "/pay/coupon/fragment/mycoupon/available", "pay", null, -1, -2147483648));
    atlas.put("/pay/coupon/fragment/mycoupon/course", RouteMeta.build(RouteType.FRAGMENT, CourseCouponFragment.class, "/pay/coupon/fragment/mycoupon/course", "pay", null, -1, -2147483648));
    atlas.put("/pay/coupon/fragment/mycoupon/overdue", RouteMeta.build(RouteType.FRAGMENT, MyCouponOverdueFragment.class, "/pay/coupon/fragment/mycoupon/overdue", "pay", null, -1, -2147483648));
    atlas.put("/pay/coupon/fragment/mycoupon/used", RouteMeta.build(RouteType.FRAGMENT, MyCouponUsedFragment.class, "/pay/coupon/fragment/mycoupon/used", "pay", null, -1, -2147483648));
    atlas.put("/pay/coupon/mycoupon", RouteMeta.build(RouteType.ACTIVITY, MyCouponActivity.class, "/pay/coupon/mycoupon", "pay", null, -1, -2147483648));
    // Kinds: 3 int, 4 long, 6 float.
    atlas.put("/pay/coupon/select", RouteMeta.build(RouteType.ACTIVITY, SelectCouponActivity.class, "/pay/coupon/select", "pay", new HashMap<String, Integer>() {{put("available", 3); put("course_owner", 4); put("price", 6); put("trade_type", 3); }}, -1, -2147483648));
    // With the kinds above, /pay/coupon/select?available=1&course_owner=42&price=9.9&trade_type=2
    // yields int 1, long 42, float 9.9f and int 2 as extras.
    atlas.put("/pay/service/coupon/gain", RouteMeta.build(RouteType.PROVIDER, CouponGainServiceImpl.class, "/pay/service/coupon/gain", "pay", null, -1, -2147483648));
    // Each provider here is instantiated on its first lookup, has init called once and is then
    // cached by class. Its class must therefore implement IProvider and have a no-argument
    // constructor.
    atlas.put("/pay/service/coupon/message", RouteMeta.build(RouteType.PROVIDER, CouponMessageServiceImpl.class, "/pay/service/coupon/message", "pay", null, -1, -2147483648));
    atlas.put("/pay/service/coupon/parse", RouteMeta.build(RouteType.PROVIDER, CouponSelectServiceImpl.class, "/pay/service/coupon/parse", "pay", null, -1, -2147483648));
    // The coupon-select and coupon-parse paths each have their own provider class, so the path a
    // caller uses decides which one it gets.
    atlas.put("/pay/service/coupon/select", RouteMeta.build(RouteType.PROVIDER, CouponService.class, "/pay/service/coupon/select", "pay", null, -1, -2147483648));
    atlas.put("/pay/service/start/paysheet", RouteMeta.build(RouteType.PROVIDER, PayService.class, "/pay/service/start/paysheet", "pay", null, -1, -2147483648));
    // Integer.MIN_VALUE (-2147483648) and -1 are the extra-flag and priority values ARouter keeps
    // when a route sets none.
    atlas.put("/pay/service/wechat/entry", RouteMeta.build(RouteType.PROVIDER, WeChatPayEntryServiceImpl.class, "/pay/service/wechat/entry", "pay", null, -1, -2147483648));
  }
}
