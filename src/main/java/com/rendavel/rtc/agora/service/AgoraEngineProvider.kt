/*
 * Registers, under an ARouter path, a provider that reports engine type 2 and builds a new
 * RTCEngineAgora from the given context on every createEngine call.
 */
package com.rendavel.rtc.agora.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.rtc.agora.RTCEngineAgora
import com.rendavel.rtc.rtc.RTCEngine
import com.rendavel.rtc.service.RtcEngineProvider

@Route(path = "/agora/rtc/engine/provider")
class AgoraEngineProvider : RtcEngineProvider {
    override fun getEngineType(): Int {
        return 2
    }

    override fun createEngine(context: Context): RTCEngine {
        return RTCEngineAgora(context);
    }
}
