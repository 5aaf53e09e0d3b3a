/*
 * Keeps one app-wide list of newly gained coupons, reached through instance(). loadCouponMessage
 * asks the server for them and, on success, rebuilds the list from ent.items. Callers that pass
 * notify are told of new coupons through a kGainNewCoupon event on the default EventBus. clear
 * empties the list without posting anything.
 */
package com.obvalia.pay.coupon.model

import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.service.CouponMessageEventType
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

/**
 * 新获得优惠券的消息：从服务端取回用户刚获得的券，有新券时发出 kGainNewCoupon 事件，
 * 由主页弹出获得优惠券弹窗展示 coupons。
 */
class CouponMessageManager private constructor() {

    val coupons = ArrayList<Coupon>()

    /**
     * Replaces coupons with the server's list. With notify set, a non-empty list posts
     * kGainNewCoupon.
     */
    fun loadCouponMessage(notify: Boolean) {
        HttpTaskBuilder("/trade/coupon/message/get")
            .setListener { task ->
                if (task.result.success) {
                    // A failed request leaves the previous list in place. A successful one
                    // replaces it, even with no items.
                    coupons.clear()
                    val items = task.result.data.optJSONObject("ent")?.optJSONArray("items")
                    for (i in 0 until (items?.length() ?: 0)) {
                        // Entries that are not JSON objects are skipped. A missing ent or items
                        // gives an empty list and posts no event.
                        items?.optJSONObject(i)?.let { coupons.add(Coupon().parse(it)) }
                    }
                    if (notify && coupons.isNotEmpty()) {
                        EventBus.getDefault().post(Event(CouponMessageEventType.kGainNewCoupon))
                    }
                }
            }
            .execute()
    }

    fun clear() {
        coupons.clear()
    }

    companion object {
        private val instance = CouponMessageManager()

        @JvmStatic
        fun instance(): CouponMessageManager = instance
    }
}
