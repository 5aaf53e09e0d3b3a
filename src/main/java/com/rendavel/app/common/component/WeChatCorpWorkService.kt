/*
 * Opens a WeChat Work customer-service chat through the WeChat open SDK. parseData stores corpId
 * and url from the route params. startService must follow it; it puts both values into a
 * WXOpenCustomerServiceChat request and reports whether sending that request succeeded.
 */
package com.rendavel.app.common.component

import android.app.Activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.obvalia.baselogic.social.WeiXinHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

/**
 * 打开企业微信的服务
 */
@Route(path = "/weixin/corp/work", name = "打开企业微信")
class WeChatCorpWorkService : RendaVelProvider() {

    /**
     * 企业ID
     */
    private var corpId: String = ""

    /**
     * 客服URL
     */
    private var url: String = ""

    override fun parseData(param: Param) {
        corpId = param.getString("corpId", "")
        url = param.getString("url", "")
    }

    override fun startService(activity: Activity?): RouteResult {
        // The route result mirrors the return value of sendReq, and the activity argument is not
        // used.
        return RouteResult(WeiXinHelper.getInstance().sendReq(WXOpenCustomerServiceChat.Req().apply {
            this.corpId = this@WeChatCorpWorkService.corpId
            this.url = this@WeChatCorpWorkService.url
        }))
    }
}
