/*
 * Opens another app from a route, either through a URI scheme or by launching a named package, and
 * falls back to an app market page when that fails. parseData copies the cmp, scheme and marketcmp
 * params into fields, and startService must run after it, URL-decoding each field just before it
 * is used. When cmp is empty, the scheme alone drives an ACTION_VIEW intent. Otherwise the
 * package's launch intent is used, and if a scheme is present it replaces that intent's data,
 * action and flags.
 */
package com.rendavel.app.common.component

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider
import com.obvalia.utils.AndroidPlatformUtil

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * 打开app的服务
 */
@Route(path = "/app_common/service/open/app", name = "打开APP的路由")
class AppOpenService : RendaVelProvider() {

    /**
     * app的包名
     */
    private var componentName: String = ""

    /**
     * 要打开的Scheme
     */
    private var scheme: String = ""

    /**
     * app打不开时应该跳转的应用市场
     */
    private var marketComponentName: String = ""

    /**
     * Missing keys fall back to empty strings, which startService treats as absent.
     */
    override fun parseData(param: Param) {
        componentName = param.getString("cmp", "")
        scheme = param.getString("scheme", "")
        marketComponentName = param.getString("marketcmp", "")
    }

    override fun startService(activity: Activity?): RouteResult {
        try {
            // A decode failure is swallowed and leaves the raw value in the field, so the launch
            // is still attempted with the undecoded text.
            componentName = URLDecoder.decode(componentName, StandardCharsets.UTF_8.name())
        } catch (e: Exception) {
        }

        // An empty package name selects the scheme-only path.
        if (TextUtils.isEmpty(componentName)) {
            try {
                scheme = URLDecoder.decode(scheme, StandardCharsets.UTF_8.name())
            } catch (e: Exception) {
            }
            val intent = Intent().apply {
                if (!TextUtils.isEmpty(scheme)) {
                    data = Uri.parse(scheme)
                    action = Intent.ACTION_VIEW
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    // With neither a package nor a scheme there is nothing to open, so the route
                    // reports failure; this return exits startService from inside apply.
                    return RouteResult(false)
                }
            }

            try {
                marketComponentName =
                    URLDecoder.decode(marketComponentName, StandardCharsets.UTF_8.name())
            } catch (e: Exception) {
            }

            // A null activity skips the launch and falls through to the success result below.
            activity?.let {
                try {
                    it.startActivity(intent)
                } catch (e: Exception) {
                    // When no activity can handle the scheme, the market fallback runs only if a
                    // market package was given, and the route reports failure either way.
                    if (!TextUtils.isEmpty(marketComponentName)) {
                        AndroidPlatformUtil.openAppMarket(it, marketComponentName)
                    }
                    return RouteResult(false)
                }
            }

            return RouteResult(true)

        } else {
            // A null activity, or a package with no launch intent, yields null and selects the
            // market branch.
            val intent = activity?.packageManager?.getLaunchIntentForPackage(componentName)
            if (null != intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    scheme = URLDecoder.decode(scheme, StandardCharsets.UTF_8.name())
                } catch (e: Exception) {
                }
                if (!TextUtils.isEmpty(scheme)) {
                    intent.data = Uri.parse(scheme)
                    intent.action = Intent.ACTION_VIEW
                    // Assigning flags replaces the whole set, so only NEW_TASK remains.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                }

                try {
                    // Launch errors are swallowed, so this branch reports success whether or not
                    // the activity started.
                    activity?.startActivity(intent)
                } catch (e: Exception) {
                }

            } else {
                activity?.let {
                    // Here the target package itself is passed to the market helper, whereas the
                    // scheme branch uses marketcmp.
                    AndroidPlatformUtil.openAppMarket(it, componentName)
                }
            }
            return RouteResult(true)
        }
    }
}
