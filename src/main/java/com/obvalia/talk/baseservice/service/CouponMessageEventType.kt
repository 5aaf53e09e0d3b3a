package com.obvalia.talk.baseservice.service

/**
 * EventBus event type posted when a new coupon has been gained.
 */
enum class CouponMessageEventType {
    kGainNewCoupon
}
