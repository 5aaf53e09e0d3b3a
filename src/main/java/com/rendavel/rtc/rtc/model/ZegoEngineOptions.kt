/*
 * Immutable value bundle of one bitrate, one orientation and four flags, compared by value.
 */
package com.rendavel.rtc.rtc.model

internal data class ZegoEngineOptions(
        val bitrate: Int,
        val orientation: Int,
        val isCameraRotated: Boolean,
        val isSuperviseMode: Boolean,
        val resetLocalSurface: Boolean,
        val resetRemoteSurface: Boolean
)
