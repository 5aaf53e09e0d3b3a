/*
 * Routed WeChat pay entry service that forwards incoming WeChat pay intents to FishPay and turns
 * numeric error codes into display text through WeChatPayHandler; init does nothing.
 */
package com.obvalia.pay.component

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.fishpay.FishPay
import com.obvalia.pay.pay.operation.WeChatPayHandler
import com.obvalia.talk.baseservice.service.WeChatPayEntryService

@Route(path = "/pay/service/wechat/entry")
class WeChatPayEntryServiceImpl : WeChatPayEntryService {
    override fun init(context: Context?) = Unit

    override fun handleWeChatPayIntent(intent: Intent) {
        FishPay.getInstance().handleWxIntent(intent)
    }

    override fun getPayStatusText(error: Int): String {
        return WeChatPayHandler.getErrorMessage(error)
    }
}
