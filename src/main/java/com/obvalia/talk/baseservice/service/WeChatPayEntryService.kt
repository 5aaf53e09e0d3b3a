package com.obvalia.talk.baseservice.service

import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 微信支付回调服务
 */
interface WeChatPayEntryService : IProvider {

    /**
     * 处理微信Intent
     * @param intent 需要处理的微信支付Intent
     */
    fun handleWeChatPayIntent(intent: Intent)

    /**
     * 获取微信支付状态文案
     *
     * @param payStatus 支付状态码
     */
    fun getPayStatusText(payStatus: Int): String

}
