/*
 * Registers seven routes of group profile: five activities, one fragment and one provider, added
 * when a /profile path is first resolved. Two of the activities declare typed parameters, which
 * are used to convert a navigation URI's query values into extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.profile.CustomerProfileActivity;
import com.rendavel.profile.ServicerProfileActivity;
import com.rendavel.profile.TeacherProfileActivity;
import com.rendavel.profile.TeacherProfileFragment;
import com.rendavel.profile.component.ServicerProfileSourceService;
import com.rendavel.profile.photo.ServicerPhotoBigPictureActivity;
import com.rendavel.profile.remark.RemarkUserActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile screens and the servicer-profile source service, all in group "profile".
 */
public class ARouter$$Group$$profile implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/profile/activity/remark/user", RouteMeta.build(RouteType.ACTIVITY, RemarkUserActivity.class, "/profile/activity/remark/user", "profile", null, -1, -2147483648));
    atlas.put("/profile/activity/servicer/photo/big/picture", RouteMeta.build(RouteType.ACTIVITY, ServicerPhotoBigPictureActivity.class, "/profile/activity/servicer/photo/big/picture", "profile", null, -1, -2147483648));
    // memberInfo is kind 9 (Serializable).
    atlas.put("/profile/activity/student", RouteMeta.build(RouteType.ACTIVITY, CustomerProfileActivity.class, "/profile/activity/student", "profile", new HashMap<String, Integer>() {{put("memberInfo", 9); }}, -1, -2147483648));
    atlas.put("/profile/activity/teacher", RouteMeta.build(RouteType.ACTIVITY, ServicerProfileActivity.class, "/profile/activity/teacher", "profile", null, -1, -2147483648));
    // refer_url is kind 8 (String) and teacher_id is kind 4 (long), so
    // /profile/activity/teachernew?teacher_id=5 gives a long extra of 5.
    atlas.put("/profile/activity/teachernew", RouteMeta.build(RouteType.ACTIVITY, TeacherProfileActivity.class, "/profile/activity/teachernew", "profile", new HashMap<String, Integer>() {{put("refer_url", 8); put("teacher_id", 4); }}, -1, -2147483648));
    // The teacher profile fragment is built fresh on each navigation with its no-argument
    // constructor, and it declares no parameters of its own.
    atlas.put("/profile/fragment/teachernew", RouteMeta.build(RouteType.FRAGMENT, TeacherProfileFragment.class, "/profile/fragment/teachernew", "profile", null, -1, -2147483648));
    // The source service is created on first lookup and cached, so all callers of this path share
    // one instance.
    atlas.put("/profile/service/servicer/profile/source", RouteMeta.build(RouteType.PROVIDER, ServicerProfileSourceService.class, "/profile/service/servicer/profile/source", "profile", null, -1, -2147483648));
  }
}
