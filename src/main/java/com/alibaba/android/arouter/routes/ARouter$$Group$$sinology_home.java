/*
 * Registers the only route of group "sinology_home", the fragment at
 * "/sinology_home/fragment/home". It has no extras, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.home.ui.SinologyHomeFragment;

import java.util.Map;

public class ARouter$$Group$$sinology_home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sinology_home/fragment/home", RouteMeta.build(RouteType.FRAGMENT, SinologyHomeFragment.class, "/sinology_home/fragment/home", "sinology_home", null, -1, -2147483648));
  }
}
