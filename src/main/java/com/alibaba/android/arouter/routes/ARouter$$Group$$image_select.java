/*
 * Fills the route map that ARouter hands over when a path under /image_select is first resolved.
 * Each entry is keyed by the same string it carries as its path, so navigation can find the target
 * class and its route type.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.picture.ShowBigPictureActivity;
import cn.obvalia.picture.component.PictureServiceImpl;
import cn.obvalia.picture.local.SelectLocalPicturesActivity;
import cn.obvalia.picture.local.SelectLocalPicturesFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for "image_select": picking local pictures, the big-picture preview and the picture
 * service.
 */
public class ARouter$$Group$$image_select implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // 8 and 9 are ARouter's TypeKind ordinals for String and Serializable.
    atlas.put("/image_select/activity/select/picture", RouteMeta.build(RouteType.ACTIVITY, SelectLocalPicturesActivity.class, "/image_select/activity/select/picture", "image_select", new HashMap<String, Integer>() {{put("option", 9); put("permission_message", 8); }}, -1, -2147483648));
    // As a FRAGMENT route, navigation builds SelectLocalPicturesFragment through its public
    // no-argument constructor and returns it, with any Postcard extras set as its arguments.
    atlas.put("/image_select/fragment/select/picture", RouteMeta.build(RouteType.FRAGMENT, SelectLocalPicturesFragment.class, "/image_select/fragment/select/picture", "image_select", null, -1, -2147483648));
    atlas.put("/image_select/picture/show/big", RouteMeta.build(RouteType.ACTIVITY, ShowBigPictureActivity.class, "/image_select/picture/show/big", "image_select", null, -1, -2147483648));
    // A PROVIDER route is instantiated once on its first lookup, has init called, and is then
    // cached by class.
    atlas.put("/image_select/service/picture/operation", RouteMeta.build(RouteType.PROVIDER, PictureServiceImpl.class, "/image_select/service/picture/operation", "image_select", null, -1, -2147483648));
  }
}
