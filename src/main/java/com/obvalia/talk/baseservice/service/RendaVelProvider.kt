/*
 * Base class for routed providers: each startService overload stores the "method" parameter, has
 * the subclass parseData, then calls the abstract startService(activity) for a RouteResult.
 */
package com.obvalia.talk.baseservice.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult

abstract class RendaVelProvider : IProvider {

    protected var method = ""

    fun startService(activity: Activity?, bundle: Bundle): RouteResult {
        val param = Param()

        // Copies every bundle entry into a Param so that both entry points share one path.
        bundle.keySet().forEach {
            param.put(it, bundle[it])
        }

        return startService(activity, param)
    }

    fun startService(activity: Activity?, param: Param): RouteResult {
        // A missing method becomes an empty string, and it is set before parseData runs.
        method = param.getString(PROVIDER_KEY_METHOD, "")
        parseData(param)
        return startService(activity)
    }

    abstract fun parseData(params: Param)

    abstract fun startService(activity: Activity?): RouteResult

    override fun init(context: Context?) {

    }

    companion object {
        const val PROVIDER_KEY_METHOD = "method"
    }
}
