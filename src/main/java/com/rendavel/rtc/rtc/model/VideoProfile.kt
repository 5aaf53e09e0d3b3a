/*
 * Describes a capture size with frame rate and mirroring, plus preset square and 320x240 sizes.
 */
package com.rendavel.rtc.rtc.model

class VideoProfile (
    val width: Int,
    val height: Int,
    val frameRate: Int = 15,
    val mirror: Boolean = false
    ) {
    companion object {

        /**
         * Presets keep the defaults: 15 fps and no mirroring.
         */
        val VIDEO_PROFILE_480X480 = VideoProfile(480, 480)
        val VIDEO_PROFILE_360X360 = VideoProfile(360, 360)
        val VIDEO_PROFILE_320X240 = VideoProfile(320, 240)
        val VIDEO_PROFILE_240X240 = VideoProfile(240, 240)
        val VIDEO_PROFILE_180X180 = VideoProfile(180, 180)

    }

}
