/*
 * Provides, under an ARouter path, an RTCEngineZego built from a context and reports engine type
 * 3, which SdkLogUploadHelper maps to zego log names.
 */
package com.rendavel.rtc.zego.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.rtc.rtc.RTCEngine
import com.rendavel.rtc.service.RtcEngineProvider
import com.rendavel.rtc.zego.RTCEngineZego

@Route(path = "/zego/rtc/engine/provider")
class ZegoEngineProvider : RtcEngineProvider {
    override fun createEngine(context: Context): RTCEngine {
        return RTCEngineZego(context)
    }

    override fun getEngineType(): Int {
        return 3
    }
}
