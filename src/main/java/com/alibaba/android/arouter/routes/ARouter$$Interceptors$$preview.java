/*
 * Adds the preview module's interceptor class to the interceptor table, keyed by priority 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.obvalia.preview.PreviewPlayInterceptor;

import java.util.Map;

/**
 * Interceptors of the preview module, keyed by priority.
 */
public class ARouter$$Interceptors$$preview implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Key 8 is the middle value of the five interceptor priorities (6 to 10).
    interceptors.put(8, PreviewPlayInterceptor.class);
  }
}
