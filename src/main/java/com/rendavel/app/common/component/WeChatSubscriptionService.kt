/*
 * Asks WeChat to show a one-time subscription prompt. parseData reads the scene from the route
 * params, defaulting to 0. startService sends a SubscribeMessage request with that scene and the
 * template id from SocialConfig, and returns whether the send succeeded.
 */
package com.rendavel.app.common.component

import android.app.Activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.obvalia.baselogic.social.SocialConfig
import com.obvalia.baselogic.social.WeiXinHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

/**
 * 一次性订阅消息
 */
@Route(path = "/weixin/subscription", name = "一次性订阅消息")
class WeChatSubscriptionService : RendaVelProvider() {

    /**
     * 点击订阅来源，操作场景定义，由开发者实现。
     */
    private var scene: Int = 0

    override fun parseData(param: Param) {
        scene  = param.getInt("scene",0)
    }

    override fun startService(activity: Activity?): RouteResult {
        val req = SubscribeMessage.Req()
        req.scene = scene
        req.templateID = SocialConfig.getSubscribeTemplateId()
        return RouteResult(WeiXinHelper.getInstance().sendReq(req))
    }

}
