package com.obvalia.talk.baseservice.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.utils.Event
import org.json.JSONObject

/**
 * Reads the coupon a user picked from the coupon-selected event, at route
 * "/pay/service/coupon/parse"; null when the event holds none.
 */
interface CouponSelectService : IProvider {
    fun parseCoupon(event: Event): JSONObject?
}
