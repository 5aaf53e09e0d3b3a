/*
 * Adds the badge group's four routes: three activities and one fragment. The two list screens each
 * take an int count extra; the center screens take none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.junior.badge.ui.JuniorBadgeAwardListActivity;
import com.obvalia.junior.badge.ui.JuniorBadgeCenterActivity;
import com.obvalia.junior.badge.ui.JuniorBadgeCenterFragment;
import com.obvalia.junior.badge.ui.JuniorCertificateAwardListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for "badge": the junior badge and certificate screens.
 */
public class ARouter$$Group$$badge implements IRouteGroup {
  /**
   * Activity and fragment routes differ only in RouteType; a FRAGMENT route yields an instance
   * instead of starting a screen.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "count" is kind 3, int: the number of items the list title shows.
    atlas.put("/badge/junior/award/list", RouteMeta.build(RouteType.ACTIVITY, JuniorBadgeAwardListActivity.class, "/badge/junior/award/list", "badge", new HashMap<String, Integer>() {{put("count", 3); }}, -1, -2147483648));
    // No extras, so the params map is null.
    atlas.put("/badge/junior/center", RouteMeta.build(RouteType.ACTIVITY, JuniorBadgeCenterActivity.class, "/badge/junior/center", "badge", null, -1, -2147483648));
    // Takes the same count extra, kind 3, as the award list.
    atlas.put("/badge/junior/certificate/list", RouteMeta.build(RouteType.ACTIVITY, JuniorCertificateAwardListActivity.class, "/badge/junior/certificate/list", "badge", new HashMap<String, Integer>() {{put("count", 3); }}, -1, -2147483648));
    // Fragment form of the center screen; navigating here returns a JuniorBadgeCenterFragment.
    atlas.put("/badge/junior/fragment/center", RouteMeta.build(RouteType.FRAGMENT, JuniorBadgeCenterFragment.class, "/badge/junior/fragment/center", "badge", null, -1, -2147483648));
  }
}
