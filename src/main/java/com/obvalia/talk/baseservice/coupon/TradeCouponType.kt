/*
 * Maps integer coupon codes to the kinds of purchase a coupon can pay for, and fromValue scans
 * every constant for a match.
 */
package com.obvalia.talk.baseservice.coupon

enum class TradeCouponType(val value: Int) {
    UNKNOWN(-1),
    BUY_COURSE(1),  //可用于购买精品课
    BUY_LIVE_CAST(2),  //可用于购买直播
    BUY_LIVE_CAST_PLAYBACK(3),  //可用于购买直播回放
    BUY_COURSE_ORDER(4); //可用于购买课程单

    companion object {
        fun fromValue(value: Int): TradeCouponType {
            for (c in values()) {
                if (c.value == value) {
                    return c
                }
            }
            // Unmatched codes fall back to BUY_COURSE rather than UNKNOWN.
            return BUY_COURSE
        }
    }
}
