/*
 * loadInto adds nothing, so the providers map handed in comes back as it was and no service type
 * resolves through this table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Empty: the preview module offers no services.
 */
public class ARouter$$Providers$$preview implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
  }
}
