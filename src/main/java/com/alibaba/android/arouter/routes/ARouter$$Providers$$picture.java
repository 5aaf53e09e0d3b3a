/*
 * Puts one PROVIDER route into the map ARouter passes in, keyed by the service interface's full
 * name, so asking for that interface type yields PictureServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.picture.component.PictureServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * The picture module's service, indexed by the interface it implements.
 */
public class ARouter$$Providers$$picture implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group image_select matches the key ARouter$$Root$$picture registers, and the path resolves
    // through that key.
    providers.put("com.obvalia.talk.baseservice.service.PictureService", RouteMeta.build(RouteType.PROVIDER, PictureServiceImpl.class, "/image_select/service/picture/operation", "image_select", null, -1, -2147483648));
  }
}
