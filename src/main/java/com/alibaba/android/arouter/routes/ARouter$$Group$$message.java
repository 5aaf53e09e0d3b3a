/*
 * loadInto adds four entries when a /message path is first resolved; only the share screen
 * declares parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.chat.message.ChatActivity;
import com.rendavel.chat.message.MessageFragment;
import com.rendavel.chat.notice.NoticeMessageActivity;
import com.rendavel.chat.utils.RendaVelShareActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat screens, the message list fragment and the share-to-chat screen, all in group "message".
 */
public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The chat and notice screens declare no parameters, so callers pass whatever they need as
    // Postcard extras.
    atlas.put("/message/activity/chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/message/activity/chat", "message", null, -1, -2147483648));
    atlas.put("/message/activity/notice", RouteMeta.build(RouteType.ACTIVITY, NoticeMessageActivity.class, "/message/activity/notice", "message", null, -1, -2147483648));
    // transmit is kind 0 (boolean) and object is kind 9 (Serializable).
    atlas.put("/message/activity/rendavel/share", RouteMeta.build(RouteType.ACTIVITY, RendaVelShareActivity.class, "/message/activity/rendavel/share", "message", new HashMap<String, Integer>() {{put("transmit", 0); put("object", 9); }}, -1, -2147483648));
    // The list fragment is created with its no-argument constructor on each navigation, so it
    // keeps no state between navigations.
    atlas.put("/message/fragment/list", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/message/fragment/list", "message", null, -1, -2147483648));
  }
}
