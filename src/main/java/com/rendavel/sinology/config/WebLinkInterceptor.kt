/*
 * Intercepts navigation to the two webview routes and sends external URLs to the device browser
 * instead of the in-app page. For those routes the url extra is checked with UrlDomainChecker;
 * when it is external and a foreground activity exists, the browser opens and the route is
 * interrupted. Every other case continues the route unchanged.
 */
package com.rendavel.sinology.config

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.utils.AndroidPlatformUtil

@Interceptor(name = "/talk_junior/web/interceptor", priority = 10)
class WebLinkInterceptor : IInterceptor {
    override fun init(context: Context?) {

    }

    override fun process(
        postcard: Postcard?,
        callback: InterceptorCallback?
    ) {
        val path = postcard?.path
        if (path == "/webview/web/webview/land" || path == "/webview/web/webview") {
           // A missing postcard, extras bundle or url key becomes an empty string, which is still
           // passed to the checker.
           val targetUrl =  postcard?.extras?.getString("url")?:""

            val isExternal = UrlDomainChecker.isExternalUrl(targetUrl)
            if (isExternal) {
                val activity = RendaVelBaseActivity.getFrontActivity()
                // Without a foreground activity there is nothing to launch the browser from, so
                // the page opens in-app.
                if (activity == null) {
                    callback?.onContinue(postcard)
                } else {
                    // The URL is opened in the browser and the in-app route is
                    // interrupted, so the page does not also open internally.
                    AndroidPlatformUtil.openBrowser(activity, targetUrl)
                    callback?.onInterrupt(null)
                }
            } else {
                callback?.onContinue(postcard)
            }
        } else {
            callback?.onContinue(postcard)
        }
    }
}
