/*
 * Registers eight routes of group moments: three list fragments, four activities and one provider.
 * Each entry keys the map by its full path. The path's first segment must stay moments so that
 * ARouter finds this group when resolving it.
 */
package com.alibaba.android.arouter.routes;

import cn.obvalia.moments.component.MomentServiceImpl;
import cn.obvalia.moments.create.MomentCreateActivity;
import cn.obvalia.moments.create.PodcastEditActivity;
import cn.obvalia.moments.list.AllMomentsFragment;
import cn.obvalia.moments.list.FollowedMomentsFragment;
import cn.obvalia.moments.list.GrowUpMementsFragment;
import cn.obvalia.moments.list.MyPodcastActivity;
import cn.obvalia.moments.topic.TopicMomentsActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for "moments". ARouter loads it into its route map the first time a path in this
 * group is looked up.
 */
public class ARouter$$Group$$moments implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The three list fragments are built anew on each navigation through their no-argument
    // constructors, and they receive any Postcard extras as arguments.
    atlas.put("/moments/allmoments/fragment", RouteMeta.build(RouteType.FRAGMENT, AllMomentsFragment.class, "/moments/allmoments/fragment", "moments", null, -1, -2147483648));
    atlas.put("/moments/followed/fragment", RouteMeta.build(RouteType.FRAGMENT, FollowedMomentsFragment.class, "/moments/followed/fragment", "moments", null, -1, -2147483648));
    atlas.put("/moments/growup/fragment", RouteMeta.build(RouteType.FRAGMENT, GrowUpMementsFragment.class, "/moments/growup/fragment", "moments", null, -1, -2147483648));
    // The create and podcast-edit screens declare no parameters, so a URI's query values do not
    // reach them as typed extras.
    atlas.put("/moments/moments/create", RouteMeta.build(RouteType.ACTIVITY, MomentCreateActivity.class, "/moments/moments/create", "moments", null, -1, -2147483648));
    atlas.put("/moments/podcast/edit", RouteMeta.build(RouteType.ACTIVITY, PodcastEditActivity.class, "/moments/podcast/edit", "moments", null, -1, -2147483648));
    // The moment service is instantiated once and cached, so every lookup of this path returns the
    // same object.
    atlas.put("/moments/service/moment", RouteMeta.build(RouteType.PROVIDER, MomentServiceImpl.class, "/moments/service/moment", "moments", null, -1, -2147483648));
    // 3 is ARouter's TypeKind ordinal for int.
    atlas.put("/moments/teacher/pod/activity", RouteMeta.build(RouteType.ACTIVITY, MyPodcastActivity.class, "/moments/teacher/pod/activity", "moments", new HashMap<String, Integer>() {{put("count", 3); }}, -1, -2147483648));
    // Lookups match the exact key string, so callers must spell /moments/topicList with the same
    // camel case.
    atlas.put("/moments/topicList", RouteMeta.build(RouteType.ACTIVITY, TopicMomentsActivity.class, "/moments/topicList", "moments", null, -1, -2147483648));
  }
}
