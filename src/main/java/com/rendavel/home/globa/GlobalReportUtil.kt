/*
 * Reports home-screen analytics for the kid avatar, banners and entry tiles through
 * UMAnalyticsHelper, and the avatar handler also navigates afterwards. The banner and entry
 * handlers share one step. When a link contains "http", they keep the text from the first "http"
 * onward and URL-decode it for web links. UrlUtils.getStatisticsKey then turns that text into a
 * tag. If the tag is empty, the raw route or url is written into the onEvent label instead. The
 * object holds no state, so the calls can be made in any order.
 */
package com.rendavel.home.globa

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.utils.UrlUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.talk.baseservice.route.RouterConstants
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

/**
 * 首页数据上报工具类
 */
object GlobalReportUtil {
    /**
     * 点击孩子头像
     */
    fun reportKidAvatarClick(context: Context?, activity: Activity?) {
        // Both analytics calls run before navigation, whatever the account type.
        UMAnalyticsHelper.onEvent(
            "Home_Kid_Page",
            "点击学生头像进入修改资料页面"
        )

        //1.2_Homepage_page.2_Default_area.2_A512434_ele	点击孩子头像
        UMAnalyticsHelper.trackEvent(
            context,
            false,
            2,
            Util.buildParams(),
            "1.2_Homepage_page.2_Default_area.2_A512434_ele"
        )

        // Adult accounts open account info through BaseAppHelper, and all others are routed to the
        // junior account info page.
        if (AccountHelper.getAccount().isAdult()) {
            BaseAppHelper.openAccountInfo(activity)
        } else {
            RouterConstants.navigate(activity, "/junior_setting/junior/account/info")
        }
    }

    /**
     * banner展示
     */
    fun reportBannerExposure(position: Int, route: String, url: String?){
        // The url is only the fallback: a route containing "http" overrides it, and url is then
        // ignored.
        var target = url
        if (!TextUtils.isEmpty(route) && route.contains("http")) {
            target = route.substring(route.indexOf("http"))
            if (route.contains("/web")) {
                try {
                    // If decoding throws, target keeps the undecoded substring.
                    target = URLDecoder.decode(target, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        } else if (TextUtils.isEmpty(target)) {
            // A null or empty url becomes "", so getStatisticsKey receives a non-null string.
            target = ""
        }

        val urlTag = UrlUtils.getStatisticsKey(target)

        // The position is shown 1-based, so position 0 yields "BNR-1-…", with the route used when
        // the tag is empty.
        UMAnalyticsHelper.onEvent(
            "Touch_Users",
            String.format(Locale.getDefault(),"BNR-%d-%s-展示", position + 1, if (TextUtils.isEmpty(urlTag)) route else urlTag)
        )
    }

    /**
     * banner点击
     */
    fun reportBannerClick(context: Context?, position: Int, route: String, url: String?) {
        // Target is derived the same way as in reportBannerExposure.
        var target = url
        if (!TextUtils.isEmpty(route) && route.contains("http")) {
            target = route.substring(route.indexOf("http"))
            if (route.contains("/web")) {
                try {
                    target = URLDecoder.decode(target, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        } else if (TextUtils.isEmpty(target)) {
            target = ""
        }
        //1.2_Homepage_page.2_Default_area.2_A512806_ele
        UMAnalyticsHelper.trackEvent(
            context,
            false,
            2,
            Util.buildParams("banner_order", position + 1),
            "1.2_Homepage_page.2_Default_area.2_A512806_ele"
        )
        // The trackEvent above sends banner_order as position + 1, matching the 1-based number in
        // this label.
        val urlTag = UrlUtils.getStatisticsKey(target)
        UMAnalyticsHelper.onEvent(
            "Touch_Users",
            String.format(Locale.getDefault(),"BNR-%d-%s-点击", position + 1, if (TextUtils.isEmpty(urlTag)) route else urlTag)
        )
    }

    /**
     * 应用入口点击
     */
    fun reportEntranceClick(context: Context?, position: Int, url: String?, router: String?){
        // Only positions 0–3 have an element id, and other positions skip trackEvent but still
        // send the onEvent below.
        val id = when(position){
            0 -> "1.2_Homepage_page.2_Default_area.2_A514785_ele"
            1 -> "1.2_Homepage_page.2_Default_area.2_A514786_ele"
            2 -> "1.2_Homepage_page.2_Default_area.2_A514787_ele"
            3 -> "1.2_Homepage_page.2_Default_area.2_A514788_ele"
            else -> null
        }

        id?.let { UMAnalyticsHelper.trackEvent(context, false, 2, Util.buildParams(), it) }

        // Here the target starts empty, only url is inspected, and decoding needs the narrower
        // "/web?url=" marker.
        var target = ""
        if(!TextUtils.isEmpty(url) && url?.contains("http") == true){
            target = url.substring(url.indexOf("http"))
            if (url.contains("/web?url=")) {
                try {
                    target = URLDecoder.decode(target, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        }

        val urlTag = UrlUtils.getStatisticsKey(target)
        // String.format prints a null url or router as "null" in the label.
        UMAnalyticsHelper.onEvent(
            "Touch_Users",
            String.format(Locale.getDefault(),"H-ENT-%d-%s-%s-点击", position + 1, if (TextUtils.isEmpty(urlTag)) url else urlTag, router)
        )
    }
}
