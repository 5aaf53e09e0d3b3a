package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$sinology_home implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Maps "sinology_home" to its table; the table is loaded on first lookup.
    routes.put("sinology_home", ARouter$$Group$$sinology_home.class);
    // The home module's pages for the junior apps and its Singapore math evaluation service.
    routes.put("junior", ARouter$$Group$$junior.class);
    routes.put("singoporemath", ARouter$$Group$$singoporemath.class);
  }
}
