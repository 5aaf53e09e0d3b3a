/*
 * Stores a Param and returns it later through a routed provider service. parseData keeps the
 * latest incoming Param. startService then acts on the method name: saveSource copies that Param
 * into the stored source, getSource returns the stored source as JSON, and any other name returns
 * a failed result. parseData must therefore run before saveSource, or an empty Param is stored.
 */
package com.rendavel.profile.component

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

@Route(path = "/profile/service/servicer/profile/source")
class ServicerProfileSourceService: RendaVelProvider() {

    private var source = Param()
    private var incomingParam = Param()

    override fun parseData(param: Param) {
        incomingParam = param
    }

    override fun startService(activity: Activity?): RouteResult {
        val funcName = this.method
        return when {
            funcName == "saveSource" -> {
                source = incomingParam
                RouteResult(true)
            }
            funcName == "getSource" -> {
                RouteResult(true, source.toJson())
            }
            else -> {
                RouteResult(false)
            }
        }
    }

    companion object
}
