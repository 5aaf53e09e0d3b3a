package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.my.TrainingMyFragment;

import java.util.Map;

/**
 * The training my page; navigating to it returns a new fragment each time.
 */
public class ARouter$$Group$$my implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/my/fragment/training_my", RouteMeta.build(RouteType.FRAGMENT, TrainingMyFragment.class, "/my/fragment/training_my", "my", null, -1, -2147483648));
  }
}
