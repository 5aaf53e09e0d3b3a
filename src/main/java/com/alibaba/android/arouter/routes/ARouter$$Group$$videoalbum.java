/*
 * Adds two activity routes to the "videoalbum" group. Neither declares extras.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.videoalbum.AlbumVideoListActivity;
import cn.obvalia.videoalbum.VideoAlbumMainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for "videoalbum": the album list and one album's videos.
 */
public class ARouter$$Group$$videoalbum implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys differ only in the last segment. Map.put would replace an entry that reused a path, so
    // each path must stay distinct within the group.
    atlas.put("/videoalbum/list", RouteMeta.build(RouteType.ACTIVITY, AlbumVideoListActivity.class, "/videoalbum/list", "videoalbum", null, -1, -2147483648));
    atlas.put("/videoalbum/main", RouteMeta.build(RouteType.ACTIVITY, VideoAlbumMainActivity.class, "/videoalbum/main", "videoalbum", null, -1, -2147483648));
  }
}
