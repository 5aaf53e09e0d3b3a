/*
 * Adds the appointment module's one interceptor class to the interceptor table, keyed by priority
 * 6.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.junior.appointment.component.AppointmentInterceptor;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

/**
 * Interceptors of the appointment module, keyed by priority.
 */
public class ARouter$$Interceptors$$junior_appointment implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // 6 is the lowest key of the five interceptor tables (6 to 10, none repeated), so in a
    // key-sorted map it comes first.
    interceptors.put(6, AppointmentInterceptor.class);
  }
}
