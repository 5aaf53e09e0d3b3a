/*
 * Registers three routes in base_appointment: an activity and a fragment for the other schedule
 * table, sharing the same two extras, and a time manager fragment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.base.appointment.schedule.OtherScheduleTableActivity;
import com.obvalia.base.appointment.schedule.OtherScheduleTableFragment;
import com.obvalia.base.appointment.timemanager.TimeManagerFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for "base_appointment". It is loaded lazily through
 * ARouter$$Root$$base_appointment, which maps that group name to this class.
 */
public class ARouter$$Group$$base_appointment implements IRouteGroup {
  /**
   * option is kind 9, a Serializable in the router's type kinds, and refer_url is kind 8, a
   * String.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/base_appointment/schedule/activity/otherscheduletable", RouteMeta.build(RouteType.ACTIVITY, OtherScheduleTableActivity.class, "/base_appointment/schedule/activity/otherscheduletable", "base_appointment", new HashMap<String, Integer>() {{put("option", 9); put("refer_url", 8); }}, -1, -2147483648));
    // A FRAGMENT route: this path yields a TimeManagerFragment instance, not a started activity.
    atlas.put("/base_appointment/schedule/activity/timemanager", RouteMeta.build(RouteType.FRAGMENT, TimeManagerFragment.class, "/base_appointment/schedule/activity/timemanager", "base_appointment", null, -1, -2147483648));
    // Declares the same option and refer_url extras as the activity route, so both accept one set
    // of arguments.
    atlas.put("/base_appointment/schedule/fragment/otherscheduletable", RouteMeta.build(RouteType.FRAGMENT, OtherScheduleTableFragment.class, "/base_appointment/schedule/fragment/otherscheduletable", "base_appointment", new HashMap<String, Integer>() {{put("option", 9); put("refer_url", 8); }}, -1, -2147483648));
  }
}
