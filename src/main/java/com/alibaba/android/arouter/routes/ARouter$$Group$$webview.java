/*
 * Adds five "webview" routes: one service, one fragment that declares thirteen extras, two
 * activities without extras, and a privacy activity that takes a title and a url. The extra names
 * are the keys callers must use when passing values.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.web.component.WebPageService;
import com.obvalia.web.privacy.PrivacyWebActivity;
import com.obvalia.web.ui.RendaVelWebViewActivity;
import com.obvalia.web.ui.RendaVelWebViewFragment;
import com.obvalia.web.ui.RendaVelWebViewLandActivity;

import java.util.Map;

/**
 * Web page routes: the in-app web page fragment and the screens that show it, the service that
 * opens a web page, and the privacy page.
 */
public class ARouter$$Group$$webview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A PROVIDER route, so it resolves to the WebPageService class and declares no extras.
    atlas.put("/webview/service/open/web/page", RouteMeta.build(RouteType.PROVIDER, WebPageService.class, "/webview/service/open/web/page", "webview", null, -1, -2147483648));
    // Thirteen extras. in_rendavel, destroyOnPause and lazyinit are kind 0. Title, url,
    // right_data_url and the five share_ keys are kind 8. right_data_res and source_type are kind
    // 3.
    atlas.put("/webview/web/fragment/palfishwebview", RouteMeta.build(RouteType.FRAGMENT, RendaVelWebViewFragment.class, "/webview/web/fragment/palfishwebview", "webview", new java.util.HashMap<String, Integer>(){{put("in_rendavel", 0); put("title", 8); put("url", 8); put("right_data_url", 8); put("right_data_res", 3); put("share_url", 8); put("share_title", 8); put("share_content", 8); put("share_image", 8); put("share_message", 8); put("destroyOnPause", 0); put("lazyinit", 0); put("source_type", 3); }}, -1, -2147483648));
    // The activity and its "land" variant declare no extras (null), unlike the fragment above.
    atlas.put("/webview/web/webview", RouteMeta.build(RouteType.ACTIVITY, RendaVelWebViewActivity.class, "/webview/web/webview", "webview", null, -1, -2147483648));
    atlas.put("/webview/web/webview/land", RouteMeta.build(RouteType.ACTIVITY, RendaVelWebViewLandActivity.class, "/webview/web/webview/land", "webview", null, -1, -2147483648));
    // Declares title and url with kind 8, the same names and kinds the fragment route uses.
    atlas.put("/webview/web/privacy", RouteMeta.build(RouteType.ACTIVITY, PrivacyWebActivity.class, "/webview/web/privacy", "webview", new java.util.HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
