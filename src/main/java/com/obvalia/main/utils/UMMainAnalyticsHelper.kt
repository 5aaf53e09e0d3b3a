/*
 * Holds string constants for analytics: a tab-touch event name with one tag per main-screen tab,
 * plus guide, splash and teacher homepage event names and the splash action tags.
 */
package com.obvalia.main.utils

object UMMainAnalyticsHelper {

    const val EVENT_TOUCH_USERS = "Touch_Users"

    const val TAG_HOME = "首页-Tab点击"
    const val TAG_COURSE = "预约上课-Tab点击"
    const val TAG_MINE = "我的-Tab点击"
    const val TAG_REFERRAL = "推荐有礼-Tab点击"
    const val TAG_HELP = "帮助中心-Tab点击"
    const val TAG_MY_SCHEDLE = "我的课表-Tab点击"
    const val TAG_RECODES = "上课记录-Tab点击"
    const val TAG_FIND = "发现-Tab点击"

    const val kEventGuide = "CustomerGuide"

    const val kEventSplash = "CustomerSplash"
    const val kTagSplashShowPicture = "开屏图片展示"
    const val kTagSplashClickSkip = "点击“跳过”"
    const val kTagSplashClickPicture = "开屏图片点击"
    const val kEventTeacherHomepage = "teacher_homepage"
}
