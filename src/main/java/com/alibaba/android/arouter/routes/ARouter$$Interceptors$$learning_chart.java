/*
 * Adds the learning chart interceptor class to the interceptor table, keyed by priority 7.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.obvalia.learning.chart.LearningChartInterceptor;

import java.util.Map;

/**
 * Interceptors of the learning chart module, keyed by priority.
 */
public class ARouter$$Interceptors$$learning_chart implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Key 7 comes between appointment (6) and preview (8). A second put with key 7 would replace
    // this class in a plain map.
    interceptors.put(7, LearningChartInterceptor.class);
  }
}
