/*
 * Entries load into ARouter's route map when a /padmain path is first resolved, and none of them
 * declare parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.padmain.JuniorMainPadActivity;
import com.obvalia.padmain.JuniorSplashPadActivity;
import com.obvalia.padmain.fragment.JuniorHomePagePadFragment;
import com.obvalia.padmain.fragment.JuniorMyPadFragment;

import java.util.Map;

/**
 * Routes of the pad main module: its two screens and the two pad tab fragments.
 */
public class ARouter$$Group$$padmain implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Fragment routes return a new instance on each navigation, made with the public no-argument
    // constructor. A host that wants to keep a tab must hold on to the instance it received.
    atlas.put("/padmain/junior/main/fragment/homepage", RouteMeta.build(RouteType.FRAGMENT, JuniorHomePagePadFragment.class, "/padmain/junior/main/fragment/homepage", "padmain", null, -1, -2147483648));
    atlas.put("/padmain/junior/main/fragment/mycenter", RouteMeta.build(RouteType.FRAGMENT, JuniorMyPadFragment.class, "/padmain/junior/main/fragment/mycenter", "padmain", null, -1, -2147483648));
    atlas.put("/padmain/junior/main/pad", RouteMeta.build(RouteType.ACTIVITY, JuniorMainPadActivity.class, "/padmain/junior/main/pad", "padmain", null, -1, -2147483648));
    // Activity routes with no parameter map take only extras set on the Postcard; a URI's query
    // values are not converted for them.
    atlas.put("/padmain/junior/splash/pad", RouteMeta.build(RouteType.ACTIVITY, JuniorSplashPadActivity.class, "/padmain/junior/splash/pad", "padmain", null, -1, -2147483648));
  }
}
