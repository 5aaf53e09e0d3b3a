package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rendavel.rtc.agora.service.AgoraEngineProvider;
import com.rendavel.rtc.zego.service.ZegoEngineProvider;

import java.util.Map;

/**
 * Both engine providers implement RtcEngineProvider, so by type the later one (Zego) is found;
 * RTCEngineFactory finds each by its path.
 */
public class ARouter$$Providers$$rtc implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.rendavel.rtc.service.RtcEngineProvider", RouteMeta.build(RouteType.PROVIDER, AgoraEngineProvider.class, "/agora/rtc/engine/provider", "agora", null, -1, -2147483648));
    providers.put("com.rendavel.rtc.service.RtcEngineProvider", RouteMeta.build(RouteType.PROVIDER, ZegoEngineProvider.class, "/zego/rtc/engine/provider", "zego", null, -1, -2147483648));
  }
}
