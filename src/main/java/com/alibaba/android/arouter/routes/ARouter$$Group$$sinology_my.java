/*
 * Registers one fragment route, "/sinology_my/fragment/my", in group "sinology_my". The path's
 * first segment and the group argument must both read "sinology_my".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.my.ui.SinologyMyFragment;

import java.util.Map;

public class ARouter$$Group$$sinology_my implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sinology_my/fragment/my", RouteMeta.build(RouteType.FRAGMENT, SinologyMyFragment.class, "/sinology_my/fragment/my", "sinology_my", null, -1, -2147483648));
  }
}
