/*
 * Registers one PROVIDER route, "/singoporemath/evaluate", backed by RankTrialService. Its path
 * segment and group argument share the spelling "singoporemath", which lookup requires.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.home.singaporemath.component.RankTrialService;

import java.util.Map;

public class ARouter$$Group$$singoporemath implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/singoporemath/evaluate", RouteMeta.build(RouteType.PROVIDER, RankTrialService.class, "/singoporemath/evaluate", "singoporemath", null, -1, -2147483648));
  }
}
