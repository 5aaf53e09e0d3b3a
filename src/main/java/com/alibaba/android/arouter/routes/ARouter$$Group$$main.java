package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.main.ui.SinologyMainActivity;

import java.util.Map;

/**
 * The only route in group "main". The group string must equal the path's first segment, "main".
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/sinology/main", RouteMeta.build(RouteType.ACTIVITY, SinologyMainActivity.class, "/main/sinology/main", "main", null, -1, -2147483648));
  }
}
