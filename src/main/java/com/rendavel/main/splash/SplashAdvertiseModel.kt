package com.rendavel.main.splash

/**
 * Parsed splash ad. Defaults (5-second splashTime, empty strings) remain when a field is missing
 * or the ad is skipped.
 */
class SplashAdvertiseModel {
    var splashType: Int = 0

    //    开屏显示时间
    var splashTime: Int = 5

    //    过期时间
    var expiredTs = 0L

    //    是否跳转第三方页面
    var toThirdParty = false

    //    广告计划id
    var adPlanId = 0L

    //    跳转route
    var route: String? = ""

    //    图片路径
    var imageUrl: String? = ""

    //    图片路径2
    var imageUrlBackup: String? = ""

    //ipad 图片路径
    var ipadImageUrl: String? = ""

    //ipad 横屏图片路径
    var ipadHorizontalImageUrl: String? = ""

    //    跳转route
    var videoRoute: String? = ""

    //    视频路径
    var videoUrl: String? = ""

    //    视频路径
    var videoUrlIpad: String? = ""

    //视频路径 ipad 横屏
    var videoUrlIpadHorizontal: String? = ""

    //    logo路径
    var videoLogoUrl: String? = ""

    //    logo路径
    var videoLogoUrlIpad: String? = ""

}
