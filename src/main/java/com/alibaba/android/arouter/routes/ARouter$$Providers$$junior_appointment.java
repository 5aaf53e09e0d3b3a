/*
 * Indexes two appointment services by interface name within the "junior_appointment" group.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.junior.appointment.component.AppointmentServiceImpl;
import cn.obvalia.junior.appointment.component.TeacherBindService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * The appointment services that implement a service interface, indexed by that interface.
 */
public class ARouter$$Providers$$junior_appointment implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // AppointmentService resolves to AppointmentServiceImpl at the "appointment/class" path.
    providers.put("com.obvalia.talk.baseservice.service.AppointmentService", RouteMeta.build(RouteType.PROVIDER, AppointmentServiceImpl.class, "/junior_appointment/service/appointment/class", "junior_appointment", null, -1, -2147483648));
    // The key is AppointmentTeacherBindService, but the class is TeacherBindService. The key names
    // the interface and the value names the implementing class.
    providers.put("com.obvalia.talk.baseservice.service.AppointmentTeacherBindService", RouteMeta.build(RouteType.PROVIDER, TeacherBindService.class, "/junior_appointment/service/teacher/binder", "junior_appointment", null, -1, -2147483648));
  }
}
