/*
 * Registers group "login" with two activity routes, PhoneLoginActivity and PadLoginActivity,
 * neither declaring extras. The pad path is the phone path plus "/pad".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.junior_login.ui.PadLoginActivity;
import com.obvalia.junior_login.ui.PhoneLoginActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/junior/enter", RouteMeta.build(RouteType.ACTIVITY, PhoneLoginActivity.class, "/login/junior/enter", "login", null, -1, -2147483648));
    atlas.put("/login/junior/enter/pad", RouteMeta.build(RouteType.ACTIVITY, PadLoginActivity.class, "/login/junior/enter/pad", "login", null, -1, -2147483648));
  }
}
