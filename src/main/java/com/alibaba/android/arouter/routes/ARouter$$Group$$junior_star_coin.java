package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.junior.starcoin.component.StarCoinService;
import com.obvalia.junior.starcoin.component.StarCoinServiceImpl;
import com.obvalia.junior.starcoin.ui.MyStarCoinActivity;
import com.obvalia.junior.starcoin.ui.MyStarCoinLandActivity;
import com.obvalia.junior.starcoin.ui.MyStarCoinPadActivity;

import java.util.Map;

/**
 * Route table for "junior_star_coin": the star coin jar screens, the service that queues its
 * popups and the service that shows the home pages' star-coin and advertising popups.
 */
public class ARouter$$Group$$junior_star_coin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/junior_star_coin/my_starcoin/def", RouteMeta.build(RouteType.ACTIVITY, MyStarCoinActivity.class, "/junior_star_coin/my_starcoin/def", "junior_star_coin", null, -1, -2147483648));
    // A PROVIDER route resolves to one shared service instance, created on first use.
    atlas.put("/junior_star_coin/my_starcoin/dialog", RouteMeta.build(RouteType.PROVIDER, StarCoinService.class, "/junior_star_coin/my_starcoin/dialog", "junior_star_coin", null, -1, -2147483648));
    atlas.put("/junior_star_coin/my_starcoin/dialog/inner", RouteMeta.build(RouteType.PROVIDER, StarCoinServiceImpl.class, "/junior_star_coin/my_starcoin/dialog/inner", "junior_star_coin", null, -1, -2147483648));
    atlas.put("/junior_star_coin/my_starcoin/land", RouteMeta.build(RouteType.ACTIVITY, MyStarCoinLandActivity.class, "/junior_star_coin/my_starcoin/land", "junior_star_coin", null, -1, -2147483648));
    atlas.put("/junior_star_coin/my_starcoin/pad", RouteMeta.build(RouteType.ACTIVITY, MyStarCoinPadActivity.class, "/junior_star_coin/my_starcoin/pad", "junior_star_coin", null, -1, -2147483648));
  }
}
