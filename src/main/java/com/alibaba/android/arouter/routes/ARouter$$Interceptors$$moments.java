/*
 * Adds the moments module's interceptor class to the interceptor table, keyed by priority 9.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.moments.component.CustomerProfileInterceptor;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

/**
 * Interceptors of the moments module, keyed by priority.
 */
public class ARouter$$Interceptors$$moments implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Key 9 sits between preview (8) and app (10). No other interceptor table here uses 9.
    interceptors.put(9, CustomerProfileInterceptor.class);
  }
}
