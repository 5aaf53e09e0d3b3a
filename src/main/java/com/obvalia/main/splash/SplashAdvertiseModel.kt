/*
 * Mutable holder for one splash ad's timing, routing and image and video URLs. The HTTP providers
 * fill it field by field, and the resource adapter reads it.
 */
package com.obvalia.main.splash

class SplashAdvertiseModel {
    var splashType = 0
    var splashTime = 5
    var expiredTs: Long = 0
    var toThirdParty = false

    var imageRoute: String? = ""
    var imageUrl1: String? = ""
    var imageUrl2: String? = ""
    var imageUrlPad: String? = ""
    var imageUrlPadHor: String? = ""

    var videoRoute: String? = ""
    var videoUrl: String? = ""
    var videoUrlPad: String? = ""
    var videoUrlPadHor: String? = ""
    var videoLogoUrl: String? = ""
    var videoLogoUrlPad: String? = ""
    var adPlanId: Long = 0
}
