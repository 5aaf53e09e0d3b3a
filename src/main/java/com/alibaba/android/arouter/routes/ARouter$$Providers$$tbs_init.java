package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Empty: TbsInitProvider extends RendaVelProvider and implements no service interface of its own,
 * so it is found by path only.
 */
public class ARouter$$Providers$$tbs_init implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
  }
}
