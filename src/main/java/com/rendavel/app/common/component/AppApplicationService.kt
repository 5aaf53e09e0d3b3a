package com.rendavel.app.common.component

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.app.common.push.PushMessageManager
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

/**
 * The app module's part of BaseApp's start: method "init" (sent from BaseApp.init) registers the
 * push message handlers. Other methods, such as "destroy", have nothing to undo here.
 */
@Route(path = "/app_common/application/init", name = "应用初始化")
class AppApplicationService : RendaVelProvider() {

    override fun parseData(params: Param) {
    }

    override fun startService(activity: Activity?): RouteResult {
        if (method == "init") {
            PushMessageManager.registerHandlers()
            return RouteResult(true)
        }
        return RouteResult(false)
    }
}
