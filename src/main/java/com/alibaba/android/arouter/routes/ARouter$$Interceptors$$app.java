/*
 * Adds the app module's one interceptor class to the interceptor table, keyed by priority 10.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.rendavel.sinology.config.WebLinkInterceptor;

import java.util.Map;

/**
 * Interceptors of the app module, keyed by priority.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // 10 is the highest key among the five interceptor tables here, so in a map sorted by key this
    // entry comes last.
    interceptors.put(10, WebLinkInterceptor.class);
  }
}
