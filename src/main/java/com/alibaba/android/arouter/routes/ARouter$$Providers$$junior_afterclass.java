/*
 * Indexes four after-class services by interface name, each with a path in the "junior_afterclass"
 * group. A lookup by interface reads the key string, while a lookup by path reads the third
 * argument, so both must stay correct for either route to work.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.junior.afterclass.provider.CheckStudyDiaryShareServiceImpl;
import cn.obvalia.junior.afterclass.provider.ClassRoomStarDialogDialogServiceImpl;
import cn.obvalia.junior.afterclass.provider.HighLightServiceImpl;
import cn.obvalia.junior.afterclass.provider.StudyDiaryShareServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * The after-class services that implement a service interface, indexed by that interface.
 * ShowEnjoySetsServiceImpl extends RendaVelProvider and implements none, so it is found by path
 * only.
 */
public class ARouter$$Providers$$junior_afterclass implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key ends in CheckStudyDiaryShareService. The path uses the same words with capital
    // letters kept.
    providers.put("com.obvalia.talk.baseservice.service.CheckStudyDiaryShareService", RouteMeta.build(RouteType.PROVIDER, CheckStudyDiaryShareServiceImpl.class, "/junior_afterclass/service/CheckStudyDiaryShare", "junior_afterclass", null, -1, -2147483648));
    // The implementing class name has "Dialog" twice, while the key has it once. Names are used
    // exactly as written.
    providers.put("com.obvalia.talk.baseservice.service.ClassRoomStarDialogService", RouteMeta.build(RouteType.PROVIDER, ClassRoomStarDialogDialogServiceImpl.class, "/junior_afterclass/service/show_class_room_star", "junior_afterclass", null, -1, -2147483648));
    // The path segment is spelled "hightlight", and a path lookup must use that exact spelling.
    providers.put("com.obvalia.talk.baseservice.service.HighLightService", RouteMeta.build(RouteType.PROVIDER, HighLightServiceImpl.class, "/junior_afterclass/service/hightlight", "junior_afterclass", null, -1, -2147483648));
    // This path is "class/report/share", unlike the interface name StudyDiaryShareService.
    providers.put("com.obvalia.talk.baseservice.service.StudyDiaryShareService", RouteMeta.build(RouteType.PROVIDER, StudyDiaryShareServiceImpl.class, "/junior_afterclass/service/class/report/share", "junior_afterclass", null, -1, -2147483648));
  }
}
