package com.obvalia.talk.baseservice.coupon

/**
 * EventBus event types of coupons: one was picked for a trade, or a code was exchanged for one.
 */
enum class CouponEventType {
    kEventSelectCoupon,
    kCouponExchangeSuccess
}
