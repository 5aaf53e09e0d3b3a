package com.obvalia.pay.component

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.pay.coupon.model.CouponMessageManager
import com.obvalia.talk.baseservice.service.CouponMessageService

/**
 * New-coupon messages: showCouponDialog loads them and, when there are any, the main screen shows
 * the gain dialog through the kGainNewCoupon event.
 */
@Route(path = "/pay/service/coupon/message")
class CouponMessageServiceImpl : CouponMessageService {
    override fun init(context: Context?) = Unit

    override fun showCouponDialog() {
        CouponMessageManager.instance().loadCouponMessage(true)
    }

    override fun hideCouponDialog() {
        CouponMessageManager.instance().clear()
    }

    override fun refreshCouponMessage() {
        CouponMessageManager.instance().loadCouponMessage(false)
    }
}
