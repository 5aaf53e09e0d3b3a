/*
 * Routed provider that, for the "openInBrowser" method, reports whether the stored url counts as
 * external according to UrlDomainChecker; any other method yields false.
 */
package com.rendavel.sinology.config

import android.app.Activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

@Route(path = "/app/web/open/in/browser")
class WebClientTransfer : RendaVelProvider() {
    /**
     * Stays empty until parseData runs, so startService relies on that call coming first.
     */
    private var targetUrl = ""
    override fun parseData(param: Param) {
        targetUrl = param.getString("url", "")
    }

    override fun startService(activity: Activity?): RouteResult {
        return if (method == "openInBrowser") {
           RouteResult(UrlDomainChecker.isExternalUrl(targetUrl))
        } else {
              RouteResult(false)
        }
    }

}
