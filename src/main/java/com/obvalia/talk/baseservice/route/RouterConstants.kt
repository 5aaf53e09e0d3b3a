/*
 * Resolves and opens routes. navigate sends http URLs to the "/web" route, tries Route.openUrl
 * with params written into the URL, and otherwise falls back to an ARouter Postcard whose path
 * goes through OpenRouteMapping. openRoute only checks whether either router resolves a URL.
 * Lookup failures return false instead of throwing.
 */
package com.obvalia.talk.baseservice.route

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.log.Param
import com.obvalia.router.Route
import com.obvalia.talk.baseservice.service.RendaVelProvider
import java.net.URLEncoder
import java.util.Locale

object RouterConstants {

    var enabled = true

    // Fills ":key" placeholders with param values, other params are added to the query string
    private fun buildRouteUrl(routeString: String, param: Param): String {
        val routeBuilder = StringBuilder(routeString)
        val extra = param.map
        for ((key, value) in extra) {
            // Example: "/user/:id" with id=5 and tab=2 gives "/user/5?tab=2". Only the first ":id"
            // is replaced, values are not encoded, and with an existing "?" new pairs go in front,
            // so "/a?x=1" plus k=v gives "/a?k=v&x=1".
            if (routeBuilder.contains(":$key")) {
                val keyIndex = routeBuilder.indexOf(":$key")
                routeBuilder.replace(keyIndex, keyIndex + ":$key".length, value.toString() + "")
            } else {
                if (routeBuilder.contains("?")) {
                    val queryIndex = routeBuilder.indexOf("?")
                    routeBuilder.insert(queryIndex + 1, "$key=$value&")
                } else {
                    routeBuilder.append("?$key=$value")
                }
            }
        }

        return routeBuilder.toString()
    }

    fun navigate(activity: Activity?, routeString: String, params: Param = Param()): RouteResult {
        // openHttpUrl re-enters navigate with "/web", and only its success is kept.
        if (routeString.startsWith("http")) {
            return RouteResult(openHttpUrl(activity, routeString, params))
        }

        // Without an activity the Route attempt is skipped; a false from openUrl falls through to
        // ARouter using the original routeString.
        if (activity != null) {
            val newRouteUrl = buildRouteUrl(routeString, params)
            val ret = Route.instance().openUrl(activity, newRouteUrl)
            if (ret) {
                return RouteResult(true)
            }
        }

        try {
            val postcard = buildPostcard(routeString, params)
            LogisticsCenter.completion(postcard)
            val bundle = postcard?.extras
            // With a positive "requestCode" extra and an activity, navigation starts for a result.
            // Otherwise a RendaVelProvider target handles the call and returns its own result.
            val extraKey = bundle?.getInt("requestCode", 0) ?: 0
            if (extraKey <= 0 || activity == null) {
                val navigation = postcard?.navigation()
                if (navigation is RendaVelProvider) {
                    return navigation.startService(activity, postcard!!.extras)
                }
            } else {
                postcard?.navigation(activity, extraKey)
            }
        } catch (e: NoRouteFoundException) {
            return RouteResult(false)
        } catch (e: HandlerException) {
            return RouteResult(false)
        }

        // Any navigation that did not throw counts as success.
        return RouteResult(true)
    }

    fun openHttpUrl(activity: Activity?, url: String, params: Param = Param()): Boolean {
        var ret = false
        try {
            // A URL already containing "%2f" in any case is passed as is; others are UTF-8 encoded
            // once. The caller's params object gains the "url" entry.
            if (url.lowercase(Locale.getDefault()).contains("%2f")) {
                params.put("url", url)
            } else {
                params.put("url", URLEncoder.encode(url, "utf-8"))
            }
            ret = navigate(activity, "/web", params).success
        } catch (e: Exception) {
        }

        return ret
    }

    fun openRoute(url: String, group: String = ""): Boolean {
        if (Route.instance().canRoute(url)) {
            return true
        }

        try {
            val postcard = buildPostcard(url)
            if (!TextUtils.isEmpty(group) && postcard != null) {
                postcard.setGroup(group)
            }
            LogisticsCenter.completion(postcard)
            return true
        } catch (e: NoRouteFoundException) {
            return false
        } catch (e: HandlerException) {
            return false
        }
    }

    fun buildPostcard(routeString: String, params: Param = Param()): Postcard? {
        try {
            // flags is read before the query is copied, so a "flags" query value only travels as
            // an extra. Query values overwrite params that have the same key.
            val flags = params.getInt("flags", 0)
            val uri = Uri.parse(routeString)
            val queryNames = uri.queryParameterNames
            if (queryNames != null && queryNames.size > 0) {
                for (param in queryNames) {
                    params.put(param, uri.getQueryParameter(param))
                }
            }
            if (routeString.startsWith("palfishoffline://")) {
                params.put("url", routeString)
            }
            val routePushString = OpenRouteMapping.mapRoute(routeString)
            val postcard = ARouter.getInstance().build(routePushString)
            if (flags != 0) {
                postcard.withFlags(flags)
            }

            postcard.putParams(params)
            return postcard
        } catch (e: UnsupportedOperationException) {

        }
        return null
    }

}
