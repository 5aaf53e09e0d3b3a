/*
 * Immutable value bundle of Agora engine settings; the audio frame callback may be null.
 */
package com.rendavel.rtc.rtc.model

import com.rendavel.rtc.rtc.IAudioFrameCallBack

internal data class AgoraEngineOptions(
        val channelProfile: Int,
        val enableWebInteroperability: Boolean,
        val enableAudioFrameObserver: Boolean,
        val audioFrameCallBack: IAudioFrameCallBack?
)
