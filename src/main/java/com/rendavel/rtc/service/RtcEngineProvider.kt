package com.rendavel.rtc.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.rendavel.rtc.rtc.RTCEngine

interface RtcEngineProvider: IProvider {
    /**
     * create engine
     */
    fun createEngine(context: Context): RTCEngine
    /**
     * type of the engine this provider creates.
     */
    fun getEngineType(): Int

    /**
     * A no-op default, so implementations only need to create an engine and report its type.
     */
    override fun init(context: Context?) = Unit
}
