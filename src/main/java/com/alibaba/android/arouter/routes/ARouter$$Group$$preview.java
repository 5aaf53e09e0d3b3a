/*
 * Registers group preview's single activity, which declares preview_id as a long parameter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.preview.PreviewPlayActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$preview implements IRouteGroup {
  /**
   * A URI of /preview/activtiy/play?preview_id=7 starts the activity with the long 7 under
   * preview_id; the path must be spelled exactly as written here.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // preview_id is kind 4, long.
    atlas.put("/preview/activtiy/play", RouteMeta.build(RouteType.ACTIVITY, PreviewPlayActivity.class, "/preview/activtiy/play", "preview", new HashMap<String, Integer>() {{put("preview_id", 4); }}, -1, -2147483648));
  }
}
