/*
 * Turns a select-coupon event into the picked coupon's JSON; any other event type, or data that is
 * not a Coupon, gives null.
 */
package com.obvalia.pay.component

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.pay.coupon.model.Coupon
import com.obvalia.talk.baseservice.coupon.CouponEventType
import com.obvalia.talk.baseservice.service.CouponSelectService
import com.obvalia.utils.Event
import org.json.JSONObject

/**
 * Reads the coupon picked on the select-coupon screen from its kEventSelectCoupon event.
 */
@Route(path = "/pay/service/coupon/parse")
class CouponSelectServiceImpl : CouponSelectService {
    override fun init(context: Context?) = Unit

    override fun parseCoupon(event: Event): JSONObject? {
        if (event.type != CouponEventType.kEventSelectCoupon) {
            return null
        }
        // The safe cast covers a null or foreign payload, which returns null instead of throwing.
        return (event.data as? Coupon)?.toJson()
    }
}
